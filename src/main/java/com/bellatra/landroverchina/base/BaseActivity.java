package com.bellatra.landroverchina.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.login.ActivityLogin;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.util.List;

/**
 * Base of family A's screens: the local database (dbHelper and dataHelper are the same helper),
 * the app's version, the network state, the signed-in user's credentials, and the check its
 * screens run from onResume under four names (refreshState, refreshOnResume, handleResume,
 * initBase): once the user has been signed out, for instance by a sign-in on another device, the
 * screen gives way to the login screen.
 */
public class BaseActivity extends AppCompatActivity {

    public DataHelper dbHelper;
    public DataHelper dataHelper;
    public AppInfo appInfo = new AppInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dbHelper = DataHelper.getInstance(this);
        dataHelper = dbHelper;
    }

    /** Opens the login screen in a new task and closes this one when nobody is signed in. */
    public void refreshState() {
        if (dataHelper.getSession() == null) {
            Intent intent = new Intent(this, ActivityLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    public void refreshOnResume() {
        refreshState();
    }

    public void handleResume() {
        refreshState();
    }

    public void initBase() {
        refreshState();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The signed-in user's jid (user id) and token. */
    public String[] getCredentials() {
        ProjectConfig.loadUserInfo(this);
        return new String[] {ProjectConfig.userId, ProjectConfig.userToken};
    }

    public String[] getJidAndToken() {
        return getCredentials();
    }

    public FragmentManager fragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Lays out a page built in code: a title, a button and below them a list of the rows (a tap on
     * a row goes to onItem, when given). Returns the list's adapter.
     */
    protected ArrayAdapter<String> showListPage(String title, String button, View.OnClickListener onButton,
            List<String> rows, AdapterView.OnItemClickListener onItem) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(20);
        layout.addView(titleView);
        Button buttonView = new Button(this);
        buttonView.setText(button);
        buttonView.setOnClickListener(onButton);
        layout.addView(buttonView);
        ListView list = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(onItem);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        return adapter;
    }

    /** The installed app's version. */
    public class AppInfo {
        public String getVersionName() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
