package com.bellatra.landroverchina.commonlib.function;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of family B's screens. The screens use only the AppCompat activity API
 * (getSupportFragmentManager and the like), nothing of their own here.
 */
public class BaseActivity extends AppCompatActivity {
}
