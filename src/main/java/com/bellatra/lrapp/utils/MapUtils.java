/*
 * Map helpers built on the AMap SDK: camera moves, keyword POI search around a point, a popup that
 * launches one of three external map apps with an address, metre-to-kilometre formatting and a
 * keyed MD5 hex digest. Only the popup uses instance state: popupWindow, popupView and animation
 * are built on the first showUpPop call and reused afterwards. The other helpers are static and
 * keep no state between calls.
 */
package com.bellatra.lrapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.capgemini.app.util.AMapUtil;
import com.bellatra.lrapp.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class MapUtils {
    //跳转百度地图路径规划的页面
    private final String BAIDU_MAP_NAVI_URI = "baidumap://map/navi?query=";
    //百度地图应用
    private final String BAIDU_MAP_APP = "com.baidu.BaiduMap";
    //高德地图应用
    private final String GAODE_MAP_APP = "com.autonavi.minimap";
    //腾讯地图应用
    private final String TENXUN_MAP_APP = "com.tencent.map";
    /**
     * Built lazily by showUpPop and reused, so the popup layout is inflated once per MapUtils
     * instance.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TranslateAnimation animation;

    public static void moveMapToPosition(LatLng latLng, AMap map) {
        Log.i("xxx", "moveMapToPosition   getLatitude===" + latLng.latitude);
        // Animates over 300 ms to the target at zoom 17 with tilt and bearing 0; the completion
        // callbacks do nothing.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)), 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Same as the overload above, with the zoom level given by a.
     */
    public static void moveMapToPosition(LatLng latLng, AMap map, int a) {
        Log.i("xxx", "moveMapToPosition   getLatitude===" + latLng.latitude);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, a, 0, 0)), 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 关键字周边搜索
     *
     * @param context         上下文
     * @param _keywords       关键字
     * @param type            类型
     * @param _city           城市
     * @param poiSearchLatLng 中心点  （10000m范围内）
     * @param poiListener     搜索监听
     */
    public static void addCustomMarkersToMap(Context context, String _keywords, String type, String _city, LatLonPoint poiSearchLatLng,
                                             PoiSearch.OnPoiSearchListener poiListener) {
        // No marker is placed here; results arrive asynchronously in poiListener, and the caller
        // adds any markers.
        PoiSearch.Query query = new PoiSearch.Query(_keywords, type, _city);
        //关键字查询
        PoiSearch poiSearch = AMapUtil.getPoiSearch(context, query);
        //搜索中心  10000米范围内
        PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(poiSearchLatLng, 10000);
        // Limits results to a 10000 m radius around poiSearchLatLng.
        poiSearch.setBound(searchBound);
        //设置搜索监听
        poiSearch.setOnPoiSearchListener(poiListener);
        //异步搜索  --结果在poiListener接收
        poiSearch.searchPOIAsyn();
    }


    /**
     * 根据app包名打开对应的地图app
     *
     * @param map     GAODE_MAP_APP / BAIDU_MAP_APP / TENXUN_MAP_APP
     * @param context 上下文
     * @param add     地址
     */
    private void navigateForDestination(String map, Context context, String add) {
        // Each branch first checks that the app is installed and shows a toast if it is not; a map
        // value matching none of the three constants does nothing.
        if (map.equals(GAODE_MAP_APP)) {
            //启动高德地图
            if (!isApplicationInstall(context, GAODE_MAP_APP)) {
                ToastUtils.showShort(context, "请先安装高德地图客户端");
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication=应用名称&lat=&dev=0"));
                intent.setPackage(GAODE_MAP_APP);
                // This data replaces the URI given to the constructor, so the app receives a POI
                // keyword search for the percent-encoded address.
                intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(add)));
                context.startActivity(intent);
            }
        } else if (map.equals(BAIDU_MAP_APP)) {
            if (!isApplicationInstall(context, BAIDU_MAP_APP)) {
                ToastUtils.showShort(context, "请先安装百度地图客户端");
            } else {
                Intent intent = new Intent();
                // Opens the navigation URI with the encoded address as its query text.
                intent.setData(Uri.parse(BAIDU_MAP_NAVI_URI + Uri.encode(add)));
                context.startActivity(intent);
            }
        } else if (map.equals(TENXUN_MAP_APP)) {
            if (!isApplicationInstall(context, TENXUN_MAP_APP)) {
                ToastUtils.showShort(context, "请先安装腾讯地图客户端");
            } else {
                // Requests a driving route to the address; no package is set, so the system
                // resolves the app from the URI scheme.
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("qqmap://map/routeplan?type=drive&to=" + Uri.encode(add)));
                context.startActivity(intent);
            }
        }
    }

    //通过包名判断是否安装
    private static boolean isApplicationInstall(Context context, String packageName) {
        // PackageManager is asked; the manifest's <queries> names the three map apps so it can see them.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 选择导航地图弹窗
     */
    public void showUpPop(final Context context, final String add) {
        if (popupWindow == null) {
            popupView = View.inflate(context, R.layout.popwindow_select_map, null);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            // A background drawable is set together with focusable and outside-touchable, so a
            // touch outside the popup or the back key can dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            // Slides the content up from one parent height below its place into position over 200
            // ms, speeding up as it goes.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                    Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupView.startAnimation(animation);    //弹出动画

        //高德地图按钮
        popupView.findViewById(R.id.rl_gd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are bound again on every showUpPop call, so a click uses the context
                // and address from the latest call. The popup is dismissed after the launch
                // attempt whether or not the app was installed.
                navigateForDestination(GAODE_MAP_APP, context, add);
                popupWindow.dismiss();
            }
        });
        //百度地图
        popupView.findViewById(R.id.rl_baidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateForDestination(BAIDU_MAP_APP, context, add);
                popupWindow.dismiss();
            }
        });
        //腾讯地图
        popupView.findViewById(R.id.rl_tenx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateForDestination(TENXUN_MAP_APP, context, add);
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 计算传入的m 单位转km（公里）  保留两位小数
     */
    public static String m2Km(int m) {
        // Divides by 1000 as a double and always prints two decimals and at least one integer
        // digit. For example, 1234 gives "1.23", 500 gives "0.50" and 0 gives "0.00".
        // DecimalFormat uses the default locale, so the decimal separator can differ.
        DecimalFormat df = new DecimalFormat("#0.00");//保留两位小数
        String format = df.format(m / 1000d);
        return format + "";
    }

    /**
     * 计算传入的m 单位转km（公里）  保留两位小数
     */
    public static String m2Km(double m) {
        // Same formatting for a fractional metre count.
        DecimalFormat df = new DecimalFormat("#0.00");//保留两位小数
        String format = df.format(m / 1000d);
        return format + "";
    }

    /**
     * MD5加密
     */
    private static final String KEY = "YOUR_MD5_KEY";
    /**
     * md5 wraps its input as APPKEY, then the data, then '@', then KEY.
     */
    private static final String APPKEY = "YOUR_APP_KEY";

    public static String md5(String data){
        // A null data is concatenated as the text "null" under Java string concatenation.
        data=APPKEY+data+'@'+KEY;
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            byte[] bytes = md.digest(data.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns negative bytes into 0–255, and the padding keeps two
                // digits per byte. For example, byte 0x0a gives "a", then "0a", then "0A" after
                // upper-casing, so the result has 32 hex characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result.toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
