/*
 * Bottom-anchored popup that lists CarBean entries in a vertical RecyclerView, reports the tapped
 * position through OnSelectCallback and then closes itself. The constructor inflates and binds the
 * content view, wires the adapter and sets the dismiss listener. After that, setList supplies
 * data, optionally with a selected index, and showPopupWindow opens or closes the window. Opening
 * dims the activity through darkenBackgroud, and every dismissal restores it.
 */
package com.capgemini.app.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capgemini.app.bean.CarBean;
import com.capgemini.app.ui.adatper.WorkshopSelectAdatper;
import com.bellatra.lrapp.R;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.List;

public class WorkshopListChangePopView extends PopupWindow {

    @BindView(R.id.rv_fixing)
    RecyclerView rvFixing;
    private View conentView;
    Activity activity;
    OnSelectCallback onSelectCallback;
    WorkshopSelectAdatper adatper;
    List<CarBean> list;

    public WorkshopListChangePopView(final Activity context, OnSelectCallback onSelectCallback) {
        this.activity = context;
        this.onSelectCallback = onSelectCallback;

        LayoutInflater inflater = context
                .getLayoutInflater();
        conentView = inflater.inflate(R.layout.popwindow_workshop_select, null);
        setContentView(conentView);
        // Binding fills rvFixing and must happen before the RecyclerView setup further down, which
        // would otherwise hit a null field.
        ButterKnife.bind(this, conentView);

        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击
        this.setTouchable(true);
        // 设置SelectPicPopupWindow弹出窗体可聚焦
        this.setFocusable(true);

        // 点击外部可消失
        this.setOutsideTouchable(true);

        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });

        adatper = new WorkshopSelectAdatper();
        adatper.setCallBack(new WorkshopSelectAdatper.CallBack() {
            @Override
            public void select(int position) {
                // The callback runs first, and then the window closes if it is showing.
                onSelectCallback.select(position);
                if (WorkshopListChangePopView.this.isShowing()) {
                    WorkshopListChangePopView.this.dismiss();
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFixing.addItemDecoration(new DefaultItemDecoration(context.getResources().getColor(R.color.divider_color), 2, 2));
        rvFixing.setLayoutManager(manager);
        rvFixing.setAdapter(adatper);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Any dismissal, whether from an outside tap, a selection or a second showPopupWindow
        // call, brings the activity back to full alpha and clears the dim flag.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(context, 1f);
            }
        });

    }

    public void setList(List<CarBean> list) {
        this.list = list;
        adatper.setList(list);
        adatper.notifyDataSetChanged();
    }

    /**
     * Works like the single-argument setList, and also hands select to the adapter's setIndex
     * before the full refresh.
     */
    public void setList(List<CarBean> list, int select) {
        this.list = list;
        adatper.setList(list);
        adatper.setIndex(select);
        adatper.notifyDataSetChanged();
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */

    public void showPopupWindow(View parent) {
        // Toggles the window. When it is hidden, this dims the activity to 0.4 and shows the popup
        // at the bottom of the parent's window. When it is showing, this dismisses it, which
        // triggers the restore in the dismiss listener.
        if (!this.isShowing()) {
            darkenBackgroud(activity, 0.4f);
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND: exactly 1f clears the flag and any other
     * value adds it, so 0.4f gives alpha 0.4 with dimming. The Float is unboxed for the
     * comparison, so passing null throws a NullPointerException.
     */
    protected void darkenBackgroud(Activity activity, Float bgcolor) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        if (bgcolor == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public static interface OnSelectCallback {
        void select(int position);
    }
}
