package com.bellatra.lrapp.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellatra.lrapp.personalCenter.RequestInterface;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 在线客服页面的基类，提供客服接口 request
 */
public class BaseActivity extends AppCompatActivity {

    protected RequestInterface request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = new Retrofit.Builder()
                .baseUrl(System.getProperty("app.base.url", "http://127.0.0.1:8800/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestInterface.class);
    }
}
