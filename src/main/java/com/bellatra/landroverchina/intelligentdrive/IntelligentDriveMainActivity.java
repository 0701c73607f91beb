/*
 * Entry screen for the driving-assistant features. Three tiles open the Unity player activity with
 * scene index 0, 1 or 2, and a list offers one manual entry per car series. init builds that list
 * by matching each car's series name against URLs in the profile object, keeping one entry per
 * series. When no series has a URL, the empty-state views stay shown; otherwise they are hidden
 * and the list appears with a trailing extra row. Tapping a series row opens the reader activity
 * with that series' URL.
 */
package com.bellatra.landroverchina.intelligentdrive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligentDriveMainActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Filled once in init; each entry has "name" (the series name) and "url". The adapter and the
     * click listener both index into it by list position.
     */
    JSONArray jsonArrayCar = new JSONArray();
    
    private LinearLayout iv_board;
    
    private LinearLayout iv_driver;
    
    private LinearLayout iv_passenger;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_main);
        init();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    private void init() {
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_title);
        tv.setText(getString(R.string.s_intelligent_drive_title));
        iv_board = findViewById(R.id.iv_dash_board);
        iv_driver = findViewById(R.id.iv_driver);
        iv_passenger = findViewById(R.id.iv_passenger);
        iv_board.setOnClickListener(this);
        iv_driver.setOnClickListener(this);
        iv_passenger.setOnClickListener(this);
        
        // The profile maps series names to manual URLs; without it the method returns early and
        // the screen keeps its empty state.
        JSONArray carList = CustomApplication.getItemList();
        JSONObject mileageUrls = CustomApplication.getProfile();
        if (mileageUrls == null)
            return;
        Map<String, String> seriesNames = new HashMap<>();
        // Example: series A, B, A with a profile holding only A yields a single entry for A. B is
        // dropped for lacking a URL, and the second A is dropped as a duplicate.
        for (int i = 0; i < carList.length(); ++i) {
            try {
                String seriesName = carList.getJSONObject(i).optString("series_name");
                // The default "" makes series without a URL fail the next check.
                String url = mileageUrls.optString(seriesName, "");
                if (!"".equals(url) && null != url && !seriesNames.containsKey(seriesName)) {
                    seriesNames.put(seriesName, url);
                    JSONObject object = new JSONObject();
                    object.put("name", seriesName);
                    object.put("url", url);
                    jsonArrayCar.put(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // With no entries the list is never attached, so the empty-state views from the layout
        // stay visible.
        if(jsonArrayCar.length() == 0)
            return;
        RelativeLayout rtl_car_no = findViewById(R.id.rtl_e_car_book_content_no);
        ListView listView = findViewById(R.id.rtl_e_car_book_content);
        TextView pop_title = findViewById(R.id.pop_title);
        rtl_car_no.setVisibility(View.GONE);
        pop_title.setVisibility(View.GONE);
        listView.setAdapter(new MyAdapter());
        listView.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The extra last row, at index jsonArrayCar.length(), is not a series and ignores
                // taps.
                if (arg2 != jsonArrayCar.length()) {
                    try {
                        JSONObject object = jsonArrayCar.getJSONObject(arg2);
                        Intent intent = new Intent(IntelligentDriveMainActivity.this,
                                IntelligentReadMeActivity.class);
                        intent.putExtra("url", object.optString("url"));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.iv_title_back:
                finish();
                break;
            // The data extra picks the scene; UnityPlayerNativeActivity forwards it to Unity
            // unchanged.
            case R.id.iv_dash_board: {
                Intent intent = new Intent(IntelligentDriveMainActivity.this,
                        UnityPlayerNativeActivity.class);
                intent.putExtra("data", "0");
                startActivity(intent);
                break;
            }
            case R.id.iv_driver: {
                Intent intent = new Intent(IntelligentDriveMainActivity.this,
                        UnityPlayerNativeActivity.class);
                intent.putExtra("data", "1");
                startActivity(intent);
                break;
            }
            
            case R.id.iv_passenger: {
                Intent intent = new Intent(IntelligentDriveMainActivity.this,
                        UnityPlayerNativeActivity.class);
                intent.putExtra("data", "2");
                startActivity(intent);
                break;
            }
            case R.id.rtl_e_car_book_content:
                // 获取说明书
                Intent intent = new Intent(IntelligentDriveMainActivity.this,
                        IntelligentReadMeActivity.class);
                startActivity(intent);
                break;
        
        }
    }
    
    /**
     * Renders one row per series plus one trailing row with its own layout. It inflates a new row
     * on every call.
     */
    private class MyAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            // The +1 is the trailing row, so a single series gives a count of 2.
            return jsonArrayCar.length() + 1;
        }
        
        @Override
        public Object getItem(int pos) {
            return pos;
        }
        
        @Override
        public long getItemId(int pos) {
            return pos;
        }
        
        @Override
        public View getView(int pos, View arg1, ViewGroup arg2) {
            View view;
            if (pos == jsonArrayCar.length()) {
                view = getLayoutInflater()
                        .inflate(R.layout.intelligent_carlist_item1, arg2, false);
            } else {
                view = getLayoutInflater().inflate(R.layout.intelligent_carlist_item, arg2, false);
                
                TextView tv_title = view.findViewById(R.id.tv_e_car_book_name);
                try {
                    JSONObject object = jsonArrayCar.getJSONObject(pos);
                    tv_title.setText(object.optString("name"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return view;
        }
        
    }
}
