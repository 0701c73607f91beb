// Stand-in for TUIKit's PhotoViewActivity, the full-screen picture of a chat message.
package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;

public class PhotoViewActivity extends Activity {
}
