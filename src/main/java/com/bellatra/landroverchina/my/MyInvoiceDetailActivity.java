/*
 * Shows one invoice title's details, which arrive as a JSON string in the invoice_data extra, and
 * lets the user edit them. onCreate parses that string and fills six text views, using empty
 * strings for missing keys. The edit button sends the same JSON to MyEditInvoiceActivity with
 * request code 2. A successful edit result closes this screen with RESULT_OK so its caller can
 * react.
 */
package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Info: 车主个人中心-我的发票-详情
 */
public class MyInvoiceDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed once in onCreate and turned back into a string when the editor is opened.
     */
    private JSONObject invoiceData;
    private TextView company;
    private TextView bankAccount;
    private TextView depositBank;
    private TextView taxNo;
    private TextView address;
    private TextView phone;
    private TextView tvEdit;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_invoice_tile_detail_title));
        findViewById(R.id.tv_edit).setOnClickListener(this);
        company = (TextView) findViewById(R.id.tv_com);
        taxNo = (TextView) findViewById(R.id.tv_no);
        address = (TextView) findViewById(R.id.tv_address);
        phone = (TextView) findViewById(R.id.tv_phone);
        depositBank = (TextView) findViewById(R.id.tv_deposit_bank);
        bankAccount = (TextView) findViewById(R.id.tv_bank_account);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvEdit.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_detail);
        initViews();
        try {
            // A malformed string throws JSONException before any field is filled, and the catch
            // only logs it.
            invoiceData = new JSONObject(getIntent().getStringExtra("invoice_data"));
            company.setText(invoiceData.optString("name", ""));
            taxNo.setText(invoiceData.optString("tax_no", ""));
            address.setText(invoiceData.optString("addr", ""));
            phone.setText(invoiceData.optString("phone", ""));
            depositBank.setText(invoiceData.optString("bank_name", ""));
            bankAccount.setText(invoiceData.optString("acct", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the edit screen's. On success, RESULT_OK is passed on to this screen's
        // own caller and this screen closes, so the list reloads with the saved invoice.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            // Request code 2 must match the check in onActivityResult, or a successful edit would
            // not close this screen.
            case R.id.tv_edit: {
                Intent intent = new Intent(this, MyEditInvoiceActivity.class);
                intent.putExtra("invoice_data", invoiceData.toString());
                startActivityForResult(intent, 2);
                break;
            }
            default:
                break;
        }
    }

}
