/*
 * Collects six invoice-header fields, checks them locally and posts them as JSON to the "invoices"
 * endpoint. onCreate inflates the layout and calls initViews, which binds the edit fields and
 * sends both the back arrow and the commit button to onClick. The commit button leads to
 * submitInvoice. When the server replies with code 0, the screen returns RESULT_OK to its caller
 * and closes. Any other code, a parse error or a network failure shows a dialog and leaves the
 * form open.
 */
package com.bellatra.landroverchina.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.RequestTask;

import org.json.JSONObject;

/**
 * 个人中心->新增发票页
 */

public class MyNewInvoiceActivity extends BaseActivity implements View.OnClickListener {
	private Button commitButton;                                //提交按钮
	/**
	 * Read only in submitInvoice; each one must hold text before any request is sent.
	 */
	private EditText nameEdit, dutyNoEdit, addressEdit, telEdit, bankEdit, accountEdit;        //编辑填的数据

	/**
	 * 初始化布局中的元素
	 */
	private void initViews() {
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_new_invoice_title));
		commitButton = (Button) findViewById(R.id.btn_commit);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		dutyNoEdit = (EditText) findViewById(R.id.edit_duty_no);
		addressEdit = (EditText) findViewById(R.id.edit_com_address);
		telEdit = (EditText) findViewById(R.id.edit_tel_phone);
		bankEdit = (EditText) findViewById(R.id.edit_deposit_bank);
		accountEdit = (EditText) findViewById(R.id.edit_bank_account);

		commitButton.setOnClickListener(this);
	}

	/**
	 * 提交发票抬头
	 */
	private void submitInvoice() {
		String name = nameEdit.getText().toString();
		String self_id = dutyNoEdit.getText().toString();
		String addr = addressEdit.getText().toString();
		String phone = telEdit.getText().toString();
		String bank_name = bankEdit.getText().toString();
		String acct = accountEdit.getText().toString();

		// All six values must be non-empty. Nothing is trimmed, so a field holding only spaces
		// counts as filled.
		if(!"".equals(name) && !"".equals(phone) && !"".equals(self_id) && !"".equals(addr) && !"".equals(bank_name) && !"".equals(acct)) {

			//验证税号长度，应为15-20位
			if(self_id.length() < 15 || self_id.length() > 20) {
				// Length is counted in characters: an 18-character tax number passes, while a 14-
				// or 21-character one lands here and no request is made.
				DialogUtils.show(this, null, "请填写正确的税号", null, null);
			} else {
				RequestTask requestTask = new RequestTask(new RequestTask.PostCallback() {
					@Override
					public void onFailure(int httpStatus, Object tag) {
						DialogUtils.show(MyNewInvoiceActivity.this, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
					}

					@Override
					public void onSuccess(String response, Object tag) {
						try {
							JSONObject json = new JSONObject(response);
							// optInt yields 0 when "code" is absent, so a reply without that key
							// takes the success branch.
							int code = json.optInt("code");
							if(code == 0) {
								DialogUtils.show(MyNewInvoiceActivity.this, null, "新增发票抬头成功", null, null);
								// Tells the calling screen that a header was added; finish follows
								// so the result is delivered.
								setResult(RESULT_OK);
								finish();
							} else {
								String errtips = json.optString("msg");
								DialogUtils.show(MyNewInvoiceActivity.this, getString(R.string.reminderr), errtips, null, null);
							}
						} catch (Exception e) {
							// Reached when the reply body is not valid JSON; the exception text
							// itself is shown to the user.
							DialogUtils.show(MyNewInvoiceActivity.this, getString(R.string.reminderr), e.toString(), null, null);
						}
					}
				}, this, null, getString(R.string.waitingmsg), false, true);

				// These keys form the request body; "tax_no" carries the value typed into the
				// duty-number field.
				JSONObject json = new JSONObject();
				try {
					json.put("name", name);
					json.put("tax_no", self_id);
					json.put("addr", addr);
					json.put("phone", phone);
					json.put("bank_name", bank_name);
					json.put("acct", acct);
				} catch (Exception e) {
					e.printStackTrace();
				}

				requestTask.execute("invoices", json.toString());
			}
		} else {
			DialogUtils.show(this, null, "请填写完资料再提交", null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_title_back:
				finish();
				break;
			case R.id.btn_commit:
				submitInvoice();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_new_invoice);
		initViews();
	}
}
