/*
 * Shows the vehicle health screen for one of the logged-in user's cars. onCreate binds the views
 * and shows the plate of the car at selectedIndex, then starts four requests: the selected car's
 * health record, the inspection code dictionary, the chat room list and the health activity list.
 * Each callback stores its result in a shared field: healthRecord, cardDict or healthData.
 * updateHealthViews paints the five section status colours and the check dates from healthRecord,
 * and bindCards reveals up to three activity cards per section from healthData. A bottom popup
 * lists the cars, and picking a different one changes selectedIndex and reloads only the health
 * record. onClick sends section taps to the detail screen once both the record and the dictionary
 * exist, and sends card taps to the activity detail screen with an id taken from healthData.
 */
package com.bellatra.landroverchina.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.bellatra.landroverchina.commonlib.net.HttpTask;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.function.BaseActivity;
import com.bellatra.landroverchina.repair.RepairMainActivity;
import com.bellatra.landroverchina.reservation.ResMainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  * 车辆监控健康页面
 */
public class HealthMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Anchor view whose window hosts the car popup in showCarPopup.
     */
    private RelativeLayout overlayLayout;
    /**
     * Cars of the current user, read once in onCreate; selectedIndex indexes into it and the popup
     * adapter sizes its list by it.
     */
    JSONArray carList;
    /**
     * Rebuilt on every showCarPopup call and kept in a field so the cancel button and a row tap
     * can dismiss it.
     */
    PopupWindow carPopup;
    TextView selectCarText, lastCheckText, nextCheckText, daysLeftText, chatButton;
    /**
     * Three card slots per section; the section keys are interior "10", exterior "20", engine
     * "30", chassis "40" and extra "50,60,70,80,90"; bindCards makes slot i visible only when the
     * activity array has an entry at index i.
     */
    RelativeLayout[] engineCards = new RelativeLayout[3], chassisCards = new RelativeLayout[3],
            extraCards = new RelativeLayout[3],
            interiorCards = new RelativeLayout[3], exteriorCards = new RelativeLayout[3];
    /**
     * Parallel to the card arrays by index, so titles[i] labels cards[i].
     */
    TextView[] exteriorTitles = new TextView[3], engineTitles = new TextView[3],
            chassisTitles = new TextView[3],
            extraTitles = new TextView[3], interiorTitles = new TextView[3];//各功能模块标题
    /**
     * One status indicator per section, coloured from cardColors by updateHealthViews.
     */
    View engineView, chassisView, extraView, interiorView, exteriorView;//车辆监测结果对应状态颜色
    /**
     * Its "_id" goes into the chat room and health activity requests.
     */
    JSONObject userInfo;//用户信息
    /**
     * Same object as this, assigned in onCreate for use inside the reservation button's listener.
     */
    Activity activity;
    /**
     * Starts at 0, so the first car is shown first; only a popup row tap changes it.
     * fetchHealthData and the adapter's check icon read it.
     */
    int selectedIndex = 0;//用户所选取车辆的索引位置
    /**
     * Stays null until the dictionary request succeeds. The section taps in onClick refuse to open
     * while it is null, and it is passed on as a string extra.
     */
    JSONObject cardDict;//车辆代码字典表
    /**
     * Maps a section key to an array of activity objects; bindCards and getActivityId read it.
     */
    JSONObject healthData;//车检活动列表
    /**
     * Null when the selected car has no record or the last request failed; updateHealthViews and
     * onClick both branch on that.
     */
    JSONObject healthRecord;//车检信息
    /**
     * Indexed by a section state from 0 to 3, e.g. state 2 picks cljk_view_2; index 0 is also used
     * for every section when there is no record.
     */
    final int[] cardColors = {R.color.cljk_view_0, R.color.cljk_view_1, R.color.cljk_view_2, R.color.cljk_view_3};//车检结果对应颜色值

    /**
     * 调节透明度
     *
     * @param bgAlpha
     */
    private void setWindowAlpha(float bgAlpha) {
        // The attributes are read, changed and written back because changing the returned object
        // alone does not update the window; this dims or restores the whole activity behind the
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 显示车辆列表
     */
    private void showCarPopup() {
        // Inflated with no parent; the PopupWindow constructor below sets its size.
        View popupView = getLayoutInflater().inflate(R.layout.pop_violation_car, null);
        ListView listViewPop = (ListView) popupView.findViewById(R.id.listView_pop);
        Button canCelPop = (Button) popupView.findViewById(R.id.btn_pop_cancel);
        // Full width and content height; the final true makes the popup focusable from creation.
        carPopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        carPopup.setFocusable(true);//加上这个popupwindow中的ListView才可以接收点击事件
        // A touch outside dismisses the popup, which runs the dismiss listener below and undims
        // the window.
        carPopup.setOutsideTouchable(true);
        carPopup.setAnimationStyle(R.style.popup_window_anim_bottom);
        // Dims the window before showing; the dismiss listener restores alpha 1.0 however the
        // popup closes: cancel, an outside touch or a row tap.
        setWindowAlpha(0.3f);
        carPopup.update();
        // Placed at the bottom of the window that holds overlayLayout.
        carPopup.showAtLocation(overlayLayout, Gravity.BOTTOM, 0, 0);
        // A new adapter on each opening, so the check icon reflects the current selectedIndex.
        listViewPop.setAdapter(new PlateAdapter());
        carPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        canCelPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carPopup.dismiss();
            }
        });

    }

    /**
     * 获取车辆检查数据详情
     */
    private void fetchHealthData() {
        // Loads the health record of the car at selectedIndex and repaints through
        // updateHealthViews. A non-zero code or a network error sets healthRecord to null before
        // repainting, so the screen and onClick never keep the previous car's data after a failed
        // switch.
        HttpTask request = new HttpTask(
                new HttpTask.RequestCallback() {
                    @Override
                    public void onSuccess(String result, Object tag) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A code of 0 marks success in the response envelope that all four
                            // requests in this class check.
                            if (jsonObject.optInt("code") == 0) {
                                // If "data" is missing, optJSONObject yields null and
                                // updateHealthViews falls back to the placeholder branch.
                                healthRecord = jsonObject.optJSONObject("data");
                                updateHealthViews();
                            } else {
                                String message = jsonObject.optString("msg");
                                // Cleared before the repaint so the placeholders replace the old
                                // values and the detail taps report no record.
                                healthRecord = null;
                                updateHealthViews();
                                DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.remindok), message, null, null);
                            }
                        } catch (JSONException e) {
                            // A body that cannot be parsed leaves healthRecord and the views
                            // unchanged; only the exception text is shown.
                            e.printStackTrace();
                            DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), e.toString(), null, null);
                        }

                    }

                    @Override
                    public void onError(int errorCode, Object tag) {
                        // Handled the same way as a non-zero code: clear, repaint to placeholders,
                        // then tell the user.
                        healthRecord = null;
                        updateHealthViews();
                        DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                    }
                }, this, null, false, getString(R.string.waitingmsg));

        JSONObject carInfo = null;
        try {
            // The selected car's "vin" becomes a segment of the request path.
            carInfo = carList.getJSONObject(selectedIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute("https://api-dms.carservice.example/csapp/vehicles/" + carInfo.optString("vin") + "/health");
    }

    /**
     * 获取聊天室列表
     */
    private void fetchChatRooms() {
        // The only effect of a successful call is to make chatButton visible when the "data" array
        // has at least one room. A network error changes nothing, so the button keeps the
        // visibility from the layout.
        HttpTask request = new HttpTask(
                new HttpTask.RequestCallback() {
                    @Override
                    public void onSuccess(String result, Object tag) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                //show the button
                                JSONArray rooms = jsonObject.optJSONArray("data");
                                // A missing or empty room list returns early and leaves the button
                                // as it is.
                                if (rooms == null || rooms.length() == 0) {
                                    return;
                                }
                                // Once visible, a tap reaches the R.id.showtext case in onClick.
                                chatButton.setVisibility(View.VISIBLE);
                            } else {
                                String message = jsonObject.optString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, Object tag) {
                    }
                }, this, null, false, null);
        request.execute("chat_rooms?" + userInfo.optInt("_id"));
    }

    /**
     * 获取车检字典表
     */
    private void fetchDictionary() {
        // Loads the inspection code dictionary into cardDict. No view is refreshed here because
        // the dictionary is read only when a section is tapped.
        HttpTask request = new HttpTask(
                new HttpTask.RequestCallback() {
                    @Override
                    public void onSuccess(String result, Object tag) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                // Kept as a JSONObject and turned into a string each time it goes
                                // out as the "cardict" extra.
                                cardDict = jsonObject.optJSONObject("data");
                            } else {
                                String message = jsonObject.optString("msg");
                                DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), message, null, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), e.toString(), null, null);
                        }

                    }

                    @Override
                    public void onError(int errorCode, Object tag) {
                        DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                    }
                }, this, null, false, getString(R.string.waitingmsg));
        request.execute("https://api-dms.carservice.example/csapp/evhc/dict");
    }

    /**
     * Fills the car popup's rows from carList. Each row stores its view holder as the row tag and
     * its list position as the plate text's tag, and the row click listener reads both back.
     */
    private class PlateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per car in carList.
            return carList.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the car object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlateAdapter.ViewHolder viewHolder;
            // A fresh row is inflated and its holder built once; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_violation_car, null);
                viewHolder = new PlateAdapter.ViewHolder();
                viewHolder.carTypeText = (TextView) convertView.findViewById(R.id.tv_car_type);
                viewHolder.plateText = (TextView) convertView.findViewById(R.id.tv_licence_plate);
                viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_select_status);
                // The position tag is set on both paths so that a recycled row reports its new
                // position when clicked.
                viewHolder.plateText.setTag(position);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PlateAdapter.ViewHolder) convertView.getTag();
                viewHolder.plateText.setTag(position);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between the selected and other rows.
            if (selectedIndex == position) {
                viewHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            }

            JSONObject car = carList.optJSONObject(position);
            viewHolder.carTypeText.setText(car.optString("series_name"));
            // A car with no plate_no leaves the plate text as it was.
            String plate_no = car.optString("plate_no", "");
            if (plate_no == null || "".equals(plate_no)) {

            } else {
                viewHolder.plateText.setText(plate_no);
            }
            // The listener reads the position from the tags rather than from the getView argument.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlateAdapter.ViewHolder viewHolder = (PlateAdapter.ViewHolder) view.getTag();
                    int position = (int) viewHolder.plateText.getTag();
                    // Tapping the car that is already selected only closes the popup and sends no
                    // new request.
                    if (selectedIndex != position) {
                        selectedIndex = position;
                        JSONObject car = carList.optJSONObject(position);
                        String plate_no = car.optString("plate_no", "");
                        if (plate_no == null || "".equals(plate_no)) {

                        } else {
                            // The header label follows the same rule and is updated only when a
                            // plate is present.
                            selectCarText.setText(plate_no);
                        }
                        // Only the health record depends on the car; the dictionary, chat room and
                        // activity requests take no car parameter, so they are not repeated.
                        fetchHealthData();//获取车检数据
                    }
                    // Closing the popup runs its dismiss listener, which undims the window.
                    carPopup.dismiss();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView carTypeText;
            TextView plateText;
            ImageView statusIcon;
        }
    }

    /**
     * 获取车检活动列表
     */
    private void fetchHealthActivities() {
        // Loads the activity list for the user and, on code 0 with a non-null "data" object, fills
        // the card slots of all five sections. On an error the cards keep their layout visibility.
        HttpTask request = new HttpTask(
                new HttpTask.RequestCallback() {
                    @Override
                    public void onSuccess(String result, Object tag) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optInt("code") == 0) {
                                healthData = jsonObject.optJSONObject("data");
                                if (healthData != null) {
                                    // Each key must match the key the response uses; the extra
                                    // section is looked up under the single combined string, not
                                    // under each code.
                                    bindCards("10", interiorCards, interiorTitles);
                                    bindCards("20", exteriorCards, exteriorTitles);
                                    bindCards("30", engineCards, engineTitles);
                                    bindCards("40", chassisCards, chassisTitles);
                                    bindCards("50,60,70,80,90", extraCards, extraTitles);
                                }
                            } else {
                                String message = jsonObject.optString("msg");
                                DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.remindok), message, null, null);
                            }
                        } catch (JSONException e) {
                            // A parse failure shows the exception text and leaves healthData
                            // unchanged.
                            DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), e.toString(), null, null);
                        }

                    }

                    @Override
                    public void onError(int errorCode, Object tag) {
                        DialogUtils.showDialog(HealthMainActivity.this, true, getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                    }
                }, this, null, false, getString(R.string.waitingmsg));
        request.execute("https://api-csapp-web-prod.carservice.example/cs2Api/app/health_activities?user_id=" + userInfo.optInt("_id") + "&brand_id=2");
    }

    /**
     * traversal the health activity data existing or not
     *
     * @param index
     * @param position
     * @return
     */
    public int getActivityId(String index, int position) {
        // Returns the "id" of the activity at the given slot in a section, or 0 when the section
        // has no activities or the entry has no id. Cards become visible only through bindCards
        // after healthData is set, so a tap on a shown card finds it filled.
        JSONArray activities = healthData.optJSONArray(index);
        if (activities == null || activities.length() == 0)
            return 0;
        // For a visible card the slot index is below the array length, because bindCards reveals
        // slot i only for an existing entry i.
        return activities.optJSONObject(position).optInt("id", 0);
    }


    /**
     * update the ui elements with data
     */
    public void updateHealthViews() {
        // With no record, the dates show the placeholder, the countdown shows zero days, and every
        // indicator takes the colour at index 0.
        if (healthRecord == null) {
            lastCheckText.setText("暂无");
            nextCheckText.setText("暂无");
            daysLeftText.setText("(还有0天)");
            interiorView.setBackgroundResource(cardColors[0]);
            exteriorView.setBackgroundResource(cardColors[0]);
            engineView.setBackgroundResource(cardColors[0]);
            chassisView.setBackgroundResource(cardColors[0]);
            extraView.setBackgroundResource(cardColors[0]);
        } else {
            // The "health" object holds a state per section under the same keys as the activity
            // data, plus the last check date and the recommended next date.
            JSONObject stateObj = healthRecord.optJSONObject("health");
            int state = 0;
            state = stateObj.optInt("10", 0);
            // States 0 to 3 select a colour; a larger value leaves the indicator with whatever
            // colour it had before.
            if (state <= 3) {
                interiorView.setBackgroundResource(cardColors[state]);
            }
            state = stateObj.optInt("20", 0);
            if (state <= 3) {
                exteriorView.setBackgroundResource(cardColors[state]);
            }
            state = stateObj.optInt("30", 0);
            if (state <= 3) {
                engineView.setBackgroundResource(cardColors[state]);
            }
            state = stateObj.optInt("40", 0);
            if (state <= 3) {
                chassisView.setBackgroundResource(cardColors[state]);
            }
            // optInt without a fallback still returns 0 when the key is absent.
            state = stateObj.optInt("50,60,70,80,90");
            if (state <= 3) {
                extraView.setBackgroundResource(cardColors[state]);
            }
            lastCheckText.setText(stateObj.optString("last_vhc_on"));
            String nextDate = stateObj.optString("recommend_next");
            nextCheckText.setText(nextDate);
            // The pattern needs a time part, so the date-only value gets " 00:00:00" appended and
            // parses as the start of that day in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date nextDateTime = simpleDateFormat.parse(nextDate + " 00:00:00");
                Date now = new Date();//给date赋值
                if (nextDateTime.getTime() > now.getTime()) {
                    // Integer division drops the partial day and the +1 counts it. Example: 2 days
                    // 5 hours ahead gives 53 h / 24 = 2, shown as "(还有3天)". When the next date is
                    // today or already past, the text shows zero days.
                    long days = (nextDateTime.getTime() - now.getTime()) / (1000 * 60 * 60 * 24);
                    daysLeftText.setText("(还有" + String.valueOf(days + 1) + "天)");
                } else {
                    daysLeftText.setText("(还有0天)");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bind the health card data to ui elements
     *
     * @param index
     * @param layouts
     * @param text
     */
    public void bindCards(String index, RelativeLayout[] layouts, TextView[] text) {
        // For each entry of the section's array, shows card slot i and sets its title from
        // "health_card_title". A missing or empty array returns early and leaves the section's
        // cards as they are.
        JSONArray activities = healthData.optJSONArray(index);
        if (activities == null || activities.length() == 0)
            return;
        for (int i = 0; i < activities.length(); i++) {
            JSONObject activity = activities.optJSONObject(i);
            layouts[i].setVisibility(View.VISIBLE);
            text[i].setText(activity.optString("health_card_title"));
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rtl_select_car:
                showCarPopup();
                break;
            // The chat button opens the repair progress screen, as its comment says.
            case R.id.showtext:
                //查看维修进度
                startActivity(new Intent(HealthMainActivity.this, RepairMainActivity.class));
                break;

            // The check icon and the last-record row share one branch; both need healthRecord and
            // pass its "details" value as a string.
            case R.id.check:
            case R.id.ll_data_last://最近车检记录
                if (healthRecord == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.remindok), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthLastActivity.class);
                intent.putExtra("data", healthRecord.optString("details"));
                startActivity(intent);
                break;
            // Each section row sends the record's vhc_id, the dictionary as a string, the last
            // check date, the section key and a title; the key is the same one used for that
            // section's colour and activity cards.
            case R.id.lljc://发动机舱检查
                if (healthRecord == null || cardDict == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.reminderr), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthDetailActivity.class);
                intent.putExtra("vhc_id", healthRecord.optString("vhc_id"));
                intent.putExtra("cardict", cardDict.toString());
                intent.putExtra("date", healthRecord.optJSONObject("health").optString("last_vhc_on"));
                intent.putExtra("section", "30");
                intent.putExtra("title", "发动机舱");
                startActivity(intent);
                break;
            // Card slots 0, 1 and 2 map to positions 0, 1 and 2 of the section's activity array;
            // the id goes out as the int extra "data".
            case R.id.jcnvivhd://发动机舱检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity
                        .class);
                intent.putExtra("data", getActivityId("30", 0));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.jcnvivhd1://发动机舱检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity
                        .class);
                intent.putExtra("data", getActivityId("30", 1));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.jcnvivhd2://发动机舱检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity
                        .class);
                intent.putExtra("data", getActivityId("30", 2));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.lldp://车辆底盘检查
                if (healthRecord == null || cardDict == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.reminderr), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthDetailActivity.class);
                intent.putExtra("vhc_id", healthRecord.optString("vhc_id"));
                intent.putExtra("cardict", cardDict.toString());
                intent.putExtra("date", healthRecord.optJSONObject("health").optString("last_vhc_on"));
                intent.putExtra("section", "40");
                intent.putExtra("title", "车辆底盘");
                startActivity(intent);
                break;
            case R.id.dpnvivhd://车辆底盘检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("40", 0));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.dpnvivhd1://车辆底盘检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("40", 1));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.dpnvivhd2://车辆底盘检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("40", 2));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            // The extra section's row passes the combined key as its section, matching the key
            // used for its colour and cards.
            case R.id.llew://额外检查项目
                if (healthRecord == null || cardDict == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.reminderr), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthDetailActivity.class);
                intent.putExtra("vhc_id", healthRecord.optString("vhc_id"));
                intent.putExtra("cardict", cardDict.toString());
                intent.putExtra("date", healthRecord.optJSONObject("health").optString("last_vhc_on"));
                intent.putExtra("section", "50,60,70,80,90");
                intent.putExtra("title", "额外检查项目");
                startActivity(intent);
                break;
            case R.id.ewnvivhd://额外检查项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("50,60,70,80,90", 0));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.ewnvivhd1://额外检查项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("50,60,70,80,90", 1));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.ewnvivhd2://额外检查项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("50,60,70,80,90", 2));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            // Interior cards read the activities under key "10".
            case R.id.nvivhd://车辆内检项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("10", 0));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.nvivhd1://车辆内检项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("10", 1));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.nvivhd2://车辆内检项目
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("10", 2));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.llnb://车辆内部检查
                if (healthRecord == null || cardDict == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.reminderr), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthDetailActivity.class);
                intent.putExtra("vhc_id", healthRecord.optString("vhc_id"));
                intent.putExtra("cardict", cardDict.toString());
                intent.putExtra("date", healthRecord.optJSONObject("health").optString("last_vhc_on"));
                intent.putExtra("section", "10");
                intent.putExtra("title", "车辆内部");
                startActivity(intent);
                break;
            case R.id.llwb://车辆外部检查
                if (healthRecord == null || cardDict == null) {
                    DialogUtils.showDialog(this, true, getString(R.string.reminderr), "暂无检查记录", null, null);
                    break;
                }
                intent = new Intent(HealthMainActivity.this, HealthDetailActivity.class);
                intent.putExtra("vhc_id", healthRecord.optString("vhc_id"));
                intent.putExtra("cardict", cardDict.toString());
                intent.putExtra("date", healthRecord.optJSONObject("health").optString("last_vhc_on"));
                intent.putExtra("section", "20");
                intent.putExtra("title", "车辆外部");
                startActivity(intent);
                break;
            // Exterior cards read the activities under key "20".
            case R.id.ivhd://车辆外部检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("20", 0));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.ivhd1://车辆外部检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("20", 1));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
            case R.id.ivhd2://车辆外部检查
                intent = new Intent(HealthMainActivity.this, ActivityDetailActivity.class);
                intent.putExtra("data", getActivityId("20", 2));
                intent.putExtra("type", "all");
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_main);
        activity = this;
        // Read from the application object; the popup, the plate label and fetchHealthData all
        // depend on it.
        carList = CustomApplication.getCurrentUserCarsList();
        userInfo = CustomApplication.getCurrentLoginUser();
        // Kept in a field as the anchor for the car popup.
        overlayLayout = (RelativeLayout) findViewById(R.id.layout_overlay);
        LinearLayout ll_data_last, jc, dp, nb, wb;
        TextView ew;
        jc = (LinearLayout) findViewById(R.id.lljc);
        jc.setOnClickListener(this);
        dp = (LinearLayout) findViewById(R.id.lldp);
        dp.setOnClickListener(this);
        ll_data_last = (LinearLayout) findViewById(R.id.ll_data_last);
        ll_data_last.setOnClickListener(this);
        // This section entry is a TextView, unlike the other section rows, but it uses the same
        // click handler.
        ew = (TextView) findViewById(R.id.llew);
        ew.setOnClickListener(this);
        nb = (LinearLayout) findViewById(R.id.llnb);
        nb.setOnClickListener(this);
        wb = (LinearLayout) findViewById(R.id.llwb);
        wb.setOnClickListener(this);


        // The slots are filled in order 0, 1, 2 to match the fixed positions onClick passes to
        // getActivityId.
        exteriorCards[0] = (RelativeLayout) findViewById(R.id.ivhd);
        exteriorCards[0].setOnClickListener(this);
        exteriorCards[1] = (RelativeLayout) findViewById(R.id.ivhd1);
        exteriorCards[1].setOnClickListener(this);
        exteriorCards[2] = (RelativeLayout) findViewById(R.id.ivhd2);
        exteriorCards[2].setOnClickListener(this);
        exteriorTitles[0] = (TextView) findViewById(R.id.ivhd_name);
        exteriorTitles[1] = (TextView) findViewById(R.id.ivhd_name1);
        exteriorTitles[2] = (TextView) findViewById(R.id.ivhd_name2);

        engineCards[0] = (RelativeLayout) findViewById(R.id.jcnvivhd);
        engineCards[0].setOnClickListener(this);
        engineCards[1] = (RelativeLayout) findViewById(R.id.jcnvivhd1);
        engineCards[1].setOnClickListener(this);
        engineCards[2] = (RelativeLayout) findViewById(R.id.jcnvivhd2);
        engineCards[2].setOnClickListener(this);
        engineTitles[0] = (TextView) findViewById(R.id.jcnvivhd_name);
        engineTitles[1] = (TextView) findViewById(R.id.jcnvivhd_name1);
        engineTitles[2] = (TextView) findViewById(R.id.jcnvivhd_name2);

        chassisCards[0] = (RelativeLayout) findViewById(R.id.dpnvivhd);
        chassisCards[0].setOnClickListener(this);
        chassisCards[1] = (RelativeLayout) findViewById(R.id.dpnvivhd1);
        chassisCards[1].setOnClickListener(this);
        chassisCards[2] = (RelativeLayout) findViewById(R.id.dpnvivhd2);
        chassisCards[2].setOnClickListener(this);
        chassisTitles[0] = (TextView) findViewById(R.id.dpnvivhd_name);
        chassisTitles[1] = (TextView) findViewById(R.id.dpnvivhd_name1);
        chassisTitles[2] = (TextView) findViewById(R.id.dpnvivhd_name2);


        extraCards[0] = (RelativeLayout) findViewById(R.id.ewnvivhd);
        extraCards[0].setOnClickListener(this);
        extraCards[1] = (RelativeLayout) findViewById(R.id.ewnvivhd1);
        extraCards[1].setOnClickListener(this);
        extraCards[2] = (RelativeLayout) findViewById(R.id.ewnvivhd2);
        extraCards[2].setOnClickListener(this);
        extraTitles[0] = (TextView) findViewById(R.id.ewnvivhd_name);
        extraTitles[1] = (TextView) findViewById(R.id.ewnvivhd_name1);
        extraTitles[2] = (TextView) findViewById(R.id.ewnvivhd_name2);


        interiorCards[0] = (RelativeLayout) findViewById(R.id.nvivhd);
        interiorCards[0].setOnClickListener(this);
        interiorCards[1] = (RelativeLayout) findViewById(R.id.nvivhd1);
        interiorCards[1].setOnClickListener(this);
        interiorCards[2] = (RelativeLayout) findViewById(R.id.nvivhd2);
        interiorCards[2].setOnClickListener(this);
        interiorTitles[0] = (TextView) findViewById(R.id.nvivhd_name);
        interiorTitles[1] = (TextView) findViewById(R.id.nvivhd_name1);
        interiorTitles[2] = (TextView) findViewById(R.id.nvivhd_name2);

        RelativeLayout rtl_select_car = (RelativeLayout) findViewById(R.id.rtl_select_car);
        rtl_select_car.setOnClickListener(this);
        // Stored in a field because fetchChatRooms makes it visible later.
        chatButton = (TextView) findViewById(R.id.showtext);
        chatButton.setOnClickListener(this);
        Button email = (Button) findViewById(R.id.email_sign_in_button);
        // Opens the reservation screen with "type" 3; when a record exists it also passes the
        // dealer id, name and address from the record's "details", otherwise only the type.
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ResMainActivity.class);
                intent.putExtra("type", 3);

                if (healthRecord != null) {
                    JSONObject details = healthRecord.optJSONObject("details");
                    intent.putExtra("dealer_id", details.optString("dealer_id"));
                    JSONObject dealer = details.optJSONObject("dealer");
                    intent.putExtra("name", dealer.optString("name"));
                    intent.putExtra("address", dealer.optString("address"));
                }
                startActivity(intent);
            }
        });
        // The car picker is shown only when the user has more than one car; otherwise the layout's
        // default visibility stays.
        if (carList != null && carList.length() > 1) {
            LinearLayout selectPlateText = (LinearLayout) findViewById(R.id.select_car);
            selectPlateText.setVisibility(View.VISIBLE);
        }
        // The check icon goes through the same handler as the last-record row.
        ImageView check_iv = (ImageView) findViewById(R.id.check);
        check_iv.setOnClickListener(this);
        ImageView project_back = (ImageView) findViewById(R.id.project_id);
        project_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // These must be assigned before fetchHealthData's callback runs updateHealthViews.
        engineView = findViewById(R.id.fdjcview);
        chassisView = findViewById(R.id.cldpview);
        extraView = findViewById(R.id.ewjcview);
        interiorView = findViewById(R.id.clnbview);
        exteriorView = findViewById(R.id.clwbview);
        lastCheckText = (TextView) findViewById(R.id.data_last);
        nextCheckText = (TextView) findViewById(R.id.data_next);
        daysLeftText = (TextView) findViewById(R.id.data_num);
        selectCarText = (TextView) findViewById(R.id.tv_select_car);

        // The plate of the first car is shown before any selection; an empty plate leaves the
        // label's layout text.
        JSONObject car = carList.optJSONObject(selectedIndex);
        String plate_no = car.optString("plate_no", "");
        if (plate_no == null || "".equals(plate_no)) {

        } else {
            selectCarText.setText(plate_no);
        }
        // The four requests run independently and may finish in any order; the colours and dates
        // depend only on this one, the cards only on the activity list, and the section taps wait
        // for both the record and the dictionary.
        fetchHealthData();//获取车检数据
        fetchDictionary();//获取车检代码字典表
        fetchChatRooms();//获取聊天室列表
        fetchHealthActivities();//获取车检活动列表
    }
}
