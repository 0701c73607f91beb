// Stand-in for TUIKit's BaseInputFragment, the base of the panels under the chat input.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.app.Fragment;

public class BaseInputFragment extends Fragment {
}
