/*
 * Shows one vehicle's series, plate, VIN, engine number and series picture, all taken from a JSON
 * string under the "data" extra. The change link opens CarChangeActicity with the same JSON and
 * request code 1. onActivityResult then copies the returned plate and engine numbers into the
 * labels and into carData, so the next edit starts from them. The picture is fetched by
 * ImageLoader and delivered back through imageHandler, which sets it on the image view.
 */
package com.bellatra.landroverchina.registercar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView engineText;
    TextView plateText;
    JSONObject carData = null;
    Activity activity = null;

    //拿到车的图片
    public void loadImage(Object imageparam, String seriesId, int position, Activity activity) {
        ImageLoadParams params = new ImageLoadParams();
        params.what = 100;
        params.arg1 = 0;
        params.handler = imageHandler;
        params.activity = activity;
        params.target = imageparam;
        params.arg2 = 0;
        params.radius = 23;
        new ImageLoader().load(seriesId + "-f-1", params, true);
    }


    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            // Request code 1 is the one the tv_change click uses. Any non-OK result, such as
            // leaving with back, leaves the labels as they are.
            case 1:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    plateText.setText(bundle.getString("plate_no"));
                    engineText.setText(bundle.getString("engine_no"));
                    try {
                        // carData must be updated as well as the labels, because the next
                        // tv_change click serialises carData for CarChangeActicity.
                        carData.put("plate_no",bundle.getString("plate_no"));
                        carData.put("engine_no",bundle.getString("engine_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back://返回按钮
                this.finish();
                break;
            case R.id.tv_change:
                Intent intent = new Intent(activity, CarChangeActicity.class);
                intent.putExtra("data", carData.toString());
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Per instance. onCreate assigns it before starting its image load.
     */
    private Handler imageHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        activity = this;
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        Intent intent = getIntent();
        try {
            // Every label and the image key below read carData, so the extra must hold a JSON
            // object.
            carData = new JSONObject(intent.getStringExtra("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TextView textView = (TextView) findViewById(R.id.chexing);//车型
        plateText = (TextView) findViewById(R.id.chepai);//车牌
        ImageView imageView = (ImageView) findViewById(R.id.imagecar);//车图片
        TextView vinText = (TextView) findViewById(R.id.vin);//车架号
        engineText = (TextView) findViewById(R.id.fdj);//发动机号
        textView.setText(carData.optString("series_name"));
        plateText.setText(carData.optString("plate_no"));
        vinText.setText(carData.optString("vin"));
        engineText.setText(carData.optString("engine_no"));
        imageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100:
                        // Only messages with arg2 equal to 1 lead to an image being set. A null
                        // bitmap from getBitmap leaves the view unchanged.
                        if (msg.arg2 == 1) {
                            ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                            Bitmap bitmap = DialogUtils.getBitmap(activity, target.source);
                            if (bitmap != null) {
                                ImageView imageView = (ImageView) target.view;
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                        break;
                }
            }
        };
        // Runs after imageHandler is assigned, because loadImage copies the field's current value
        // into the request parameters.
        loadImage(imageView, carData.optString("series_id"), carData.optInt("_id"), activity);
    }
}
