/*
 * Collects a service booking and submits it: a registered car, a dealer, a date, contact details,
 * and optional notes, photos and tags are gathered into fields and posted as one JSON body.
 * onCreate reads the car list and current user from the application and the booking type from the
 * launch intent, then shows the accessories, event or maintenance/repair layout. Sub-screens
 * report back through onActivityResult, and the date picker and popups write straight into the
 * same fields that submitReservation reads. One Handler serves both image-load completions (what
 * 100) and photo-upload completions (what 1). Photo uploads count down uploadCount, and the
 * success screen opens from that path only when the count reaches zero.
 */
package com.bellatra.landroverchina.reservation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.ImageUtil;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.ImageUploadTask;
import com.bellatra.landroverchina.commonlib.http.LoadingDialog;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.dealer.DealerQueryActivity;
import com.bellatra.landroverchina.view.PickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class ResMainActivity extends BaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks {
    private RelativeLayout overlayLayout;
    private BaseAdapter fittingAdapter;

    private LinearLayout fittingLayout, activityLayout, dealerItemLayout;
    private RelativeLayout chooseCarLayout, customerServiceLayout, serviceTypeLayout, contactWayLayout, dealerLayout,
            serviceDateLayout, activityMoreLayout, serviceCarLayout;

    private ListView fittingList;

    private TextView carTypeText, serviceTypeText, contactWayText, dealerNameText, serviceDateText,
            activityContent, activityTime, dealerAddressText, remarkLabel, remarkContent,serviceCarText;
    private ImageView carTypeMore, serviceTypeMore, dealerMore;
    private Button doneButton;

    /**
     * Static, so it is shared by every instance of this activity. onCreate sets it from the launch
     * intent's "type" extra, defaulting to 0. submitReservation and onClick read it to pick the
     * request body, the endpoint path and whether the conflict check runs.
     */
    private static int reservationType = 0;
    /**
     * goodsArray starts as an empty array so its length checks and FittingAdapter.getCount work
     * for booking types other than 1. carArray comes from the application in onCreate.
     */
    private JSONArray carArray, goodsArray = new JSONArray();
    /**
     * activityObj is filled only for booking type 2. selectedCar starts as the first registered
     * car, and its "vin" goes into every dealer, conflict and booking request.
     */
    private JSONObject activityObj, selectedCar;
    /**
     * serviceKind 1 means maintenance and 2 means repair, matching the labels set in the
     * service-type popup; for type 3 it is sent as type_detail. orderId is taken from the booking
     * response, and uploadCount holds the number of photo uploads not yet confirmed.
     */
    private int serviceKind, orderId, uploadCount;
    /**
     * Static like reservationType. When it equals "shopping", the success path sets RESULT_OK
     * before finishing so the launching screen receives a result.
     */
    private static String enterSource=null;
    private Activity activity;
    /**
     * Set by loadDealerInfo from the car's dealer lookup. It is used for calling only while
     * dealerObj is null.
     */
    String dealerPhone=null;
    /**
     * Created in onCreate. Both loadImageInto (what 100) and the photo uploads (what 1) post to
     * it, so it must exist before either runs.
     */
    private Handler uploadHandler = null;
    private String custName = null, custPhone = null;
    private LinearLayout remarkLayout;

    /**
     * Epoch milliseconds of the chosen slot. 0 means no date was picked, and submitReservation
     * refuses to send. It is divided by 1000 wherever it is sent or formatted.
     */
    private long bookingTime = 0;
    private String remark = "";
    /**
     * File paths returned by the remark screen; submitReservation turns each one into a Bitmap
     * through loadBitmap before uploading it.
     */
    private ArrayList<String> picNames = new ArrayList<>();
    LoadingDialog loadingDialog = null;
    private JSONArray tagArray = new JSONArray();
    /**
     * dealerObj is set when a dealer arrives as JSON, either from the launch intent for type 3 or
     * from the dealer list. dealerId is a dealer code from the intent or the car lookup. Booking
     * and calling need at least one of the two.
     */
    private JSONObject dealerObj = null;
    private String dealerId = null;
    /**
     * Filled only by the request-code-4 result. Of these, only getCarTime is shown on screen.
     */
    private String getCarTime = "", getCarAddress = "", getCarName = "", getCarPhone = "";
    /**
     * Passed through unchanged to the result screen under the extra key "broadcase".
     */
    private String broadcast=null;

    //加载Bitmap，兼容之前的
    private Bitmap loadBitmap(String path) {
        // Decodes the photo at a file path. From API 24 (N) the path goes through the app's
        // FileProvider authority as a content Uri; earlier releases open a plain file Uri.
        // FileNotFoundException is only logged, so an unreadable file yields null. getUriForFile
        // throws IllegalArgumentException if the path lies outside the provider's configured
        // roots.
        Bitmap b = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageContentUri;
            imageContentUri = FileProvider.getUriForFile(activity, "com.bellatra.landroverchina.provider", new File(path));
            try {
                b = ImageUtil.decodeAndClose(getContentResolver().openInputStream(imageContentUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        else{
            try {
                File file = new File(path);
                b = ImageUtil.decodeAndClose(getContentResolver().openInputStream(Uri.fromFile(file)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Changes the alpha of the whole activity window. Each popup passes 0.3 when shown and 1 from
     * its dismiss listener, so cancel, outside touch and item selection all restore full opacity.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Must run after setContentView, since it only looks views up and attaches this activity as
     * the click listener. The service-type row and the event-details row get their listeners
     * later, in showMaintenanceView and showActivityView, so the service-type row responds only
     * for booking type 3.
     */
    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.s_reservation_service_title));
        findViewById(R.id.iv_title_back).setOnClickListener(this);
        overlayLayout = (RelativeLayout) findViewById(R.id.layout_overlay);

        chooseCarLayout = (RelativeLayout) findViewById(R.id.rtl_choose_car);
        carTypeText = (TextView) findViewById(R.id.tv_car_type);
        carTypeMore = (ImageView) findViewById(R.id.iv_car_type_more);


        customerServiceLayout = (RelativeLayout) findViewById(R.id.rtl_customer_service);
        doneButton = (Button) findViewById(R.id.btn_done_reservation);
        serviceTypeLayout = (RelativeLayout) findViewById(R.id.rtl_service_type);
        serviceTypeText = (TextView) findViewById(R.id.tv_service_type);
        serviceTypeMore = (ImageView) findViewById(R.id.iv_service_type_more);

        contactWayLayout = (RelativeLayout) findViewById(R.id.rtl_contact_way);
        contactWayText = (TextView) findViewById(R.id.tv_contact_way);

        dealerLayout = (RelativeLayout) findViewById(R.id.rtl_dealer);
        dealerItemLayout = (LinearLayout) findViewById(R.id.layout_dealer_item);
        dealerNameText = (TextView) findViewById(R.id.tv_dealer_name);
        dealerAddressText = (TextView) findViewById(R.id.tv_dealer_address);
        dealerMore = (ImageView) findViewById(R.id.iv_dealer_more);

        serviceDateLayout = (RelativeLayout) findViewById(R.id.rtl_service_date);
        serviceDateText = (TextView) findViewById(R.id.tv_service_date);

        remarkLayout = (LinearLayout) findViewById(R.id.layout_remark);
        remarkLabel = (TextView) findViewById(R.id.tv_remark);
        remarkContent = (TextView) findViewById(R.id.tv_remark_content);

        fittingLayout = (LinearLayout) findViewById(R.id.layout_fitting);
        fittingList = (ListView) findViewById(R.id.listView_fitting);
        activityLayout = (LinearLayout) findViewById(R.id.layout_activity);
        activityMoreLayout = (RelativeLayout) findViewById(R.id.rtl_activity_more);
        activityContent = (TextView) findViewById(R.id.tv_activity_content);
        activityTime = (TextView) findViewById(R.id.tv_activity_time);

        serviceCarLayout = (RelativeLayout) findViewById(R.id.rtl_service_car);
        serviceCarText = (TextView) findViewById(R.id.tv_service_car);

        chooseCarLayout.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        contactWayLayout.setOnClickListener(this);
        dealerLayout.setOnClickListener(this);
        serviceDateLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);

        serviceCarLayout.setOnClickListener(this);
    }


    /**
     * Bottom popup listing every registered car. Tapping row i makes carArray[i] the selected car,
     * rewrites the car label, dismisses the popup and requests that car's dealer. onClick opens it
     * only when there is more than one car.
     */
    private void showCarPopup() {
        View popView = getLayoutInflater().inflate(R.layout.pop_violation_car, null);
        ListView carListView = (ListView) popView.findViewById(R.id.listView_pop);
        Button cancelBtn = (Button) popView.findViewById(R.id.btn_pop_cancel);
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow popup = new PopupWindow(popView, width, height, true);
        // 设置点击外面消失
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popup_window_anim_bottom);
        setWindowAlpha(0.3f);
        popup.update();
        popup.showAtLocation(overlayLayout, Gravity.BOTTOM, 0, 0);
        carListView.setAdapter(new ViolationCarAdapter());
        carListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    selectedCar = carArray.getJSONObject(i);
                    String name=selectedCar.optString("series_name");
                    // Keeps at most the first 10 characters of the series name; a 14-character
                    // name shows its first 10. A missing or empty plate_no shows a "no plate"
                    // suffix instead of the plate.
                    if(name.length()>=10)
                        name=name.substring(0,10);
                    String plateNo = selectedCar.optString("plate_no", "");
                    if (plateNo == null || "".equals(plateNo)) {
                        carTypeText.setText(name + "：无车牌");
                    } else {
                        carTypeText.setText(name + "："+selectedCar.optString("plate_no"));
                    }
                    popup.dismiss();

                    //请求经销商
                    loadDealerInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    private void showServiceTypePopup() {
        View popView = getLayoutInflater().inflate(R.layout.pop_reservation_type, null);
        RelativeLayout maintenanceLayout = (RelativeLayout) popView.findViewById(R.id.rtl_pop_maintenance);
        RelativeLayout repairLayout = (RelativeLayout) popView.findViewById(R.id.rtl_pop_repair);
        ImageView maintenanceCheck = (ImageView) popView.findViewById(R.id.iv_pop_maintenance_check);
        ImageView repairCheck = (ImageView) popView.findViewById(R.id.iv_pop_repair_check);
        Button cancelBtn = (Button) popView.findViewById(R.id.btn_pop_cancel);
        // The check mark mirrors the current serviceKind. Any value other than 1 shows repair as
        // checked.
        if (serviceKind == 1) {
            maintenanceCheck.setVisibility(View.VISIBLE);
            repairCheck.setVisibility(View.GONE);
        } else {
            repairCheck.setVisibility(View.VISIBLE);
            maintenanceCheck.setVisibility(View.GONE);
        }
        int width = RelativeLayout.LayoutParams.MATCH_PARENT;
        int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow popup = new PopupWindow(popView, width, height, true);
        // 设置点击外面消失
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.popup_window_anim_bottom);
        setWindowAlpha(0.3f);
        popup.update();
        popup.showAtLocation(overlayLayout, Gravity.BOTTOM, 0, 0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

        // Each choice updates both serviceKind, which is sent as type_detail for booking type 3,
        // and the visible label, then dismisses the popup. Dismissing also restores the window
        // alpha.
        maintenanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceKind = 1;
                serviceTypeText.setText(getString(R.string.s_maintenance));
                popup.dismiss();
            }
        });
        repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceKind = 2;
                serviceTypeText.setText(getString(R.string.s_repair));
                popup.dismiss();
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
    }

    /**
     * Opens the shared picker in "store" mode. The listener receives a JSON object with "date",
     * "hour" and "min" strings and stores the parsed time in bookingTime. A missing key throws
     * JSONException, which leaves bookingTime unchanged.
     */
    private void showDatePicker() {
        PickerDialog.show(this,"",
                getString(R.string.pickerview_submit),
                getString(R.string.pickerview_cancel), "store",
                new PickerDialog.OnPickerSelectListener() {
                    @Override
                    public void onSelect(View v, JSONObject object) {
                        try {
                            String dateString=object.getString("date");
                            String hour=object.getString("hour");
                            String min=object.getString("min");
                            // The label shows the picker's date text unchanged, with the hour and
                            // minute appended.
                            String showDate=dateString + " " + hour+":"+min;
                            serviceDateText.setText(showDate);
                            serviceDateText.setTextColor(ContextCompat.getColor(activity, R.color.text_black_dark));

                            // The displayed date carries 年/月/日 markers. These become dashes, and
                            // the trailing marker is dropped, so "yyyy年MM月dd日" plus hour and
                            // minute turns into "yyyy-MM-dd HH:mm" before parsing.
                            dateString=dateString.replace("年","-").replace("月","-").replace("日", "");
                            dateString+=" " + hour+":"+min;
                            bookingTime = DialogUtils.parseTime(dateString, "yyyy-MM-dd HH:mm");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Layout for booking type 3: accessories and event sections are hidden, and the service-type
     * row becomes tappable with its arrow shown.
     */
    private void showMaintenanceView() {
        serviceTypeMore.setVisibility(View.VISIBLE);
        serviceTypeLayout.setOnClickListener(this);

        fittingLayout.setVisibility(View.GONE);
        activityLayout.setVisibility(View.GONE);
        serviceTypeText.setText(getString(R.string.s_maintenance));
    }


    /**
     * Layout for booking type 1: the accessories list is bound to goodsArray. The service type is
     * fixed, so the arrow stays hidden and no click listener is attached.
     */
    private void showFittingView() {
        serviceTypeMore.setVisibility(View.GONE);
        fittingLayout.setVisibility(View.VISIBLE);
        activityLayout.setVisibility(View.GONE);
        serviceTypeText.setText(getString(R.string.s_fitting_installation));


        fittingAdapter = new FittingAdapter();
        fittingList.setAdapter(fittingAdapter);

        // Runs after the adapter is set, because the height is measured from the adapter's rows.
        DialogUtils.setListViewHeight(fittingList);
    }

    /**
     * Layout for booking type 2. The title and the start–end range come from activityObj when it
     * parsed, and the details row opens the event page from onClick.
     */
    private void showActivityView() {
        serviceTypeMore.setVisibility(View.GONE);
        fittingLayout.setVisibility(View.GONE);
        activityLayout.setVisibility(View.VISIBLE);
        serviceTypeText.setText(getString(R.string.s_activity));
        if (activityObj != null) {
            activityContent.setText(activityObj.optString("title"));
            String sTime = DialogUtils.formatTime(activityObj.optString("start_on"), "yyyy年MM月dd日");
            String eTime = DialogUtils.formatTime(activityObj.optString("end_on"), "yyyy年MM月dd日");
            activityTime.setText(sTime + "-" + eTime);
        }
        activityMoreLayout.setOnClickListener(this);
    }

    /**
     * Checks for a dealer and a date, builds the request callback, fills the JSON body for the
     * current booking type and posts it. The callback is declared first but runs only after the
     * response arrives. On success it either starts one upload per photo, with the rest handled in
     * the Handler's what-1 branch, or shows the success message and moves on directly.
     */
    private void submitReservation() {
        // Either a dealer object or a dealer code is enough. Without both, an alert is shown and
        // nothing is sent; the date check follows in the same way.
        if (dealerObj == null && dealerId == null) {
            DialogUtils.showAlert(activity, null, "请先选择经销商", null, null);
            return;
        }
        if (bookingTime == 0) {
            DialogUtils.showAlert(activity, null, "请先选择服务日期", null, null);
            return;
        }
        RequestTask task = new RequestTask(new RequestTask.PostCallback() {
            @Override
            public void onFailure(int info, Object tag) {
                DialogUtils.showAlert(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String str, Object tag) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.optInt("code");
                    // A code of 0 means the booking was accepted. Any other code shows the
                    // server's "msg", and a parse exception shows its text in the alert.
                    if (code == 0) {
                        JSONObject value = obj.optJSONObject("data");
                        orderId = obj.optInt("data");
                        // Each upload gets a 1-based index (i + 1) and reports to uploadHandler
                        // with what 1. The loading dialog stays open until the Handler dismisses
                        // it.
                        if (picNames.size() > 0) {
                            loadingDialog = new LoadingDialog(activity, "上传图片中...");
                            loadingDialog.show();
                            //开始上传图片
                            ImageLoadParams param = new ImageLoadParams();
                            param.handler = uploadHandler;
                            param.what = 1;
                            param.activity = activity;
                            param.version = 0;
                            // Set before any task starts, so the Handler counts down from the full
                            // number; with 3 photos it counts 3, 2, 1, 0.
                            uploadCount = picNames.size();
                            for (int i = 0; i < picNames.size(); i++) {
                                Bitmap bitmap = loadBitmap(picNames.get(i));
                                new ImageUploadTask(bitmap, orderId, i + 1, 24, param);
                            }
                        }
                        else
                            DialogUtils.showMessage(activity, null, "预约提交成功", new Runnable() {
                                @Override
                                public void run() {
                                    // The order id always goes to the result screen, while goods
                                    // and event data are added only when present. finish() runs
                                    // after startActivity, so this screen leaves the back stack
                                    // once the result screen opens.
                                    Intent intent=new Intent(activity,ResSuccessOrDetailActivity.class);
                                    intent.putExtra("order_id",orderId);
                                    if (goodsArray.length() > 0) {
                                        intent.putExtra("goods_arr", goodsArray.toString());
                                    }
                                    if (activityObj != null) {
                                        intent.putExtra("activity_obj", activityObj.toString());
                                    }
                                    intent.putExtra("broadcase",broadcast);
                                    startActivity(intent);
                                    // setResult must come before finish() for the launching screen
                                    // to receive RESULT_OK.
                                    if("shopping".equals(enterSource)) {
                                        //做个回传标志，给商城端,说明是从商城过来的
                                        Intent mIntent = new Intent();
                                        setResult(RESULT_OK, mIntent);
                                    }
                                    finish();
                                }
                            });
                    } else {
                        String error = obj.optString("msg");
                        DialogUtils.showAlert(activity,getString(R.string.reminderr),error,  null, null);
                    }
                } catch (Exception e) {
                    DialogUtils.showAlert(activity,getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, activity, null, getString(R.string.waitingmsg), false, true);

        // Type-specific fields come first, then the shared ones. A JSONException anywhere is only
        // logged, and the body built so far is still posted.
        JSONObject params = new JSONObject();
        try {
            // Type 1 sends the ids of all goods, type 2 sends the event id only when it is
            // non-zero, and type 3 sends serviceKind. Any other type adds no type_detail.
            switch (reservationType) {
                case 1:
                    JSONArray goodsIdArr = new JSONArray();
                    for (int i = 0; i < goodsArray.length(); i++) {
                        goodsIdArr.put(goodsArray.optJSONObject(i).optInt("id"));
                    }
                    params.put("goods_ids", goodsIdArr);
                    params.put("type_detail", 3);
                    break;
                case 2:
                    if (activityObj != null) {
                        int activityId = activityObj.optInt("id", 0);
                        if (activityId != 0) params.put("activity_id", activityId);
                    }
                    params.put("type_detail", 4);
                    break;
                case 3:
                    params.put("type_detail", serviceKind);
                    break;
            }

            params.put("vin", selectedCar.optString("vin"));
            // With only a dealer code known, dealer_id is sent as 0 and the code goes in
            // dealer_code; a dealer object sends its numeric id instead.
            if(dealerObj==null) {
                params.put("dealer_id", 0);
                params.put("dealer_code", dealerId);
            }
            else
            params.put("dealer_id", dealerObj.optInt("id"));
            params.put("user_id", CustomApplication.getCurUser().optInt("_id"));
            // The server receives whole seconds, so the milliseconds from the picker are divided
            // by 1000.
            params.put("booking_date", bookingTime / 1000);
            params.put("cust_name", custName);
            params.put("cust_phone", custPhone);

            //备注
            if (remark != null && !"".equals(remark)) {
                params.put("note", remark);
            }
            // The remark screen returns full tag objects, and only their "id" values are sent.
            if (tagArray != null && tagArray.length() > 0) {
                JSONArray tagArr = new JSONArray();
                for (int i = 0; i < tagArray.length(); i++) {
                    tagArr.put(tagArray.getJSONObject(i).optInt("id"));
                }
                params.put("tag_ids", tagArr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The booking type becomes a path segment of the endpoint, so types 1, 2 and 3 post to
        // different paths with the same body layout.
        String url = "https://app-api.example/cs2Api/app/bookings/type/" + reservationType+"?brand_id=2";
        task.execute(url, params.toString());
    }

    /**
     * Looks up the dealer linked to selectedCar's vin. On success it shows that dealer and stores
     * its code in dealerId and its phone in dealerPhone. Failures are silent. It is called after
     * onCreate's setup and after every car change.
     */
    private void loadDealerInfo() {
        HttpTask task = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int info, Object tag) {
            }

            @Override
            public void onSuccess(String str, Object tag) {
                // A dealer the user chose (the dealer page, the dealer list) is not replaced by the car's.
                if (dealerObj != null) return;
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.optInt("code");
                    if (code == 0) {
                        JSONObject data = obj.optJSONObject("data");
                        // A null "data" means the car has no linked dealer, so the dealer item is
                        // hidden and its texts are cleared.
                        if (data != null) {//有经销商
                            dealerId = data.optString("dealer_id");
                            JSONObject dealer = data.optJSONObject("dealer");
                            dealerItemLayout.setVisibility(View.VISIBLE);
                            dealerNameText.setText(dealer.optString("name"));
                            dealerAddressText.setText(dealer.optString("address"));
                            dealerPhone=data.optString("phone");
                        } else {
                            dealerItemLayout.setVisibility(View.GONE);
                            dealerNameText.setText("");
                            dealerAddressText.setText("");
                        }
                    } else {
                        String error = obj.optString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this, null, false, null);

        String url = "https://dms-api.example/csapp/evhc/" + selectedCar.optString("vin") + "/dealer";
        task.execute(url);
    }

    /**
     * Asks whether selectedCar already has a booking on the chosen day, then submits. A non-zero
     * "data" value asks the user first: cancel does nothing and confirm submits. A zero value
     * submits directly. Network and parse failures show an alert and submit nothing.
     */
    private void checkBookingConflict() {
        HttpTask checkBookTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int info, Object tag) {
                DialogUtils.showAlert(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String str, Object tag) {
                try {
                    JSONObject obj = new JSONObject(str);
                    int code = obj.optInt("code");
                    if (code == 0) {
                        int result = obj.optInt("data", 0);
                        if (result != 0) {
                            DialogUtils.showConfirm(activity, getString(R.string.remindok), "该车当天已经有预约，您确认要继续吗?", "取消", "确认", new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    submitReservation();
                                }
                            });
                        } else {
                            submitReservation();
                        }
                    } else {
                        String error = obj.optString("msg");
                        DialogUtils.showAlert(activity, getString(R.string.reminderr), error, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showAlert(activity, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }
            }
        }, this, null, false, getString(R.string.waitingmsg));
        // bookingTime is converted to seconds and passed as a string, so the day is formatted as
        // yyyy-MM-dd for the query.
        String date = DialogUtils.formatTime(bookingTime / 1000 + "", "yyyy-MM-dd");
        String url = "https://app-api.example/cs2Api/app/booking_recards?vin=" + selectedCar.optString("vin") + "&booking_date=" + date + "&user_id=" + CustomApplication.getCurUser().optInt("_id")+"&brand_id=2";
        checkBookTask.execute(url);

    }

    /**
     * One handler for every row and button wired in initViews and the view-setup methods.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rtl_customer_service:
                // Calling needs a known dealer, just as submitting does.
                if (dealerObj == null&&dealerId==null) {
                    DialogUtils.showAlert(activity, null, "请先选择经销商", null, null);
                    return;
                }
                // A dealer object takes precedence over the phone from the car lookup. For the
                // lookup phone, the literal string "null" also counts as no number.
                String phone = "";
                if(dealerObj!=null)
                {
                    phone=dealerObj.optString("phone");
                    if ("".equals(phone) || phone == null) {
                        DialogUtils.showAlert(activity, "提示", "该经销商未登记电话", null, null);
                        return;
                    }
                }
                else
                {
                    if ("".equals(dealerPhone) || dealerPhone == null||"null".equals(dealerPhone)) {
                        DialogUtils.showAlert(activity, "提示", "该经销商未登记电话", null, null);
                        return;
                    }
                    phone = dealerPhone;
                }
                DialogUtils.showConfirm(activity, null, phone, "取消", "拨打", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //处理打电话
                        String[] perms = {Manifest.permission.CALL_PHONE};
                        // CALL_PHONE is a runtime permission. When it is missing, the request uses
                        // code 0, and onPermissionsGranted checks that code before calling.
                        if (EasyPermissions.hasPermissions(ResMainActivity.this, perms)) {
                            callDealer();
                        } else {
                            EasyPermissions.requestPermissions(ResMainActivity.this, "打电话必要的权限", 0, perms);
                        }
                    }
                });
                break;
            case R.id.btn_done_reservation:
                // Only booking type 3 goes through the same-day conflict check; types 1 and 2
                // submit directly.
                if (reservationType == 3) {
                    //先检查预约冲突
                    checkBookingConflict();

                } else {
                    submitReservation();
                }
                break;
            case R.id.rtl_choose_car:
                // With a single car there is nothing to switch to, so the tap is ignored; this
                // matches the arrow hidden in onCreate.
                if (carArray.length() > 1) showCarPopup();
                break;
            case R.id.rtl_service_type:
                showServiceTypePopup();
                break;
            case R.id.rtl_contact_way:
                Intent contactIntent = new Intent(this, ResContactActivity.class);
                contactIntent.putExtra("user_name", custName);
                contactIntent.putExtra("contact_phone", custPhone);
                startActivityForResult(contactIntent, 1);
                break;
            case R.id.rtl_dealer:
                // Opens the dealer list only while the arrow icon is visible; the pick comes back
                // under request code 2.
                if (dealerMore.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(this, DealerQueryActivity.class);
                    intent.putExtra("type", "res");
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.rtl_service_date:
                showDatePicker();
                break;
            case R.id.rtl_service_car:
                DialogUtils.showAlert(activity,null,"敬请期待",null,null);
                break;
            case R.id.rtl_activity_more:
                if (activityObj != null) {
                    Intent intent = new Intent(activity, ActivityDetailActivity.class);
                    intent.putExtra("data", activityObj.optInt("id"));
                    intent.putExtra("type", "view");
                    startActivity(intent);
                }
                break;
            case R.id.layout_remark:
                // The remark screen receives the current note, photo paths and tags so it can edit
                // them, and returns all three under request code 3.
                Intent remarkIntent = new Intent(this, ResAddRemarkActivity.class);
                remarkIntent.putExtra("note", remark);
                remarkIntent.putExtra("picNames", picNames);
                remarkIntent.putExtra("tags", tagArray.toString());
                startActivityForResult(remarkIntent, 3);
                break;
        }
    }

    /**
     * The order matters: the layout and views come first, then the Handler, then the car data,
     * which needs the views, and finally the dealer lookup, which needs selectedCar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_service);
        initViews();
        activity = this;
        // An anonymous Handler created on the main thread, so its callbacks can update views
        // directly.
        uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100://加载图片完成
                        // arg2 == 1 marks a successful load. The bitmap is fetched by imageKey and
                        // set on the ImageView that loadImageInto stored as the target.
                        if (msg.arg2 == 1) {
                            //请求成功加载图片
                            ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget) msg.obj;
                            Bitmap bitmap = DialogUtils.getBitmap(activity,  target.imageKey);
                            if (bitmap != null) ((ImageView) (target.targetView)).setImageBitmap(bitmap);
                        }
                        break;
                    case 1://图片上传完毕
                        // The dialog closes on any failure, or on the success that arrives while
                        // uploadCount is still 1, which is the last one. A failed upload does not
                        // decrement the count, so after a failure the count never reaches zero and
                        // this path does not open the success screen.
                        if (loadingDialog != null && (msg.arg2 == 0 || uploadCount <= 1)) loadingDialog.dismiss();
                        if (msg.arg2 == 0) {
                            DialogUtils.showAlert(activity, getString(R.string.reminderr), (String) msg.obj, null, null);
                        } else {
                            uploadCount--;
                            if (uploadCount == 0) {
                                DialogUtils.showMessage(activity, null, "预约提交成功", new Runnable() {
                                    @Override
                                    public void run() {

                                        Intent intent = new Intent(activity, ResSuccessOrDetailActivity.class);
                                        intent.putExtra("order_id", orderId);
                                        intent.putExtra("broadcase",broadcast);
                                        if (goodsArray.length() > 0) {
                                            intent.putExtra("goods_arr", goodsArray.toString());
                                        }
                                        startActivity(intent);
                                        if("shopping".equals(enterSource)) {
                                            //做个回传标志，给商城端,说明是从商城过来的
                                            Intent mIntent = new Intent();
                                            setResult(RESULT_OK, mIntent);
                                        }
                                        finish();
                                    }
                                });
                            }
                        }
                        break;
                }
            }
        };

        // With no registered car, the message is shown and the screen finishes; the rest of the
        // setup is skipped.
        carArray = CustomApplication.getItemList();
        if (carArray.length() == 0) {
            DialogUtils.showMessage(activity, null, "请先注册车辆", new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            if (carArray.length() > 1) carTypeMore.setVisibility(View.VISIBLE);
            else carTypeMore.setVisibility(View.GONE);
            try {
                // The first car is preselected, and its series name and plate are formatted the
                // same way as in the car popup.
                selectedCar = carArray.getJSONObject(0);
                String name=selectedCar.optString("series_name");
                if(name.length()>=10)
                    name=name.substring(0,10);
                String plateNo = selectedCar.optString("plate_no", "");
                if (plateNo == null || "".equals(plateNo)) {
                    carTypeText.setText(name + "：无车牌");
                } else {
                    carTypeText.setText(name + "："+selectedCar.optString("plate_no"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The contact row defaults to the current user's name and login phone until the
            // contact screen returns others.
            JSONObject userObject = CustomApplication.getCurUser();
            custName = userObject.optString("user_name");
            custPhone = userObject.optString("login_phone");
            contactWayText.setText(custName + "  " + custPhone);

            Intent intent = getIntent();
            // A missing "type" extra gives 0, which matches none of the cases below, so no
            // type-specific layout is shown.
            reservationType = intent.getIntExtra("type", 0);
            try {
                enterSource = intent.getStringExtra("enter");
            } catch (Exception e) {
                e.printStackTrace();
            }
            broadcast=intent.getStringExtra("broadcase");
            // The "data" extra holds different JSON for each type: a goods array for 1, an event
            // object for 2 and a dealer object for 3. If parsing fails, goodsArray stays empty and
            // activityObj stays null.
            switch (reservationType) {
                case 1:
                    try {
                        goodsArray = new JSONArray(intent.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showFittingView();
                    dealerItemLayout.setVisibility(View.GONE);
                    break;
                case 2:
                    try {
                        activityObj = new JSONObject(intent.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showActivityView();
                    dealerItemLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    showMaintenanceView();
                    serviceKind = 1;
                    try {
                        // A missing or malformed extra is caught here and leaves dealerObj null,
                        // so the separate dealer_id, name and address extras are tried next.
                        dealerObj = new JSONObject(intent.getStringExtra("data"));
                        dealerNameText.setText(dealerObj.optString("name"));
                        dealerAddressText.setText(dealerObj.optString("addr"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(dealerObj==null) {
                        try {
                            dealerId = intent.getStringExtra("dealer_id");
                            dealerNameText.setText(intent.getStringExtra("name"));
                            dealerAddressText.setText(intent.getStringExtra("address"));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    // The dealer item is shown only when either form of dealer is known.
                    if(dealerObj==null&&dealerId==null)
                        dealerItemLayout.setVisibility(View.GONE);
                    else
                        dealerItemLayout.setVisibility(View.VISIBLE);
                    break;
            }
            //查询经销商
            loadDealerInfo();
        }
    }


    /**
     * Binds one row per entry in goodsArray and reuses row views through a view holder stored in
     * the tag. getItem returns the position rather than the JSON object.
     */
    private class FittingAdapter extends BaseAdapter {
        private class FittingViewHolder {
            ImageView image;
            TextView nameText, typeText, priceText;
        }

        @Override
        public int getCount() {
            return goodsArray.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            FittingViewHolder vh;
            // The inflated row is attached to parent with attachToRoot set to false, so the list's
            // layout params apply and the list can still add the row itself.
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_reservation_fitting_detail, parent, false);
                vh = new FittingViewHolder();

                vh.image = (ImageView) view.findViewById(R.id.iv_fitting);
                vh.nameText = (TextView) view.findViewById(R.id.tv_fitting_name);
                vh.typeText = (TextView) view.findViewById(R.id.tv_fitting_type);
                vh.priceText = (TextView) view.findViewById(R.id.tv_fitting_price);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (FittingViewHolder) view.getTag();
            }
            try {
                JSONObject fitting = goodsArray.getJSONObject(position);
                vh.nameText.setText(fitting.optString("name", ""));
                vh.priceText.setText(DialogUtils.formatPrice(fitting.optString("price","")));
                // The picture loads asynchronously by goods id and the small-image version. It
                // arrives through the Handler's what-100 branch and is set on this row's
                // ImageView.
                loadImageInto(vh.image, fitting.optString("id"), fitting.optInt("img_ver_s", 0), activity);
                // Goods carrying a "vehicle_model_info" object show that model's name; others show
                // a dash.
                if (fitting.has("vehicle_model_info")) {
                    JSONObject modelObj = fitting.optJSONObject("vehicle_model_info");
                    vh.typeText.setText("已选择型号："+modelObj.optString("name", ""));
                } else {
                    vh.typeText.setText("已选择型号：-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Routes an asynchronous image load back to this activity. Using what 100 and this Handler
     * means the completion runs the branch in onCreate that sets the bitmap on targetView.
     */
    public void loadImageInto(Object viewObj, String dataId, int version, Activity activity) {
        ImageLoadParams params = new ImageLoadParams();
        params.what = 100;
        params.mode = 0;
        params.handler = uploadHandler;
        params.activity = activity;
        params.targetView = viewObj;
        params.version = version;
        params.loadTag = 6;
        new ImageLoader().load(dataId, params, true);
    }

    /**
     * One row per registered car, with the check icon on the row whose _id matches selectedCar.
     * The defaults -1 and -2 differ, so two cars that both lack _id never show as selected.
     */
    private class ViolationCarAdapter extends BaseAdapter {
        private class CarViewHolder {
            TextView plateText, carTypeText;
            ImageView selectedIcon;
        }

        @Override
        public int getCount() {
            return carArray.length();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CarViewHolder vh;
            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_pop_violation_car, null);
                vh = new CarViewHolder();
                vh.carTypeText = (TextView) view.findViewById(R.id.tv_car_type);
                vh.plateText = (TextView) view.findViewById(R.id.tv_licence_plate);
                vh.selectedIcon = (ImageView) view.findViewById(R.id.iv_select_status);
                view.setTag(vh);
            } else {
                view = convertView;
                vh = (CarViewHolder) view.getTag();
            }
            try {
                JSONObject car = carArray.getJSONObject(position);
                vh.carTypeText.setText(car.optString("series_name"));
                String plateNo = car.optString("plate_no", "");
                // An empty plate leaves the plate text as it was, and the car-type line is still
                // shown.
                if (plateNo != null && !"".equals(plateNo)) {
                    vh.plateText.setText(plateNo);
                }
                if (selectedCar.optInt("_id", -1) == car.optInt("_id", -2)) {
                    vh.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.selectedIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Request codes: 1 is the contact screen, 2 the dealer list, 3 the remark screen and 4 the
     * pick-up details. Any result other than RESULT_OK leaves the current values unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://联系人
                if (resultCode == RESULT_OK) {
                    custName = data.getStringExtra("user_name");
                    custPhone = data.getStringExtra("contact_phone");
                    contactWayText.setText(custName + "  " + custPhone);
                }
                break;
            case 2://经销商
                if (resultCode == RESULT_OK) {
                    try {
                        dealerItemLayout.setVisibility(View.VISIBLE);
                        // A dealer picked from the list becomes dealerObj, and from then on
                        // loadDealerInfo's callback no longer replaces it.
                        dealerObj = new JSONObject(data.getStringExtra("dealer_obj"));
                        dealerNameText.setText(dealerObj.optString("name"));
                        dealerAddressText.setText(dealerObj.optString("addr"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3://备注
                if (resultCode == RESULT_OK) {
                    remark = data.getStringExtra("note");
                    if (remark != null && remark.length() > 0) {
                        remarkContent.setVisibility(View.VISIBLE);
                        remarkContent.setText(remark);
                    } else {
                        remarkContent.setVisibility(View.GONE);
                    }
                    // Replaces the whole photo list. With any photos the label becomes a count,
                    // such as "图片 x 3"; with none, the label keeps its previous text.
                    picNames = data.getStringArrayListExtra("picNames");
                    if (picNames.size() != 0) {
                        remarkLabel.setTextColor(ContextCompat.getColor(activity, R.color.text_black_dark));
                        String picString = "图片 x " + picNames.size();
                        SpannableString s = new SpannableString(picString);
                        // The span covers only the final character of the label.
                        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.text_app_red)), s.length() - 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        remarkLabel.setText(s);
                    }
                    try {
                        // The tags string replaces tagArray. A parse error keeps the previous
                        // array.
                        tagArray = new JSONArray(data.getStringExtra("tags"));
                        Log.i("tag_select", tagArray.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 4:
                // Reads the pick-up fields from a Bundle in the "data" extra, each defaulting to
                // an empty string. Only a non-empty time is shown, in the darker text color.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getBundleExtra("data");
                    getCarTime = bundle.getString("get_car_time", "");
                    getCarName = bundle.getString("get_car_name", "");
                    getCarPhone = bundle.getString("get_car_phone", "");
                    getCarAddress = bundle.getString("get_car_address", "");
                    if (getCarTime != null && !"".equals(getCarTime)) {
                        serviceCarText.setText(getCarTime);
                        serviceCarText.setTextColor(ContextCompat.getColor(activity, R.color.text_black_dark));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the platform result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 0 is the one used for the call permission in onClick, so this callDealer
        // runs only after that request is granted.
        if (requestCode == 0&&perms.size()>0) {
            if (perms.contains(Manifest.permission.CALL_PHONE)) {
                callDealer();
            }
        }
    }
    //打电话
    public void callDealer() {
        // Picks the same number onClick showed: the dealer object's phone if present, otherwise
        // the phone from the car lookup. ACTION_CALL dials without further user input and needs
        // CALL_PHONE, so the permission is checked again and nothing happens if it is missing.
        String phone;
        if (dealerObj != null)
            phone = dealerObj.optString("phone");
        else
            phone = dealerPhone;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // 判断是否获得了权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }


    /**
     * Any denied permission, whatever the request code, shows only an alert; nothing is retried.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DialogUtils.showAlert(activity, "提示", "获取权限失败", null, null);

    }
}
