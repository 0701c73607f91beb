/*
 * Lists reminder messages gathered by three database queries into alertMessages. setupAlerts then
 * gives each entry an icon and title by its remindType and attaches the adapter and the click and
 * long-click listeners. Loading happens in onStart, so the list is rebuilt each time the screen
 * becomes visible, after clearing it to avoid duplicates. For request 12, result 8 removes the row
 * at the static selectedIndex and result 10 reloads everything. Back by key, text or image sets
 * result 9.
 */
package com.bellatra.landroverchina.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.entity.AlertMessageInfo;
import com.bellatra.landroverchina.entity.QuestionInfo;

import java.util.ArrayList;
import java.util.List;

public class AlertActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout rootLayout;
    private TextView backView;
    private TextView titleView;
    private ImageButton homeButton;
    private ListView alertList;

    /**
     * Parallel arrays filled in setupAlerts. Their indexes do not match the remindType numbers;
     * see the mapping there.
     */
    public int[] imageResIds;
    public String[] titles;

    AlertAdapter adapter;
    /**
     * Cleared and refilled by onStart and by result 10. Rows are appended in query order:
     * reminders, then image alerts, then service alerts.
     */
    List<AlertMessageInfo> alertMessages = new ArrayList<AlertMessageInfo>();
    public List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

    /**
     * Static, so it is shared by every instance. Read on result 8 to decide which row to remove,
     * so it must be a valid index into alertMessages at that moment.
     */
    public static int selectedIndex;

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 加载提醒
     */
    private void loadRemindAlerts() {

        // Columns are read as id, URL, resource id and type, in positions 0, 1, 2 and 3. Note that
        // the type is at 3 and the resource id at 2.
        Cursor cursor = DatabaseHelper.queryRenewalAlerts();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
                alertMessageInfo.setId(Integer.valueOf(cursor.getString(0)));
                alertMessageInfo.setRemindURL(cursor.getString(1));
                alertMessageInfo.setRemindType(cursor.getString(3));
                alertMessageInfo.setResid(Integer.valueOf(cursor.getString(2)));
                alertMessages.add(alertMessageInfo);
            }
        }
        cursor.close();
    }

    /**
     * 加载系统消息,用于区分删除和非删除
     */
    private void loadServiceAlerts() {
        // Rows are read only when the cursor is non-null and has at least one row. The column
        // layout is the same as for reminders.
        Cursor cursor = DatabaseHelper.queryServiceAlerts();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
                alertMessageInfo.setId(Integer.valueOf(cursor.getString(0)));
                alertMessageInfo.setRemindURL(cursor.getString(1));
                alertMessageInfo.setResid(Integer.valueOf(cursor.getString(2)));
                alertMessageInfo.setRemindType(cursor.getString(3));
                alertMessages.add(alertMessageInfo);
            }
        }
        cursor.close();
    }

    /**
     * 加载保存在数据库中的推送消息和提醒消息
     */
    private void loadAlertsWithImages() {
        // This query has a different layout: 0 id, 1 type, 2 URL, 3 title, 4 resource id, 5 image
        // value. For types 1 to 5, setupAlerts overwrites the title and image.
        Cursor cursor = DatabaseHelper.queryAlertsWithImages();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AlertMessageInfo alertMessageInfo = new AlertMessageInfo();
                alertMessageInfo.setId(Integer.valueOf(cursor.getString(0)));
                alertMessageInfo.setRemindType(cursor.getString(1));
                alertMessageInfo.setRemindURL(cursor.getString(2));
                alertMessageInfo.setTitle(cursor.getString(3));
                alertMessageInfo.setResid(Integer.valueOf(cursor.getString(4)));
                alertMessageInfo.setImags(Integer.valueOf(cursor.getString(5)));
                alertMessages.add(alertMessageInfo);
            }
        }
        cursor.close();
    }

    /**
     * 初始化提醒和系统
     */
    private void setupAlerts() {

        imageResIds = new int[]{R.drawable.time, R.drawable.maintance, R.drawable.car_quality,
                R.drawable.addandrepairremind, R.drawable.questionnaire};
        titles = new String[]{"续保提醒：您的爱车保险即将到期", "保养提醒：您的爱车保养即将到期", "质保提醒：您的爱车保养即将到期",
                "增修提醒:你有一项增修确认", "问卷调查：客户端满意度调查"

        };

        // Mapping: "1" gives index 1 (maintenance), "2" gives 2 (warranty), "3" gives 0 (insurance
        // renewal), "4" gives 3 (add-repair), "5" gives 4 (questionnaire). For example, type "3"
        // gets the time icon and titles[0]. Any other type keeps whatever it was loaded with.
        for (int i = 0; i < alertMessages.size(); i++) {
            AlertMessageInfo alertMessageInfo = alertMessages.get(i);
            String remindType = alertMessageInfo.getRemindType();

            if ("1".equals(remindType)) {
                alertMessageInfo.setImags(imageResIds[1]);
                alertMessageInfo.setTitle(titles[1]);
            } else if ("2".equals(remindType)) {
                alertMessageInfo.setImags(imageResIds[2]);
                alertMessageInfo.setTitle(titles[2]);
            } else if ("3".equals(remindType)) {
                alertMessageInfo.setImags(imageResIds[0]);
                alertMessageInfo.setTitle(titles[0]);
            } else if ("4".equals(remindType)) {
                alertMessageInfo.setImags(imageResIds[3]);
                alertMessageInfo.setTitle(titles[3]);
            } else if ("5".equals(remindType)) {
                alertMessageInfo.setImags(imageResIds[4]);
                alertMessageInfo.setTitle(titles[4]);
            }
        }

        // A new adapter and new listeners are created on each call, replacing the previous ones.
        adapter = new AlertAdapter(this, this);
        alertList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        alertList.setOnItemClickListener(new AlertItemClickListener(this));
        alertList.setOnItemLongClickListener(new AlertItemLongClickListener(this));
    }

    private void bindViews() {
        homeButton = (ImageButton) findViewById(R.id.activity_top_title_button);
        homeButton.setVisibility(View.GONE);

        backView = (TextView) findViewById(R.id.activity_top_back_text);
        backView.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.activity_top_back_img);
        imageView.setOnClickListener(this);

        alertList = (ListView) findViewById(R.id.delete_service_alert_list);

        titleView = (TextView) findViewById(R.id.activity_top_title_text);
        titleView.setText("提醒");

        rootLayout = (RelativeLayout) findViewById(R.id.alert_service_layout);
        rootLayout.setOnClickListener(this);

    }

    /**
     * 确认是否删除系统提醒
     *
     * @param position
     */
    protected void confirmDelete(int position) {
        // Asks for confirmation. DeleteAlertListener receives the row position, and "取消" (cancel)
        // only closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定删除该提醒吗?")
                .setPositiveButton("删除", new DeleteAlertListener(this, position))
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 12:
                if (resultCode == 8) {
                    // Removes the row at the index saved earlier and refreshes the list without
                    // querying the database again.
                    int updateIndex = AlertActivity.getSelectedIndex();
                    alertMessages.remove(updateIndex);
                    adapter.notifyDataSetChanged();
                } else if (resultCode == 10) {
                    // Runs the same full reload sequence as onStart.
                    alertMessages.clear();
                    loadRemindAlerts();
                    loadAlertsWithImages();
                    loadServiceAlerts();
                    setupAlerts();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_top_back_img:
                setResult(9);
                finish();
                break;
            case R.id.activity_top_back_text:
                setResult(9);
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_service_alert);
        bindViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(9);
            finish();
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Clearing before reloading keeps repeated onStart calls from duplicating rows.
        if (alertMessages != null) {
            alertMessages.clear();
            loadRemindAlerts();
            loadAlertsWithImages();
            loadServiceAlerts();
            setupAlerts();
        }

    }

}
