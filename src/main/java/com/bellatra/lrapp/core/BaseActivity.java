/*
 * Gives each subclass a progress dialog and a Retrofit client for RequestInterface, built against
 * RetrofitManager's base URL with Gson conversion.
 */
package com.bellatra.lrapp.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellatra.lrapp.personalCenter.RequestInterface;
import com.bellatra.lrapp.personalCenter.common.CustomProgressDialog;
import com.capgemini.app.api.RetrofitManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 在线客服页面的基类，提供客服接口 request 和加载框
 */
public class BaseActivity extends AppCompatActivity {

    protected RequestInterface request;
    public CustomProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new CustomProgressDialog(this, "");
        // Built anew in each activity's onCreate, so subclasses must call super.onCreate before
        // they use request or mProgressDialog.
        request = new Retrofit.Builder()
                .baseUrl(RetrofitManager.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestInterface.class);
    }
}
