/*
 * Builds the club application page URL from intent extras and writes it, along with a title, back
 * into the same intent. It then hands off to the parent's initView.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.bellatra.lrapp.utils.AppUtils;
import com.capgemini.app.api.RetrofitManager;

/**
 * 车友会入会申请网页
 */
public class ApplyWebActivity extends NewWebViewActivity {

    @Override
    public void initView() {
        Intent intent = getIntent();
        String clubName = intent.getStringExtra("clubName");
        // Each extra goes through Uri.encode, so spaces or & characters in a club name cannot
        // break the query string.
        String url = RetrofitManager.getBaseUrl() + "h5/social-community/club-apply"
                + "?clubId=" + Uri.encode(intent.getStringExtra("clubId"))
                + "&clubCode=" + Uri.encode(intent.getStringExtra("clubCode"))
                + "&clubName=" + Uri.encode(clubName)
                + "&clubDesc=" + Uri.encode(intent.getStringExtra("clubDesc"));
        intent.putExtra("title", clubName);
        intent.putExtra("url", AppUtils.builderUrlByParams(activity, url));
        // Runs after the extras are written, so the parent's initView sees the updated intent.
        super.initView();
    }
}
