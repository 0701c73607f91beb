package com.bellatra.landroverchina.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.bellatra.landroverchina.data.DataHelper;
import com.bellatra.landroverchina.project.config.ProjectConfig;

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
            Intent intent = new Intent();
            // by name: the login screen is not needed to build the screens that share this base
            intent.setClassName(this, "com.bellatra.landroverchina.login.ActivityLogin");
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
