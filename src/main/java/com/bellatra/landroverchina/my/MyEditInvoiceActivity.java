/*
 * Edits an existing invoice record passed in by the caller and saves it to the server. onCreate
 * parses the invoice_data intent extra as JSON, keeps its _id in invoiceId and fills the six text
 * fields from it. Tapping save runs submitInvoice, which validates the fields, builds a JSON body
 * with the same keys that were read and sends it to the invoices path for that id. On a code 0
 * reply the screen returns RESULT_OK once the success dialog's action runs. Any failure is shown
 * in a dialog and the screen stays open.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEditInvoiceActivity extends BaseActivity implements View.OnClickListener {


    private Button saveButton;
    private EditText nameEdit;
    private EditText taxNoEdit;
    private EditText addressEdit;
    private EditText phoneEdit;
    private EditText bankEdit;
    private EditText accountEdit;

    private void initView() {
        // Setup Common Title Controller
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_edit_invoice_title));

        saveButton = (Button)findViewById(R.id.btn_save);
        nameEdit = (EditText)findViewById(R.id.edit_name);
        taxNoEdit = (EditText)findViewById(R.id.edit_duty_no);
        addressEdit = (EditText)findViewById(R.id.edit_com_address);
        phoneEdit = (EditText)findViewById(R.id.edit_tel_phone);
        bankEdit = (EditText)findViewById(R.id.edit_deposit_bank);
        accountEdit = (EditText)findViewById(R.id.edit_bank_account);

        // The back icon and the save button share this activity as their listener, and onClick
        // tells them apart by view id.
        saveButton.setOnClickListener(this);
    }

    private void submitInvoice(){
        String name = nameEdit.getText().toString();
        String taxNo = taxNoEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String bank = bankEdit.getText().toString();
        String account = accountEdit.getText().toString();

        // Checks run in order and stop at the first failure: missing invoice id, then any empty
        // field, then tax number length. An empty invoiceId means the extra did not parse or had
        // no _id.
        if("".equals(invoiceId)){
            DialogUtils.showDialog(this, null, "发票ID异常", null, null );
            return;
        } else if("".equals(name) || "".equals(phone) || "".equals(taxNo) || "".equals(address) || "".equals(bank) || "".equals(account)){
            DialogUtils.showDialog(this, null, "请填写完资料再提交", null, null );
            return;
        } else if(taxNo.length()<15 || taxNo.length()>20){
            DialogUtils.showDialog(this, null, "请填写正确的税号", null, null );
            return;
        }

        RequestTask request = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int taskId, Object obj) {
                DialogUtils.showDialog(MyEditInvoiceActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String result, Object obj) {
                try{
                    JSONObject resultObj = new JSONObject(result);
                    int code = resultObj.optInt("code");
                    if(code==0) {
                        DialogUtils.showDialogWithAction(MyEditInvoiceActivity.this, null, "更新成功", new Runnable() {
                            @Override
                            public void run() {
                                // RESULT_OK is set only here, after a code 0 reply; leaving by the
                                // back icon finishes without setting a result.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        String msg = resultObj.optString("msg");
                        DialogUtils.showDialog(MyEditInvoiceActivity.this, getString(R.string.reminderr), msg, null, null);
                    }
                } catch (Exception e){
                    // Any exception while reading the reply, including malformed JSON, is shown as
                    // its text.
                    DialogUtils.showDialog(MyEditInvoiceActivity.this, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, this, null, getString(R.string.waitingmsg), true, true);
        // The body uses the same key names that onCreate reads from the invoice JSON.
        JSONObject postDataObj = new JSONObject();
        try {
            postDataObj.put("name", name);
            postDataObj.put("tax_no", taxNo);
            postDataObj.put("addr", address);
            postDataObj.put("phone", phone);
            postDataObj.put("bank_name", bank);
            postDataObj.put("acct", account);
        } catch (Exception e){
            e.printStackTrace();
        }
        // The invoice id goes into the path, and the body is sent as a JSON string.
        request.execute("invoices/" + invoiceId, postDataObj.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_save:
                submitInvoice();
                break;
        }
    }

    /**
     * Stays empty unless onCreate finds an _id, and submitInvoice refuses to send while it is
     * empty.
     */
    private String invoiceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_invoice);
        initView();
        try {
            // The setters run only if parsing succeeds; on JSONException the fields stay blank and
            // invoiceId stays empty, so saving is blocked.
            JSONObject INVOICE = new JSONObject(getIntent().getStringExtra("invoice_data"));
            invoiceId = INVOICE.optString("_id", "");
            String name = INVOICE.optString("name", "");
            nameEdit.setText(name);
            taxNoEdit.setText(INVOICE.optString("tax_no", ""));
            addressEdit.setText(INVOICE.optString("addr", ""));
            phoneEdit.setText(INVOICE.optString("phone", ""));
            bankEdit.setText(INVOICE.optString("bank_name", ""));
            accountEdit.setText(INVOICE.optString("acct", ""));
            // Puts the cursor after the prefilled name instead of at its start.
            nameEdit.setSelection(name.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
