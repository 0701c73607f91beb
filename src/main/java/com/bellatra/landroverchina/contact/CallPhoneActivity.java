/*
 * Shows a contact screen whose call button directly dials the number displayed in the layout's
 * call_phone_text view. onCreate binds the views and then fills the header. A click on the call
 * button reads the number, asks for CALL_PHONE when it is missing, and otherwise places the call
 * with ACTION_CALL. A granted permission result with request code 100 replays the click through
 * the same onClick path. The back icon, the top_btn_back text and the home menu item close the
 * screen, and onResume and onPause report the screen to StatService.
 */
package com.bellatra.landroverchina.contact;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;

/**
 * 电话拨号界面
 */
public class CallPhoneActivity extends BaseActivity implements
    View.OnClickListener {

  private TextView titleText;
  private TextView labelText;
  private ImageButton moreButton;
  private Button callButton;
  private ImageView backIcon;

  private TextView phoneText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_call_phone);
    initViews();
    // setupHeader must follow initViews because it writes into the views that initViews looks up;
    // in the other order those fields would still be null.
    setupHeader();

  }

  @Override
  protected void onStart() {
    super.onStart();

  }

  @Override
  protected void onResume() {
    super.onResume();
    StatService.onResume(this);    //百度移动统计
    refreshState();
  }

  private void setupHeader() {
    // 打电话
    labelText.setText("电话");
    titleText.setText("联系路虎");
    moreButton.setVisibility(View.GONE);
  }

  private void initViews() {

    moreButton = (ImageButton) findViewById(R.id.top_more_btn);
    backIcon = (ImageView) findViewById(R.id.banner_back_icon);
    backIcon.setOnClickListener(this);
    // Although named titleText, this is the top_btn_back view, so a tap on it closes the screen
    // through onClick while setupHeader writes the screen title into it.
    titleText = (TextView) findViewById(R.id.top_btn_back);
    titleText.setOnClickListener(this);

    labelText = (TextView) findViewById(R.id.banner_title_btn);

    callButton = (Button) findViewById(R.id.call_btn);
    callButton.setOnClickListener(this);

    phoneText = (TextView) findViewById(R.id.call_phone_text);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.call_btn:
        // The number comes from whatever call_phone_text shows, so changing that view's text
        // changes the number that is dialled.
        String phone = phoneText.getText().toString();
        // ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
        // CALL_PHONE permission, which is asked for first when it is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
          // Request code 100 must match the check in onRequestPermissionsResult, which repeats
          // this click once the grant arrives; the break skips the call for now.
          ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
          break;
        }
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
            + phone)));
        break;

      case R.id.top_btn_back:
      case R.id.banner_back_icon:

        finish();
        break;

      default:
        break;
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the first result is checked because only one permission is requested; a denial or an
    // empty array from a cancelled request leaves the screen idle.
    if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      // Passing callButton makes getId() equal call_btn, so the number is read again and the call
      // now goes through.
      onClick(callButton);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return setupOptionsMenu(menu);
  }

  private boolean setupOptionsMenu(Menu menu) {
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean returnValue = true;
    int itemId = item.getItemId();

    // The home id is the action bar Up button and closes the screen like the back controls; every
    // other item goes to the superclass, and its answer is returned.
    if (itemId == android.R.id.home) {
      finish();
    } else {
      returnValue = super.onOptionsItemSelected(item);
    }

    return returnValue;
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPause(this);    //百度移动统计
  }

}
