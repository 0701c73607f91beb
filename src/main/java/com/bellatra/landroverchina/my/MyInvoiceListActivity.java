/*
 * Lists invoice records fetched from the "invoices" endpoint in a swipeable list, and lets the
 * user open, add or delete one. onCreate wires the views, the adapter, a left-swipe delete menu
 * and item clicks, then calls loadInvoices. The invoices array is shared by the adapter, the item
 * click handler and the swipe handler. loadInvoices replaces that array and switches between the
 * record and empty layouts. A successful delete triggers a reload, and so does any return from the
 * add screen (request 1) or the detail screen (request 2).
 */
package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvoiceListActivity extends BaseActivity implements View.OnClickListener {
    private SwipeMenuListView invoiceListView;
    /**
     * Starts empty so getCount returns 0 before the first response arrives. Each successful load
     * replaces it as a whole, so list positions always index into the latest response.
     */
    private JSONArray invoices = new JSONArray();
    private BaseAdapter adapter;
    private LinearLayout hasRecordLayout, noRecordLayout;

    private void initViews() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.iv_title_add).setOnClickListener(this);

        hasRecordLayout = findViewById(R.id.layout_has_record);
        noRecordLayout = findViewById(R.id.layout_no_record);

        invoiceListView = findViewById(R.id.listView_invoice_title);
    }

    /**
     * Builds the path "invoices/" plus the id and runs it through HttpTask. Code 0 shows a message
     * and reloads the list; any other code shows the server's msg. An empty id from a record
     * without _id yields the path "invoices/".
     */
    private void deleteInvoice(String id) {
        String[] params = new String[1];
        params[0] = "invoices/" + id;
        HttpTask.RequestCallback callback = new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int statusCode, Object args) {
                DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String content, Object args) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optInt returns 0 when "code" is missing, so a response without the field is
                    // handled as success here and in loadInvoices.
                    int code = jsonObject.optInt("code");
                    if (code == 0)
                    {
                        DialogUtils.showMessage(MyInvoiceListActivity.this, null, "删除成功", null, null);
                        // Reloads from the server instead of removing the row locally, so
                        // positions stay aligned with the server's data.
                        loadInvoices();
                    }
                    else {
                        String msg = jsonObject.optString("msg");
                        DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), msg, null, null);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        };
        HttpTask requestTask = new HttpTask(callback, this, null, true, getString(R.string.waitingmsg));
        requestTask.execute(params);
    }

    private void loadInvoices() {
        String[] params = new String[1];
        params[0] = "invoices";
        HttpTask.RequestCallback callback = new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int statusCode, Object args) {
                DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String content, Object args) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.optInt("code");
                    if (code == 0)
                    {
                        // optJSONArray returns null when "data" is absent or not an array. The
                        // next line restores an empty array so getCount and getJSONObject never
                        // see null.
                        invoices = jsonObject.optJSONArray("data");
                        if (invoices == null) invoices = new JSONArray();
                        if (invoices.length() > 0) {
                            hasRecordLayout.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        }
                        else {
                            hasRecordLayout.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }
                        // Runs even when the new array is empty, so rows from an earlier load are
                        // cleared.
                        adapter.notifyDataSetChanged();
                    }
                    else {
                        String msg = jsonObject.optString("msg");
                        DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), msg, null, null);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(MyInvoiceListActivity.this, true, getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        };
        HttpTask requestTask = new HttpTask(callback, this, null, false, getString(R.string.waitingmsg));
        requestTask.execute(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the add screen and request 2 the detail screen. The list reloads whatever
        // resultCode comes back, including a cancel.
        if (requestCode == 1 || requestCode == 2) {
            loadInvoices();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_title_add:
                Intent newIntent = new Intent(this, MyNewInvoiceActivity.class);
                // Request code 1 is matched in onActivityResult to refresh the list after an add.
                startActivityForResult(newIntent, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_list);

        initViews();

        // The adapter must be assigned before loadInvoices runs, because its success callback
        // calls adapter.notifyDataSetChanged.
        adapter = new InvoiceAdapter();
        invoiceListView.setAdapter(adapter);

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(getColor(R.color.text_app_red)));
                // set item width
                deleteItem.setWidth(DialogUtils.dpToPx(MyInvoiceListActivity.this, 70.0F));
                deleteItem.setTitle(getString(R.string.s_delete));
                deleteItem.setTitleColor(getColor(R.color.app_white));
                deleteItem.setTitleSize(14);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        invoiceListView.setMenuCreator(creator);
        // Only a left swipe reveals the single delete item built by the creator above.
        invoiceListView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        invoiceListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                try {
                    // position indexes the invoices array directly, matching the adapter's one row
                    // per element. getJSONObject throws if that element is not an object, and then
                    // no delete is sent.
                    JSONObject jsonObject = invoices.getJSONObject(position);
                    String invoiceId = jsonObject.optString("_id", "");
                    deleteInvoice(invoiceId);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returning false lets the library close the swipe menu after the tap.
                return false;
            }
        });
        invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyInvoiceListActivity.this, MyInvoiceDetailActivity.class);
                try {
                    JSONObject jsonObject = invoices.getJSONObject(position);
                    // If the element cannot be read as an object, the extra is left out but the
                    // detail screen still opens.
                    intent.putExtra("invoice_data", jsonObject.toString());
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivityForResult(intent, 2);
            }
        });

        loadInvoices();
    }

    /**
     * Reads the outer invoices field on every call and keeps no copy of its own. getItem and
     * getItemId return the position itself rather than the record.
     */
    private class InvoiceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return invoices.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when there is no recycled view, and otherwise reuses the ViewHolder
         * stored in the view's tag. Each bind reads name and tax_no and shows empty text for a
         * missing field. For example, {"name":"A","tax_no":"1"} shows "A", then the fixed prefix
         * followed by "1".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_my_invoice_title, parent, false);
                holder = new ViewHolder();
                holder.companyView = convertView.findViewById(R.id.tv_invoice_com);
                holder.taxNoView = convertView.findViewById(R.id.tv_invoice_no);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                JSONObject jsonObject = invoices.getJSONObject(position);
                holder.companyView.setText(jsonObject.optString("name", ""));
                holder.taxNoView.setText("税号：" + jsonObject.optString("tax_no", ""));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the two text views so that recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView companyView;
            TextView taxNoView;
        }
    }
}
