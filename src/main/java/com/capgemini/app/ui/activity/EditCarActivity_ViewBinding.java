/*
 * Connects EditCarActivity's fields to views found by id in a source view and routes clicks on the
 * back, save and engine-example views to onViewClicked. The constructor fills every field and
 * keeps each clickable view so unbind can detach its listener; unbind then clears the activity's
 * fields, and it may run only once.
 */
package com.capgemini.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.CarCodeInput;
import com.bellatra.lrapp.R;

public class EditCarActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EditCarActivity target;

    private View viewBack;
    private View viewSave;
    private View viewEngine;

    public EditCarActivity_ViewBinding(EditCarActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view,
        // that is, the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    public EditCarActivity_ViewBinding(final EditCarActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type,
        // naming the quoted field in the message.
        target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mtvTitle'", TextView.class);
        target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
        target.mtvCarType = Utils.findRequiredViewAsType(source, R.id.my_carvehicletype, "field 'mtvCarType'", TextView.class);
        target.ll_car_num = Utils.findRequiredViewAsType(source, R.id.ll_car_num, "field 'll_car_num'", RelativeLayout.class);
        target.mtvCarVin = Utils.findRequiredViewAsType(source, R.id.tv_car_vin, "field 'mtvCarVin'", TextView.class);
        target.et_engine = Utils.findRequiredViewAsType(source, R.id.et_engine, "field 'et_engine'", EditText.class);
        target.cbOff = Utils.findRequiredViewAsType(source, R.id.cb_off, "field 'cbOff'", CheckBox.class);
        target.carCodeInput = Utils.findRequiredViewAsType(source, R.id.car_code_input, "field 'carCodeInput'", CarCodeInput.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        // The debouncing listener drops clicks that arrive right after another handled click, so a
        // quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_engine, "method 'onViewClicked'");
        viewEngine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditCarActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and listeners below releases the views and stops the listeners from
        // holding a reference to the activity.
        target.mtvTitle = null;
        target.iv_pic = null;
        target.mtvCarType = null;
        target.ll_car_num = null;
        target.mtvCarVin = null;
        target.et_engine = null;
        target.cbOff = null;
        target.carCodeInput = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewEngine.setOnClickListener(null);
        viewEngine = null;
    }
}
