/*
 * Shows the user's selected car, a row of service shortcuts and a swipeable list of message cards
 * inside a pull-to-refresh scroll view. Pulling down calls the static loadCardMessages, which
 * stores the server response through CustomApplication.setSecondCache and sends a broadcast. The
 * receiver registered in onCreate then calls loadMessages, which rebuilds the messages array from
 * that cache, and the adapter redraws the list. The static fields (the singleton, the refresh
 * view, both handlers and the loading flag) are shared between these static and instance paths.
 * onCreate must run before loadImageInto or onResume, because both use cardHandler, and
 * onCreateView must run before any card load, because that ends the refresh animation.
 */
package com.bellatra.landroverchina.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.activity.ActivityDetailActivity;
import com.bellatra.landroverchina.commonlib.function.ActionCallback;
import com.bellatra.landroverchina.commonlib.function.CircleImageView;
import com.bellatra.landroverchina.commonlib.function.CustomApplication;
import com.bellatra.landroverchina.commonlib.function.DialogUtils;
import com.bellatra.landroverchina.commonlib.http.HttpTask;
import com.bellatra.landroverchina.commonlib.http.ImageLoadParams;
import com.bellatra.landroverchina.commonlib.http.ImageLoader;
import com.bellatra.landroverchina.commonlib.http.RequestTask;
import com.bellatra.landroverchina.dealer.DealerQueryActivity;
import com.bellatra.landroverchina.intelligentdrive.IntelligentDriveMainActivity;
import com.bellatra.landroverchina.message.MessageDetailActivity;
import com.bellatra.landroverchina.my.MyHistoryRescueActivity;
import com.bellatra.landroverchina.my.MyPointActivity;
import com.bellatra.landroverchina.registercar.CarDetailActivity;
import com.bellatra.landroverchina.registercar.RegisterCarMain;
import com.bellatra.landroverchina.repair.RepairMainActivity;
import com.bellatra.landroverchina.rescue.RescueMainActivity;
import com.bellatra.landroverchina.reservation.ResMainActivity;
import com.bellatra.landroverchina.reservation.ResSuccessOrDetailActivity;
import com.bellatra.landroverchina.store.StoreMainActivity;
import com.bellatra.landroverchina.violation.ViolationQueryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionCallback and keeps its message list in one JSONArray whose indexes match list
 * positions, so clicks, swipes and read marks all address a message by its row position.
 */
@SuppressLint("HandlerLeak")
public class ChekuFragment extends Fragment implements ActionCallback {

    /**
     * A single shared fragment returned by getInstance, so every caller gets the same fragment
     * object.
     */
    private static ChekuFragment instance = null;

    /**
     * Static so that the static loadCardMessages can end the refresh animation. It is assigned in
     * onCreateView, so a card load started before that point has no view to complete.
     */
    static PullToRefreshScrollView refreshScrollView;

    View rootView = null;
    SwipeMenuListView listView;
    PopupWindow carPopup;
    CircleImageView headImage;
    MyWelcomReceiver welcomeReceiver;
    /**
     * Receives the scroll-direction messages sent from onScrollChanged. Each getInstance call
     * replaces it, so only the most recent caller's handler gets them.
     */
    private static Handler parentHandler = null;
    /**
     * Created in onCreate. It receives image-load results, sent with what 100 by loadImageInto,
     * and also runs the delayed reload that onResume posts.
     */
    private static Handler cardHandler = null;
    /**
     * Set while a card request is in flight, so a second pull-to-refresh does not start a parallel
     * request; both callbacks clear it.
     */
    public static boolean loadingCards = false;
    /**
     * Unread messages first, then read ones, each tagged with a boolean "read" key by
     * loadMessages; the adapter, the click handler and the delete handler all index into it by row
     * position.
     */
    JSONArray messages = new JSONArray();
    /**
     * Formats each message's creation time as a year-month-day, hour-minute label in Chinese
     * units.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH时mm分");
    private BaseAdapter messageAdapter;
    private LayoutInflater inflater;

    LinearLayout contentLayout;
    LinearLayout registerCarLayout;

    /**
     * Cache timestamp that was last rendered; onResume rebuilds the list only when the cache
     * timestamp differs from this value.
     */
    long lastRefreshTime = 0;

    /**
     * Creates the fragment once and then reuses it, but stores the supplied handler on every call.
     */
    public static ChekuFragment getInstance(Handler handler) {
        if (instance == null) {
            instance = new ChekuFragment();
        }
        parentHandler = handler;
        return instance;
    }

