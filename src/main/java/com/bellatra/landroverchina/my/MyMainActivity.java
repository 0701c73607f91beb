/*
 * Shows the signed-in user's nickname and phone above a list of personal screens; tapping row i
 * opens the screen class at the same index. The header line is rebuilt on every resume, and the
 * title's back button closes the page.
 */
package com.bellatra.landroverchina.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;

import org.json.JSONObject;

/**
 * The personal centre, opened by MainActivity's user icon: the signed-in user, then one row per
 * screen of the personal pages.
 */
public class MyMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Parallel to SCREENS: row i shows TITLES[i] and opens SCREENS[i], so both arrays need the
     * same length and order; a title without a screen would throw when tapped, and a reordering
     * would open the wrong page.
     */
    static final int[] TITLES = {
            R.string.s_person_center_title,
            R.string.s_account_safe_title,
            R.string.s_my_invoice_title,
            R.string.s_my_shopping_address_title,
            R.string.s_my_coupon_title,
            R.string.s_my_point_title,
            R.string.s_my_collect_title,
            R.string.s_maintain_record_title,
            R.string.s_roadside_record_title,
            R.string.s_final_statement_record_title,
            R.string.s_setting_title
    };

    /** The screen of each row, a class of this package. */
    static final Class<?>[] SCREENS = {
            MyCenterActivity.class,
            MyAccountSafeActivity.class,
            MyInvoiceListActivity.class,
            MyShoppingAddressListActivity.class,
            MyCouponActivity.class,
            MyPointActivity.class,
            MyCollectActivity.class,
            MyHistoryMaintainActivity.class,
            MyHistoryRescueActivity.class,
            MyHistoryStatementActivity.class,
            MySettingActivity.class
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_main);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_my_main_title));
        // The resource ids are turned into text first because ArrayAdapter shows each element's
        // toString, which for an id would just be its number.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = (ListView) findViewById(R.id.list_my_main);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_my_main, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes SCREENS directly, since the adapter holds exactly the
                // titles in order.
                Intent intent = new Intent(MyMainActivity.this, SCREENS[position]);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after each return from a screen, so the line stays current; with
        // no user it is blank, otherwise it is nick_name, two spaces, then login_phone.
        super.onResume();
        // The user's name may have been changed on a personal page.
        JSONObject user = CustomApplication.getCurUser();
        ((TextView) findViewById(R.id.tv_my_user)).setText(user == null ? ""
                : user.optString("nick_name") + "  " + user.optString("login_phone"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }
}
