/*
 * Shows the activity_selling_cars layout and nothing else: no views are bound and no data is
 * loaded.
 */
package com.capgemini.app.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bellatra.lrapp.R;

public class SellingCarsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selling_cars);
    }
}
