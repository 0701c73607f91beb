/*
 * Binds the pickup booking screen's views and listeners into a PickupActivity and undoes that
 * binding again. The constructor looks up each view by resource id in the source view, casts it,
 * stores it in the activity's field, and wires clicks and text edits back to activity methods.
 * unbind reverses every one of those steps. Eleven clickable views, including the back button, all
 * call the same onViewClick(View), so the activity must tell them apart by the view it receives.
 * The two edit boxes report changes only through afterTextChanged.
 */
package cn.com.obnoro.service_booking;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capgemini.app.widget.CarCodeInput;
import com.bellatra.lrapp.R;

public class PickupActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set once in the constructor and set to null by unbind, which is how
   * a second unbind is detected.
   */
  private PickupActivity target;

  /**
   * Each View field below keeps the raw view a listener was attached to. This lets unbind remove
   * that listener even after the activity's own field has been cleared.
   */
  private View tvTimeView;

  private View rlServiceTypeView;

  private View mTvCarChangeView;

  private View serviceNameView;

  /**
   * The watcher instances are kept because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher customerNameWatcher;

  private View mCustomerNameView;

  private TextWatcher phoneNoWatcher;

  private View mBookPhoneNoView;

  private View btnNextView;

  private View imgMobileCarView;

  private View imgEstimateAskView;

  private View mPickupAddressView;

  private View imgCouponView;

  private View backView;

  /**
   * Searches the whole window, starting from the decor view, so the activity's layout must already
   * be set or every required lookup fails.
   */
  public PickupActivity_ViewBinding(PickupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order. If an id is not found in source, the Utils call throws, and its
   * quoted description names the field and method in the error. The first absent view therefore
   * stops binding, and all later fields stay unset.
   */
  public PickupActivity_ViewBinding(final PickupActivity target, View source) {
    this.target = target;

    View view;
    target.mPageTitle = Utils.findRequiredViewAsType(source, R.id.page_title, "field 'mPageTitle'", TextView.class);
    target.mTvFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mTvFlag'", TextView.class);
    target.tvTakeOrSend = Utils.findRequiredViewAsType(source, R.id.tvTakeOrSend, "field 'tvTakeOrSend'", TextView.class);
    target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", TextView.class);
    target.tvTimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_time_label, "field 'tvTimeLabel'", TextView.class);
    // A view that also takes a listener is first found as a plain View and then cast. The same
    // reference can then be stored in the activity's typed field and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_time_name, "field 'tvTime' and method 'onViewClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time_name, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap yields a single onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_service_type, "field 'rlServiceType' and method 'onViewClick'");
    target.rlServiceType = Utils.castView(view, R.id.rl_service_type, "field 'rlServiceType'", RelativeLayout.class);
    rlServiceTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'mIvCar'", ImageView.class);
    target.carType = Utils.findRequiredViewAsType(source, R.id.car_type_pickup, "field 'carType'", TextView.class);
    target.carNum = Utils.findRequiredViewAsType(source, R.id.car_number_pickup, "field 'carNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_change, "field 'mTvCarChange' and method 'onViewClick'");
    target.mTvCarChange = Utils.castView(view, R.id.tv_car_change, "field 'mTvCarChange'", TextView.class);
    mTvCarChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_name, "field 'serviceName' and method 'onViewClick'");
    target.serviceName = Utils.castView(view, R.id.tv_service_name, "field 'serviceName'", TextView.class);
    serviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDealerAddress = Utils.findRequiredViewAsType(source, R.id.tv_service_detail, "field 'mDealerAddress'", TextView.class);
    // The customer name box forwards edits to onCustomerNameTextChanged. That method takes no
    // arguments, so it must read the text from mCustomerName itself.
    view = Utils.findRequiredView(source, R.id.et_customer_name, "field 'mCustomerName' and method 'onCustomerNameTextChanged'");
    target.mCustomerName = Utils.castView(view, R.id.et_customer_name, "field 'mCustomerName'", EditText.class);
    mCustomerNameView = view;
    customerNameWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Runs after the Editable has already changed. The before and on callbacks are left empty,
        // so only this one reaches the activity.
        target.onCustomerNameTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(customerNameWatcher);
    view = Utils.findRequiredView(source, R.id.et_book_phone_no, "field 'mBookPhoneNo' and method 'onPhoneNoTextChanged'");
    target.mBookPhoneNo = Utils.castView(view, R.id.et_book_phone_no, "field 'mBookPhoneNo'", EditText.class);
    mBookPhoneNoView = view;
    phoneNoWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onPhoneNoTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(phoneNoWatcher);
    // The cast checks the view against CarCodeInput, so a layout that uses a different widget for
    // this id fails here.
    target.carCodeInput = Utils.findRequiredViewAsType(source, R.id.carCodeInput, "field 'carCodeInput'", CarCodeInput.class);
    target.estimateFee = Utils.findRequiredViewAsType(source, R.id.tv_estimate_fee, "field 'estimateFee'", TextView.class);
    target.cbProtocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'cbProtocol'", CheckBox.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNext' and method 'onViewClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next_step, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.llMobileCar = Utils.findRequiredViewAsType(source, R.id.ll_mobile_car, "field 'llMobileCar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_mobile_car, "field 'imgMobileCar' and method 'onViewClick'");
    target.imgMobileCar = Utils.castView(view, R.id.img_mobile_car, "field 'imgMobileCar'", ImageView.class);
    imgMobileCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_estimate_ask, "field 'imgEstimateAsk' and method 'onViewClick'");
    target.imgEstimateAsk = Utils.castView(view, R.id.img_estimate_ask, "field 'imgEstimateAsk'", ImageView.class);
    imgEstimateAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_name, "field 'mPickupAddress' and method 'onViewClick'");
    target.mPickupAddress = Utils.castView(view, R.id.tv_address_name, "field 'mPickupAddress'", TextView.class);
    mPickupAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCoupond = Utils.findRequiredViewAsType(source, R.id.tv_pickup_coupon, "field 'tvCoupond'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_coupon, "field 'imgCoupon' and method 'onViewClick'");
    target.imgCoupon = Utils.castView(view, R.id.img_coupon, "field 'imgCoupon'", ImageView.class);
    imgCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvCouponLabel = Utils.findRequiredViewAsType(source, R.id.tvCouponLabel, "field 'tvCouponLabel'", TextView.class);
    // The back view has no activity field, only a click handler, so it is kept only in backView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and detaches every listener this object attached.
   * Afterwards, every bound field in the activity reads null.
   */
  @Override
  public void unbind() {
    PickupActivity target = this.target;
    // Target is read into a local and the field is nulled first, so a repeated call throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPageTitle = null;
    target.mTvFlag = null;
    target.tvTakeOrSend = null;
    target.tvAddressLabel = null;
    target.tvTimeLabel = null;
    target.tvTime = null;
    target.tvType = null;
    target.rlServiceType = null;
    target.mIvCar = null;
    target.carType = null;
    target.carNum = null;
    target.mTvCarChange = null;
    target.serviceName = null;
    target.mDealerAddress = null;
    target.mCustomerName = null;
    target.mBookPhoneNo = null;
    target.carCodeInput = null;
    target.estimateFee = null;
    target.cbProtocol = null;
    target.tvProtocol = null;
    target.btnNext = null;
    target.llMobileCar = null;
    target.imgMobileCar = null;
    target.imgEstimateAsk = null;
    target.mPickupAddress = null;
    target.tvCoupond = null;
    target.tvTotalFee = null;
    target.imgCoupon = null;
    target.tvCouponLabel = null;

    // Each anonymous listener captures the activity. Removing them stops a view that outlives this
    // call from keeping the activity reachable.
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    rlServiceTypeView.setOnClickListener(null);
    rlServiceTypeView = null;
    mTvCarChangeView.setOnClickListener(null);
    mTvCarChangeView = null;
    serviceNameView.setOnClickListener(null);
    serviceNameView = null;
    ((TextView) mCustomerNameView).removeTextChangedListener(customerNameWatcher);
    // The watcher is removed from the stored view before either reference is dropped, because the
    // removal needs both.
    customerNameWatcher = null;
    mCustomerNameView = null;
    ((TextView) mBookPhoneNoView).removeTextChangedListener(phoneNoWatcher);
    phoneNoWatcher = null;
    mBookPhoneNoView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgMobileCarView.setOnClickListener(null);
    imgMobileCarView = null;
    imgEstimateAskView.setOnClickListener(null);
    imgEstimateAskView = null;
    mPickupAddressView.setOnClickListener(null);
    mPickupAddressView = null;
    imgCouponView.setOnClickListener(null);
    imgCouponView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
