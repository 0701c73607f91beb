/*
 * Lets the user edit a reservation contact name and phone number, then hands them back to the
 * calling screen as an activity result. onCreate reads any current values from the launching
 * intent, and initViews prefills the two fields with them. submit checks the edits with
 * InputValidator before returning them under the same extra keys it was given, so a caller can
 * pass the values back in on the next edit.
 */
package com.bellatra.landroverchina.reservation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.InputValidator;

public class ResContactActivity extends BaseActivity implements View.OnClickListener {
    private EditText userNameEdit;
    private EditText userPhoneEdit;
    private Button commitButton;
    /**
     * Both start as null and stay null when the launching intent lacks the matching extra; submit
     * later overwrites them with the field text.
     */
    private String userName = null;
    private String contactPhone = null;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_edit_contact_way_title));
        userNameEdit = (EditText) findViewById(R.id.editText_user_name);
        userPhoneEdit = (EditText) findViewById(R.id.editText_user_contact_phone);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        // The fields are prefilled only when both values arrived; if either is missing, both
        // fields keep their layout defaults.
        if (userName!=null && contactPhone!=null){
            userNameEdit.setText(userName);
            userPhoneEdit.setText(contactPhone);
            // Places the cursor after the last character of the prefilled name, so typing appends
            // to it.
            userNameEdit.setSelection(userName.length());
        }
    }


    private void submit() {
        userName = userNameEdit.getText().toString();
        contactPhone = userPhoneEdit.getText().toString();
        // If either check fails, a toast is shown and the screen stays open; nothing is returned
        // to the caller.
        if (!InputValidator.isNameValid(userName) || !InputValidator.isPhoneValid(contactPhone)) {
            Toast.makeText(this, getString(R.string.s_toast_account_user_phone), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("user_name",userName);
            intent.putExtra("contact_phone",contactPhone);
            setResult(RESULT_OK,intent);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_commit:
                submit();
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS is only available from KitKat on; OR-ing it in keeps every flag
        // the window already had.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        // The extras are read before initViews because initViews uses them to prefill the fields.
        Intent intent = getIntent();
        userName = intent.getStringExtra("user_name");
        contactPhone = intent.getStringExtra("contact_phone");
        setContentView(R.layout.activity_reservation_contact);
        initViews();
    }
}
