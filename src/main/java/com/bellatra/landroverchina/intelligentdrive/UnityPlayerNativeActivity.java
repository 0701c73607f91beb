/*
 * Hosts the Unity player and tells its scene which view to show, using the "data" intent extra,
 * while a waiting message is displayed.
 */
package com.bellatra.landroverchina.intelligentdrive;

import android.os.Bundle;
import android.util.Log;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
    // Unity 调用 Android
    public void UnityBackToAndroid(String data) {
        this.finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w("Unity",
                "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use UnityPlayerActivity instead");
        super.onCreate(savedInstanceState);
        // Sends the extra to ShowScene on the Unity object named main. The main driving screen
        // passes "0", "1" or "2".
        UnityPlayer.UnitySendMessage("main", "ShowScene", getIntent().getStringExtra("data"));
        DialogUtils.showMessage(UnityPlayerNativeActivity.this, getString(R.string.remindok),
                "正在打开AR智能助驾，请保证车辆良好照明情况，请稍候..", null, null);
        
    }
}
