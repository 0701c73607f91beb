/*
 * Shows the closing screen after registration or a password reset, switching the title and message
 * to the reset wording when the type extra is "reset". The confirm button opens MainActivity,
 * finishes this screen and then calls LoginActivity.finishCurrent. The back key just finishes.
 */
package com.bellatra.landroverchina.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.main.MainActivity;

import java.util.Timer;

public class RegisterSuccActivity extends BaseActivity implements ActionCallback {

    private String headerText = null;
    private String subText = null;
    private String extraText = null;
    private String type = null;
    private Button confirmButton;
    Timer countdown = null;
    int ix = 60;
    private Handler handler = null;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_succ);
    activity=this;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        confirmButton = (Button) findViewById(R.id.btn_test);
        // Any type other than "reset" leaves the layout's own title and message in place.
        if (type.equals("reset")) {
            TextView text = (TextView) findViewById(R.id.title);
            text.setText("设置成功");
            TextView subtext = (TextView) findViewById(R.id.showtext);
            subtext.setText("密码设置成功");
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(RegisterSuccActivity.this, MainActivity.class);

                RegisterSuccActivity.this.startActivity(intent);
                RegisterSuccActivity.this.finish();

                // finish() only marks this activity to be closed, so this static call still runs
                // after it.
                LoginActivity.finishCurrent();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without opening MainActivity; super.onKeyDown is not called, and every key
        // reports false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }

        return false;
    }
}