    /**
     * Dims or restores the whole activity window by changing its alpha: 0.3 while the car popup is
     * open and 1.0 when it is dismissed.
     */
    private void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = f;
        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds a fresh popup each time the car header is tapped. It lists the registered cars plus
     * an "add car" row, dims the window behind it, and restores the window when it is dismissed by
     * any route.
     */
    private void showCarPopup() {
        View popupView = inflater.inflate(R.layout.pop_violation_car, null);
        ListView listView = (ListView) popupView.findViewById(R.id.listView_pop);
        Button cancleBtn = (Button) popupView.findViewById(R.id.btn_pop_cancel);

        // The fourth constructor argument makes the popup focusable; together with
        // outside-touchable, this lets a tap outside it dismiss it and trigger the alpha restore.
        carPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        carPopup.setFocusable(true);
        carPopup.setOutsideTouchable(true);
        carPopup.setAnimationStyle(R.style.popup_window_anim_bottom);
        setWindowAlpha(0.3f);

        carPopup.update();
        // Anchored to the bottom of the content layout across the full width, with its height
        // taken from its own content.
        carPopup.showAtLocation(contentLayout, Gravity.BOTTOM, 0, 0);

        ViolationCarAdapter adapter = new ViolationCarAdapter();
        listView.setAdapter(adapter);

        carPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carPopup.dismiss();
            }
        });
    }

    /**
     * Reads the car list once, when the adapter is built, and adds one trailing row for
     * registering a new car. With 2 cars, getCount is 3: rows 0 and 1 are cars and row 2 is the
     * add row.
     */
    private class ViolationCarAdapter extends BaseAdapter {
        JSONArray cars = CustomApplication.getItemList();

        @Override
        public int getCount() {
            return cars.length() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            CarItemHolder holder = null;
            View view = null;

            // The last position is always the add-car row, whatever the list contains.
            if (arg0 == getCount() - 1) {
                // A recycled view is reused only if its holder has the same kind (1 for the add
                // row, 0 for a car row); otherwise a new view is inflated.
                if (arg1 == null || ((CarItemHolder) arg1.getTag()).kind != 1) {
                    view = inflater.inflate(R.layout.item_pop_violation_add, null);
                    holder = new CarItemHolder();
                    holder.carTypeText = (TextView) view.findViewById(R.id.tv_car_type);
                    holder.kind = 1;

                    view.setTag(holder);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the registration screen and closes the popup. Because the car
                            // list was read when the adapter was built, a newly added car appears
                            // only the next time the popup opens.
                            Intent intent = new Intent(getActivity(), RegisterCarMain.class);
                            startActivity(intent);
                            carPopup.dismiss();
                        }
                    });
                } else {
                    view = arg1;
                }
            } else {
                // Looks up this position's car object, which supplies the series name and plate
                // bound below.
                JSONObject car = cars.optJSONObject(arg0);
                if (arg1 == null || ((CarItemHolder) arg1.getTag()).kind != 0) {
                    view = inflater.inflate(R.layout.item_pop_violation_car, null);
                    holder = new CarItemHolder();
                    holder.carTypeText = (TextView) view.findViewById(R.id.tv_car_type);
                    holder.plateText = (TextView) view.findViewById(R.id.tv_licence_plate);
                    holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_status);
                    holder.kind = 0;

                    view.setTag(holder);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CarItemHolder holder = (CarItemHolder) v.getTag();
                            int n = (int) holder.carTypeText.getTag();
                            // Tapping the car that is already selected only closes the popup.
                            // Choosing another car stores the new index and updates the header's
                            // plate, series name and image.
                            if (CustomApplication.getIndex() != n) {
                                CustomApplication.setIndex(n);

                                TextView tv = (TextView) rootView.findViewById(R.id.carname);
                                TextView tv1 = (TextView) rootView.findViewById(R.id.carsubname);

                                JSONObject jsonObject = CustomApplication.getCurrentItem();
                                String pn = jsonObject.optString("plate_no", "");
                                // The plate text is replaced only when the new car has a non-empty
                                // plate; otherwise the header keeps its previous plate text.
                                if (pn != null && !"".equals(pn)) {
                                    tv.setText(pn);
                                }
                                tv1.setText(jsonObject.optString("series_name"));
                                loadImageInto(headImage, jsonObject.optString("series_id"), jsonObject.optInt("_id"), getActivity());
                            }
                            carPopup.dismiss();
                        }
                    });
                } else {
                    view = arg1;
                    holder = (CarItemHolder) arg1.getTag();
                }

                // Refreshed on every bind so that the click handler sees this row's current
                // position.
                holder.carTypeText.setTag(arg0);
                String carName = car.optString("series_name");
                holder.carTypeText.setText(carName);

                String pn = car.optString("plate_no", "");
                if (pn != null && !"".equals(pn)) {
                    holder.plateText.setText(pn);
                } else {
                    // Cleared explicitly so that a recycled row does not show the previous car's
                    // plate.
                    holder.plateText.setText("");
                }
                // The check icon appears only on the row whose index matches the stored selection;
                // all other rows stay INVISIBLE, so every row keeps the same layout space.
                if (CustomApplication.getIndex() == arg0) {
                    holder.selectIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectIcon.setVisibility(View.INVISIBLE);
                }
            }

            return view;
        }

        /**
         * Holds a row's views, plus a kind value that tells car rows (0) and the add row (1) apart
         * when views are recycled.
         */
        private class CarItemHolder {
            TextView carTypeText;
            TextView plateText;
            ImageView selectIcon;
            int kind = 0;
        }
    }

    /**
     * Titles for message types 1 through 18, looked up at index type − 1; for example, type 3 uses
     * the third entry.
     */
    String[] messageTitles = {
            "活动提醒", "预约服务问卷调查", "道路救援问卷调查", "保险到期提醒",
            "优惠劵到期提醒", "预约确认", "系统升级", "积分通知", "车主关怀", "服务直播间",
            "道路救援", "预约变更", "预约到期", "预约取消", "救援到达前提醒", "救援到达", "救援取消", "救援完成"
    };
    /**
     * Icons parallel to messageTitles, with the same type − 1 indexing and the same 18 entries, so
     * both arrays must change together.
     */
    int[] messageIcons = {
            R.mipmap.cardeventj2x, R.mipmap.cardformj2x, R.mipmap.cardformj2x, R.mipmap.cardnoticej2x,
            R.mipmap.cardnoticej2x, R.mipmap.cardconfirmj2x, R.mipmap.cardtickj2x, R.mipmap.cardtickj2x,
            R.mipmap.cardtickj2x, R.mipmap.livej2x, R.mipmap.cardtickj2x, R.mipmap.cardnoticej2x,
            R.mipmap.cardeventj2x, R.mipmap.cardcancelj2x, R.mipmap.cardnoticej2x, R.mipmap.cardroadlr2x,
            R.mipmap.cardfailj2x, R.mipmap.jiuyuanend2x
    };

    /**
     * The list sits inside a scroll view, so it is given its full content height instead of
     * scrolling itself. Every row is counted at the measured height of row 0, plus one divider per
     * row. With 5 messages, 80 px rows and 2 px dividers, the height is 80×5 + 5×2 = 410.
     */
    public void updateListHeight() {
        int count = messageAdapter.getCount();

        // Inflates a fresh row 0 to measure. When messages is empty, getView still returns the
        // inflated row, because the JSONException is caught there; count is then 0, so the height
        // becomes 0.
        View v = messageAdapter.getView(0, null, listView);
        // Passing 0 for both specs measures the row unconstrained, at its natural size.
        v.measure(0, 0);
        int h = v.getMeasuredHeight() * count;
        h += (count * listView.getDividerHeight());
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = h;

        listView.setLayoutParams(params);
    }

    /**
     * Updates the badge directly only when row i is on screen. The child index is i minus the
     * first visible position: if the first visible row is 3 and i is 5, child 2 is used. Rows that
     * are off screen pick up the read flag from messages when they are next bound.
     */
    public void hideNewBadge(int i) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        if (i >= firstVisiblePosition && i <= lastVisiblePosition) {
            SwipeMenuLayout v = (SwipeMenuLayout) listView.getChildAt(i - firstVisiblePosition);
            // SwipeMenuLayout wraps each row, and the holder tag sits on its content view, not on
            // the wrapper.
            ListItemHolder li = (ListItemHolder) v.getContentView().getTag();
            li.newBadge.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing if the message is already read. Otherwise it marks the message read locally
     * first, then sends the server request and hides the badge without waiting for the reply. A
     * failed request only shows an alert, and the local read flag stays true.
     */
    public void markMessageRead(final int i, JSONObject jsonObject) {
        if (!jsonObject.optBoolean("read")) {
            try {
                jsonObject.put("read", true);
                // Writes the updated object back at the same index, so the adapter sees read=true
                // on its next bind.
                messages.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestTask readTask = new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onFailure(int i, Object o) {
                    DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }

                @Override
                public void onSuccess(String s, Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        if (jsonObject.optInt("code") != 0) {
                            String info = jsonObject.optString("msg");
                            DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), info, null, null);
                        }

                    } catch (Exception e) {
                        DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }, getActivity(), null, getString(R.string.waitingmsg), true, true);
            // The path carries the message's _id; the array's second element is an empty string.
            readTask.execute(new String[]{"https://api.carapp.example/cs2Api/app/messages/" + jsonObject.optString("_id") + "/read", ""});

            hideNewBadge(i);
        }
    }

    /**
     * Same flow as markMessageRead, but the request path is built from the msg_center prefix and
     * the message id. The click handler picks this variant for types 3, 4, 8, 10, 11 and 15–18.
     */
    public void markCenterMessageRead(final int i, JSONObject jsonObject) {
        if (!jsonObject.optBoolean("read")) {
            try {
                jsonObject.put("read", true);
                messages.put(i, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestTask readTask = new RequestTask(new RequestTask.PostCallback() {
                @Override
                public void onFailure(int i, Object o) {
                    DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
                }

                @Override
                public void onSuccess(String s, Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);

                        if (jsonObject.optInt("code") != 0) {
                            String info = jsonObject.optString("msg");
                            DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), info, null, null);
                        }

                    } catch (Exception e) {
                        DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                    }
                }
            }, getActivity(), null, getString(R.string.waitingmsg), true, true);
            readTask.execute(new String[]{"msg_center/" + jsonObject.optString("_id") + "/read", ""});

            hideNewBadge(i);
        }
    }

    /**
     * Static so that pull-to-refresh and onResume can both trigger it. If a load is already
     * running, it only ends the refresh animation. On success with code 0 it stores the response's
     * "data" object and broadcasts CardmessageGet; the receiver then rebuilds the list. Parse
     * errors are ignored, leaving the list unchanged.
     */
    public static void loadCardMessages(final Activity activity) {
        if(loadingCards) {
            refreshScrollView.onRefreshComplete();
            return;
        }
        loadingCards = true;

        HttpTask messageTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int i, Object o) {
                refreshScrollView.onRefreshComplete();
                loadingCards = false;
            }

            @Override
            public void onSuccess(String s, Object o) {
                loadingCards = false;
                refreshScrollView.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.optInt("code") == 0) {
                        // The cached data object must contain the "all" and "dict" keys that
                        // loadMessages reads.
                        CustomApplication.setSecondCache(jsonObject.optJSONObject("data"));
                        Intent intent = new Intent();
                        intent.setAction("com.bellatra.landroverchina.CardmessageGet");
                        intent.putExtra("code", 0);
                        ((Activity)o).sendBroadcast(intent);
                    }
                }catch (Exception e) {
                }
            }
        }, activity, activity, false, null);
        // The query carries the current user's _id from CustomApplication.getCurUser.
        messageTask.execute(new String[]{"https://api.carapp.example/cs2Api/app/msg_cards?user_id=" + CustomApplication.getCurUser().optInt("_id") + "&brand_id=2"});
    }

    /**
     * Unlike marking a message read, this waits for the server to return code 0 before changing
     * the local list. It then hands the captured row index and the array to
     * DialogUtils.removeItem, refreshes the adapter and resizes the list.
     */
    public void deleteMessage(final int i, JSONObject jsonObject) {
        HttpTask deleteTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int i, Object o) {
                DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String s, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optInt("code") == 0) {
                        DialogUtils.removeItem(i, messages);
                        messageAdapter.notifyDataSetChanged();
                        updateListHeight();
                    } else {
                        String info = jsonObject.optString("msg");
                        DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), info, null, null);
                    }

                } catch (Exception e) {
                    DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, getActivity(), null, true, getString(R.string.waitingmsg));
        deleteTask.execute(new String[]{"https://api.carapp.example/cs2Api/app/messages/" + jsonObject.optString("_id")});
    }

    /**
     * Same as deleteMessage, but for messages addressed through the msg_center path; the swipe
     * handler picks it for types 3, 10, 11 and 15–18.
     */
    public void deleteCenterMessage(final int i, JSONObject jsonObject) {
        HttpTask deleteTask = new HttpTask(new HttpTask.RequestCallback() {
            @Override
            public void onFailure(int i, Object o) {
                DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), "无法连接网络，请稍后重试！", null, null);
            }

            @Override
            public void onSuccess(String s, Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.optInt("code") == 0) {
                        DialogUtils.removeItem(i, messages);
                        messageAdapter.notifyDataSetChanged();
                        updateListHeight();
                    } else {
                        String info = jsonObject.optString("msg");
                        DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), info, null, null);
                    }

                } catch (Exception e) {
                    DialogUtils.showAlert(getActivity(), getString(R.string.reminderr), e.toString(), null, null);
                }
            }
        }, getActivity(), null, true, getString(R.string.waitingmsg));
        deleteTask.execute(new String[]{"msg_center/" + jsonObject.optString("_id")});
    }

    /**
     * When a car is registered, it shows the car list, hides the register prompt and fills the
     * header with the current car's plate, series and image. Otherwise it hides the whole scroll
     * view; the hasRegisteredCar check has already shown the registration dialog by then.
     */
    public void refreshCarInfo() {
        boolean b = hasRegisteredCar();
        if (b) {
            registerCarLayout.setVisibility(View.INVISIBLE);
            (rootView.findViewById(R.id.carlistmain)).setVisibility(View.VISIBLE);
            (rootView.findViewById(R.id.unregistercarlist)).setVisibility(View.GONE);

            TextView tv = (TextView) rootView.findViewById(R.id.carname);
            TextView tv1 = (TextView) rootView.findViewById(R.id.carsubname);

            JSONObject jsonObject = CustomApplication.getCurrentItem();
            String plateNo = jsonObject.optString("plate_no", "");
            if (plateNo != null && !"".equals(plateNo)) {
                tv.setText(plateNo);
            }
            tv1.setText(jsonObject.optString("series_name"));

            loadImageInto(headImage, jsonObject.optString("series_id"), jsonObject.optInt("_id"), getActivity());
        } else {
            refreshScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats a null or empty car list as no car. It then shows a two-button dialog whose back
     * button does nothing and whose register button opens RegisterCarMain, and returns false. The
     * reservation, violation and rescue shortcuts use it as a gate.
     */
    public boolean hasRegisteredCar() {
        JSONArray l = CustomApplication.getItemList();

        boolean b = true;
        if (l == null || l.length() == 0) {
            DialogUtils.showAlert(getActivity(), null, "您尚未注册车辆，请先注册车辆", "返回", "注册车辆", new Runnable() {
                @Override
                public void run() {}
            }, new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), RegisterCarMain.class);
                    startActivity(intent);
                }
            });
            b = false;
        }

        return b;
    }

    /**
     * The image is requested by a path made from the series id plus the suffix "-y-1". The result
     * comes back asynchronously as a what-100 message to cardHandler, which sets the bitmap on the
     * target view.
     */
    public void loadImageInto(Object host, String seriesId, int carId, Activity activity) {
        ImageLoadParams params = new ImageLoadParams();
        // Must match case 100 in cardHandler's handleMessage, or the loaded image is never
        // applied.
        params.what = 100;
        params.successFlag = 0;
        params.handler = cardHandler;
        params.activity = activity;
        params.target = host;
        params.placeholder = 0;
        params.cornerRadius = 22;
        ImageLoader loader = new ImageLoader();

        String path = seriesId + "-y-1";
        loader.load(path, params, true);
    }

    /**
     * Registers the receiver for the card broadcast and creates cardHandler before onCreateView
     * runs. The Handler is created without a Looper argument, so it binds to this thread's looper,
     * the main thread here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        welcomeReceiver = new MyWelcomReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.bellatra.landroverchina.CardmessageGet");
        getActivity().registerReceiver(welcomeReceiver, filter);

        cardHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch(msg.what) {
                    case 100:
                        // Acts only on messages whose arg2 is 1. It loads the bitmap from the
                        // target's path and sets it on the target view, which is cast to
                        // CircleImageView; a null bitmap leaves the view unchanged.
                        if(msg.arg2 == 1) {
                            ImageLoadParams.ImageLoadTarget target = (ImageLoadParams.ImageLoadTarget)msg.obj;
                            Bitmap bitmap = DialogUtils.loadBitmap(getActivity(), target.path);
                            if(bitmap != null) {
                                ((CircleImageView)target.view).setImageBitmap(bitmap);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Pairs with the registration in onCreate; it must run while getActivity still returns the
     * host activity.
     */
    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(welcomeReceiver);
        super.onDestroy();
    }

    /**
     * Rebuilds the list after loadCardMessages broadcasts. A missing "code" extra defaults to 0
     * and is therefore treated as success.
     */
    public class MyWelcomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bellatra.landroverchina.CardmessageGet")) {
                if(intent.getIntExtra("code", 0) == 0) {
                    loadMessages();
                    // Resizing before the notify works because updateListHeight reads the count
                    // straight from the adapter, which uses the freshly rebuilt messages array.
                    updateListHeight();
                    messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns early, leaving messages unchanged, when the cache is null or empty. Otherwise "all"
     * holds two arrays of ids, "unread" and "read", that are looked up in "dict". Unread ["a"]
     * with read ["b","c"] gives [a(read=false), b(true), c(true)].
     */
    public void loadMessages() {
        JSONObject messageCache = CustomApplication.getSecondCache();

        if(messageCache == null || messageCache.length() == 0) {
            return;
        }

        JSONObject all = messageCache.optJSONObject("all");

        JSONArray unreadMessages = all.optJSONArray("unread");
        JSONArray readMessages = all.optJSONArray("read");

        JSONObject dict = messageCache.optJSONObject("dict");

        // Replaced with a new array rather than cleared, so the adapter, which reads the field on
        // each call, sees the new contents at once.
        messages = new JSONArray();

        int s = 0;
        if(unreadMessages != null && unreadMessages.length() != 0) {
            for (int i = 0; i < unreadMessages.length(); i++) {
                try {
                    // An id missing from dict makes getJSONObject throw before s is incremented,
                    // so that message is skipped and the array has no gap. The read flag is
                    // written into the dict object itself.
                    JSONObject msg = dict.getJSONObject(unreadMessages.optString(i));
                    msg.put("read", false);
                    messages.put(s++, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if(readMessages != null && readMessages.length() != 0) {
            for (int i = 0; i < readMessages.length(); i++) {
                try {
                    JSONObject msg = dict.getJSONObject(readMessages.optString(i));
                    msg.put("read", true);
                    messages.put(s++, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Wires the scroll listener, pull-to-refresh, message list, swipe-delete menu, touch handling
     * and shortcut buttons. It keeps references to the inflater and root view, which the popup,
     * adapters and car header use later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        View rootView = inflater.inflate(R.layout.fragment_cheku, container, false);
        this.rootView = rootView;

        contentLayout = (LinearLayout) rootView.findViewById(R.id.chekusv);

        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.ObservableScrollViewcc);
        ((PullToRefreshScrollView.ObservableScrollView) refreshScrollView.getLzlScrollView()).setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Reports scroll direction to parentHandler only for jumps larger than 35 px
                // between callbacks. From oldy 200 to y 150 (50 px up) it sends arg1 2; a downward
                // jump of more than 35 px sends arg1 1. Smaller moves send nothing.
                if (y < oldy) {
                    if (oldy - y > 35) {
                        Message msg = parentHandler.obtainMessage(1, 2, 0, null);
                        parentHandler.sendMessage(msg);
                    }
                }
                if (y > oldy) {
                    if (y - oldy > 35) {
                        Message msg = parentHandler.obtainMessage(1, 1, 0, null);
                        parentHandler.sendMessage(msg);
                    }
                }
            }
        });

        // Only pulling from the top refreshes; the pull-up callback stays empty.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> decorView) {
                loadCardMessages(getActivity());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> decorView) {

            }
        });

        listView = (SwipeMenuListView) rootView.findViewById(R.id.list_item);

        // A row shows the type's icon and title, the formatted time, the content and a "new" badge
        // for unread messages.
        messageAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return messages.length();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @SuppressWarnings("deprecation")
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ListItemHolder holder;
                View v = null;

                if (convertView == null) {
                    holder = new ListItemHolder();

                    // Inflated with the parent but not attached, so the row's layout parameters
                    // come from the list.
                    v = ChekuFragment.this.inflater.inflate(R.layout.frarment_cheku_list_item, parent, false);
                    holder.titleLayout = (RelativeLayout) v.findViewById(R.id.titleRl);
                    holder.titleText = (TextView) v.findViewById(R.id.content1);
                    holder.timeText = (TextView) v.findViewById(R.id.content2);
                    holder.contentText = (TextView) v.findViewById(R.id.content4);
                    holder.arrowIcon = (ImageView) v.findViewById(R.id.enterIM);
                    holder.headIcon = (ImageView) v.findViewById(R.id.headicon);
                    holder.newBadge = (ImageView) v.findViewById(R.id.imagenew);

                    v.setTag(holder);
                } else {
                    v = convertView;
                    holder = (ListItemHolder) v.getTag();
                }

                try {

                    JSONObject message = messages.getJSONObject(position);

                    int type = message.optInt("type");
                    // A type outside 1–18 would index past both lookup arrays, so such a row is
                    // returned without binding.
                    if (type < 1 || type > 18)
                        return v;

                    holder.headIcon.setImageResource(messageIcons[type - 1]);
                    holder.titleText.setText(messageTitles[type - 1]);
                    // created_at is in seconds; multiplying by 1000 converts it to the
                    // milliseconds that Date expects.
                    Date d = new Date(message.optLong("created_at") * 1000);
                    holder.timeText.setText(dateFormat.format(d));
                    holder.contentText.setText(message.optString("content"));
                    if (message.optBoolean("read")) {
                        holder.newBadge.setVisibility(View.INVISIBLE);
                    } else {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return v;
            }
        };


        listView.setFocusable(false);
        listView.setAdapter(messageAdapter);

        // Sizes the list at creation, when messages may still be empty and the height may
        // therefore be 0.
        updateListHeight();

        // Routes each message type to its screen and marks the message read. Types 2, 5 and 7 are
        // only marked read. Types 6 and 12–14 are marked first and then open the reservation
        // detail with the message's entity_id as the order id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject message = null;

                try {
                    message = messages.getJSONObject(position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                switch (message.optInt("type")) {
                    case 1: {
                        Intent intent = new Intent(getActivity(), ActivityDetailActivity.class);
                        // The entity id is read as an int here but as a string for type 3, so the
                        // receiving screens expect different extra types.
                        intent.putExtra("data", message.optInt("entity_id"));
                        intent.putExtra("type", "all");
                        startActivity(intent);
                        markMessageRead(position, message);
                    }
                    break;
                    case 2:
                    case 5:
                    case 7:
                        markMessageRead(position, message);
                        break;
                    case 3: {
                        Intent intent = new Intent(getActivity(), RescueQuestionActivity.class);
                        intent.putExtra("orderid", message.optString("entity_id"));
                        startActivity(intent);
                        markCenterMessageRead(position, message);
                    }
                    break;
                    case 4:
                        markCenterMessageRead(position, message);
                        break;
                    case 6:
                    case 12:
                    case 13:
                    case 14: {
                        markMessageRead(position, message);
                        Intent intent = new Intent(getActivity(), ResSuccessOrDetailActivity.class);
                        intent.putExtra("order_id", message.optInt("entity_id"));
                        startActivity(intent);
                    }
                    break;
                    case 8: {
                        Intent intent = new Intent(getActivity(), MyPointActivity.class);
                        startActivity(intent);
                        markCenterMessageRead(position, message);
                    }
                    break;
                    case 9: {
                        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
                        intent.putExtra("data", message.toString());
                        // Passes the message JSON and its list position to the detail screen.
                        intent.putExtra("datai", position);
                        startActivity(intent);
                        markMessageRead(position, message);
                    }
                    break;
                    case 10: {
                        Intent intent = new Intent(getActivity(), RepairMainActivity.class);
                        startActivity(intent);
                        markCenterMessageRead(position, message);
                    }
                    break;
                    case 11:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        Intent intent = new Intent(getActivity(), MyHistoryRescueActivity.class);
                        startActivity(intent);
                        markCenterMessageRead(position, message);
                    }
                    break;
                    default:
                        break;
                }
            }
        });

        // Every row gets one 70 dp delete item, so index 0 is the only menu index that the click
        // handler needs to check.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setBackground(R.color.colorEnableButton);
                deleteItem.setWidth(DialogUtils.dpToPx(getActivity(), 70.0f));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(0xFFFFFFFF);
                deleteItem.setTitleSize(14);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        // The swipe direction sets which way rows swipe to show the delete button.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        // Routes deletion to the matching endpoint by type. Types 4, 5, 7 and 8 have no case, so
        // swiping delete on them sends no request. Returning false makes the library close the
        // swiped row.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (index == 0) {
                    JSONObject message = null;

                    try {
                        message = messages.getJSONObject(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    switch (message.optInt("type")) {
                        case 1:
                        case 2:
                        case 6:
                        case 9:
                        case 12:
                        case 13:
                        case 14:
                            deleteMessage(position, message);
                            break;
                        case 3:
                        case 10:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            deleteCenterMessage(position, message);
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // The same listener watches both views, so horizontal swipes started on either of them are
        // detected.
        contentLayout.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);

        final LinearLayout yuyue = (LinearLayout) rootView.findViewById(R.id.yuyue);
        yuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reservation, violation query and rescue need a registered car; the store,
                // intelligent-drive and dealer shortcuts open without that check.
                if (hasRegisteredCar()) {
                    Intent intent = new Intent(getActivity(), ResMainActivity.class);
                    // The target screen receives a "type" extra of 3 for this entry.
                    intent.putExtra("type", 3);
                    startActivity(intent);
                }
            }
        });

        final LinearLayout store = (LinearLayout) rootView.findViewById(R.id.store);
        store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StoreMainActivity.class);
                startActivity(intent);
            }
        });

        final LinearLayout weixiudian = (LinearLayout) rootView.findViewById(R.id.zhineng);
        weixiudian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IntelligentDriveMainActivity.class);
                startActivity(intent);
            }
        });

        final LinearLayout jingxiaoshang = (LinearLayout) rootView.findViewById(R.id.jingxiaoshang);
        jingxiaoshang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DealerQueryActivity.class);
                intent.putExtra("type", "dealer");
                startActivity(intent);
            }
        });

        final LinearLayout weizhang = (LinearLayout) rootView.findViewById(R.id.weizhang);
        weizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasRegisteredCar()) {
                    Intent intent = new Intent(getActivity(), ViolationQueryActivity.class);
                    startActivity(intent);
                }
            }
        });

        final LinearLayout jiuyuan = (LinearLayout) rootView.findViewById(R.id.jiuyuan);
        jiuyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasRegisteredCar()) {
                    Intent intent = new Intent(getActivity(), RescueMainActivity.class);
                    startActivity(intent);
                }
            }
        });

        registerCarLayout = (LinearLayout) rootView.findViewById(R.id.registercar);
        registerCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RegisterCarMain.class);
                startActivity(intent);
            }
        });

        // Tapping the car header opens the car-selection popup.
        LinearLayout carLayout = (LinearLayout) rootView.findViewById(R.id.ll_carmessage);
        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarPopup();
            }
        });

        headImage = (CircleImageView) rootView.findViewById(R.id.imagehead);
        // Sends the currently selected car's JSON as a string to the detail screen.
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CarDetailActivity.class);
                intent.putExtra("data", CustomApplication.getCurrentItem().toString());
                startActivity(intent);
            }
        });

        return rootView;
    }

    /**
     * Gesture state that persists across MotionEvents: the touch-down point, and whether this
     * gesture has already been classified as horizontal.
     */
    private int touchDownX = 0;
    private int touchDownY = 0;
    private boolean interceptingTouch = false;
    private boolean horizontalSwipe = false;

    // Once a gesture turns out to be mostly horizontal, keeps the container from intercepting it
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean b = false;
            // For a view with id scroll, it returns horizontalSwipe, so that view's events are
            // consumed while a horizontal gesture is active. For any other view it returns false
            // and only observes the events.
            if (v.getId() == R.id.scroll) {
                b = horizontalSwipe;
            } else {
                switch (event.getAction()) {
                    // Records the start point that the first move is compared against.
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                    }
                    break;
                    // Resets all flags on release or cancel so that the next gesture is classified
                    // from scratch.
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                        horizontalSwipe = false;
                        contentLayout.requestDisallowInterceptTouchEvent(false);
                        interceptingTouch = false;
                    }
                    break;
                    // Classifies the gesture only once, on the first move with more horizontal
                    // than vertical travel. Down at (100,100) and move to (130,110) gives 30 > 10,
                    // so it locks as horizontal. Equal distances, including the first zero-length
                    // move, do not lock.
                    case MotionEvent.ACTION_MOVE: {
                        if (!interceptingTouch) {
                            int dataX = (int) event.getX();
                            int dataY = (int) event.getY();

                            int xlen = Math.abs(dataX - touchDownX);
                            int ylen = Math.abs(dataY - touchDownY);

                            if (ylen < xlen) {
                                horizontalSwipe = true;
                                // requestDisallowInterceptTouchEvent is passed up the view
                                // hierarchy, so the surrounding scroll containers stop
                                // intercepting and the row keeps receiving the swipe.
                                contentLayout.requestDisallowInterceptTouchEvent(true);
                                interceptingTouch = true;
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }

            }

            return b;
        }
    };

    /**
     * Tag object on each message row's content view; hideNewBadge reads it to reach the badge of a
     * row on screen.
     */
    class ListItemHolder {
        RelativeLayout titleLayout;
        TextView titleText;
        TextView timeText;
        TextView contentText;
        ImageView arrowIcon;
        ImageView headIcon;
        ImageView newBadge;
    }

    /**
     * Acts only when the cache timestamp differs from the last one rendered. If the cache is more
     * than 60 s old, it posts a network reload to run 5 s later, and in every case it redraws from
     * the current cache right away. With a cache time of T and a current time of T+90000, 90000 >
     * 60000, so the reload is scheduled.
     */
    @Override
    public void onResume() {
        super.onResume();
        long date = CustomApplication.getSecondCacheTime();
        if(date != lastRefreshTime) {
            Date d = new Date();
            if(d.getTime() > (date + 60000)) {
				// The delayed runnable calls getActivity when it runs, not when it is posted.
				cardHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadCardMessages(getActivity());
					}
				}, 5000);
			}

            loadMessages();
            updateListHeight();
            messageAdapter.notifyDataSetChanged();

            // Recorded so that returning to this screen without a new cache skips both the reload
            // and the rebuild.
            lastRefreshTime = date;
        }
    }
}
