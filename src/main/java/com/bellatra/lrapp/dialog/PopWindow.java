/*
 * Shows a bottom popup for one map point of interest: its name, address, distance in km and
 * optional opening time, with buttons to navigate there through MapUtils or open
 * ChargDetailsActivity. The PopupWindow, its view and its slide-in animation are built on the
 * first call and reused by later calls on the same instance. Each call refills the texts, rebinds
 * the buttons to the new item and replaces the dismiss listener.
 */
package com.bellatra.lrapp.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.capgemini.app.bean.PoiBean;
import com.capgemini.app.ui.activity.ChargDetailsActivity;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.MapUtils;

public class PopWindow {

   /**
    * These fields are inflated and created once, using the context of the first call. Later calls
    * reuse them even if a different context is passed.
    */
   private View popupView;

   private TranslateAnimation animation;
   private PopupWindow popupWindow;

   public void showUpPop(Context context, PoiBean.AtsBean.PoilistBean item, PopupWindow.OnDismissListener onDismissListener) {

      if (popupWindow == null) {
         popupView = View.inflate(context, R.layout.popwindow_map, null);
         // The popup is full width and a fixed 420 pixels tall.
         popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, 420);
         popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
         });
         // A background drawable, focusability and outside touchability are set together so that
         // outside taps and the back key can close the popup.
         popupWindow.setBackgroundDrawable(new BitmapDrawable());
         popupWindow.setFocusable(true);
         popupWindow.setOutsideTouchable(true);
         // The Y offset moves from one full parent height below to zero, so the popup slides up
         // into place over 200 ms, accelerating as it goes.
         animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                 Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                 Animation.RELATIVE_TO_PARENT, 0);
         animation.setInterpolator(new AccelerateInterpolator());
         animation.setDuration(200);
      }

      // The popup is shown before its texts are filled in. This is fine because all of it happens
      // in the same UI pass.
      popupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      popupView.startAnimation(animation);

      TextView tvName = popupView.findViewById(R.id.tv_title_name);
      TextView tvAdd = popupView.findViewById(R.id.tv_add);
      TextView tvDistance = popupView.findViewById(R.id.tv_distance);
      TextView tvTime = popupView.findViewById(R.id.tv_time);
      //导航
      popupView.findViewById(R.id.btn_nav).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Navigation closes the popup first and then hands the address to MapUtils. The
            // details button leaves the popup open.
            popupWindow.dismiss();
            new MapUtils().showUpPop(context, item.getAddress());
         }
      });
      popupView.findViewById(R.id.btn_detalis).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(context, ChargDetailsActivity.class);
            // The details screen receives the item's id and raw distance string as the extras "id"
            // and "distance".
            intent.putExtra("id", item.getId());
            intent.putExtra("distance", item.getDistance());
            context.startActivity(intent);
         }
      });
      tvName.setText(item.getName());
      tvAdd.setText(item.getAddress());
      // The raw distance string is parsed to a double and passed through MapUtils.m2Km, and "km"
      // is appended. A null or non-numeric distance throws here.
      tvDistance.setText(MapUtils.m2Km(Double.parseDouble(item.getDistance())) + "km");
      // The opening-time line is hidden when there is no opening time, and is made visible again
      // for an item that has one, because the view is reused.
      if (TextUtils.isEmpty(item.getOpentime())) {
         tvTime.setVisibility(View.GONE);
      } else {
         tvTime.setVisibility(View.VISIBLE);
         tvTime.setText(item.getOpentime());
      }
      // This runs last and replaces the empty listener set at creation, so the caller's listener
      // fires on any dismissal, including the one from the navigation button.
      popupWindow.setOnDismissListener(onDismissListener);
   }


}
