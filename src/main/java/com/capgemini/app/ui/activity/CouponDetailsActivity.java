/*
 * Shows a dealer coupon's details and lets the user claim or buy it. initView reads the coupon id,
 * dealer code, status, instance number, card time and name from Intent extras. onCreate builds the
 * presenter and posts a delayed Handler message, whose handling sends the details request.
 * loadDataSuccess fills the views, keeps the bean, and shows either a one-button claim bar or a
 * two-button purchase bar. Both buttons call applyDealerCoupon. Its result either opens
 * BuyCouponActivity, when the stored bean has a non-zero purchase amount, or shows the success
 * dialog; a failure shows the dialog with only its left button.
 */
package com.capgemini.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.capgemini.app.base.BaseActivity;
import com.capgemini.app.bean.ApplyDealerCouponBean;
import com.capgemini.app.bean.DMSCouponDetailsBean;
import com.capgemini.app.presenter.CouponDetailsPresenter;
import com.capgemini.app.util.DateUtil;
import com.capgemini.app.util.ImageContrastUtil;
import com.capgemini.app.util.ToastUtil;
import com.capgemini.app.view.CouponDetailsView;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.bellatra.lrapp.utils.ViewUtil;
import com.tortavo.base.bean.RequestBean;

public class CouponDetailsActivity extends BaseActivity implements CouponDetailsView {
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.iv_title_bg)
  ImageView mIvTitleBg;
  @BindView(R.id.tv_title_name)
  TextView tv_title_name;
  @BindView(R.id.tv_bizld)
  TextView tv_bizld;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.tv_but)
  TextView tv_but;
  @BindView(R.id.tv_bottom_but)
  TextView tv_bottom_but;//只领取
  @BindView(R.id.tv_dialog_right)
  TextView tv_dialog_right;
  @BindView(R.id.rl_dialog)
  RelativeLayout rl_dialog;//对话框
  @BindView(R.id.dialogText)
  TextView dialogText;
  @BindView(R.id.rl_bottom)
  RelativeLayout rl_bottom;//布局
  @BindView(R.id.tv_price)
  TextView tv_price;
  @BindView(R.id.rl_one_but)
  RelativeLayout rl_one_but;//布局
  @BindView(R.id.tv_instructions)
  TextView tv_instructions;
  @BindView(R.id.tv_count_price)
  TextView tv_count_price;
  @BindView(R.id.ll_coupon_usage_item)
  LinearLayout mLlCouponUsage;
  @BindView(R.id.ll_interests_item)
  LinearLayout mLlcouponInterests;
  @BindView(R.id.iv_zxing)
  ImageView iv_zxing;
  @BindView(R.id.tvInstanceNo)
  TextView tvInstanceNo;
  @BindView(R.id.ll_card_show)
  LinearLayout ll_card_show;
  @BindView(R.id.view_line)
  View viewLine;
  /**
   * Created once in onCreate and never recreated, so the details request and every apply request
   * are built on this same object.
   */
  RequestBean requestBean;
  CouponDetailsPresenter presenter;

  private LayoutInflater mInflater;//转换器

  /**
   * Filled from Intent extras in initView. A non-empty instanceNo draws the QR code and keeps both
   * button bars from being made visible. A non-empty cardTime replaces the computed validity text.
   */
  String couponId, status, dealerCode,instanceNo,name,cardTime;
  /**
   * Set by loadDataSuccess. applyDealerCouponResult reads its purchase amount and passes it on to
   * BuyCouponActivity.
   */
  DMSCouponDetailsBean couponDetailsBean;
  //Handler进行主线程的操作
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          getCouponDetailsData();

          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mInflater = LayoutInflater.from(activity);
    presenter = new CouponDetailsPresenter(this);
    getLifecycle().addObserver(presenter);
    requestBean = new RequestBean();
    // The presenter and requestBean are set just above, so the delayed request can use both. The
    // message is handled 100 ms later, after onCreate has returned.
    handler.sendEmptyMessageDelayed(1,100);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_coupon_details;
  }

  @Override
  public void initView() {
    title.setText("经销商优惠券");
    couponId = getIntent().getStringExtra("couponId");
    dealerCode = getIntent().getStringExtra("dealerCode");
    status = getIntent().getStringExtra("status");
    instanceNo = getIntent().getStringExtra("instanceNo");
    cardTime = getIntent().getStringExtra("cardTime");
    name = getIntent().getStringExtra("name");
    // Only status "1" shows the card block; a null or empty status hides it.
    if (!TextUtils.isEmpty(status) && status.equals("1")){
      ll_card_show.setVisibility(View.VISIBLE);
    }else {
      ll_card_show.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(instanceNo)){
      tvInstanceNo.setText("卡券码    "+instanceNo);
      // The QR bitmap is built from instanceNo, and Glide loads it into iv_zxing.
      Glide.with(activity).load(ImageContrastUtil.createQRImage(instanceNo)).into(iv_zxing);
    }
  }

  /**
   * Sends the user id, dealer code and coupon id; the answer arrives in loadDataSuccess or
   * loadDataError.
   */
  private void getCouponDetailsData() {
    requestBean.addParams("userId", AppUtils.getUserId());
    requestBean.addParams("dealerCode", dealerCode);
    requestBean.addParams("couponId", couponId);
    presenter.queryDmsCouponActivityDetail(requestBean, true);
  }

  @OnClick({R.id.back, R.id.tv_but, R.id.tv_bottom_but, R.id.tv_dialog_left, R.id.tv_dialog_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.tv_but:
        applyDealerCoupon();
        break;
      case R.id.tv_bottom_but:
        applyDealerCoupon();
        break;

      // Both dialog buttons close the dialog and finish this screen; the right one also opens
      // MyCouponActivity.
      case R.id.tv_dialog_left:
        rl_dialog.setVisibility(View.GONE);
        finish();//回上页
        break;
      case R.id.tv_dialog_right:
        rl_dialog.setVisibility(View.GONE);
        finish();//回上页
        AnimationUtil.openActivity(activity, MyCouponActivity.class);
        break;
    }
  }

  /**
   * Both claim buttons end here; when a coupon is sold out, loadDataSuccess makes its button
   * unclickable. The "APP02" appType is added on top of the keys already on requestBean.
   */
  private void applyDealerCoupon() {
    requestBean.addParams("userId", AppUtils.getUserId());
    requestBean.addParams("dealerCode", dealerCode);
    requestBean.addParams("couponId", couponId);
    requestBean.addParams("appType", "APP02");
    presenter.applyDealerCoupon(requestBean, true);
  }

  @Override
  public void loadDataSuccess(DMSCouponDetailsBean bean) {
    Log.i("xxx","DMSCouponDetailsBean=="+(bean != null ? bean.getTitle() : null));
    if (null != bean) {
      couponDetailsBean = bean;
      if (bean.getCouponImages() != null && bean.getCouponImages().size() > 0) {
        for (DMSCouponDetailsBean.CouponImagesBean couponImages : bean.getCouponImages()) {
          // Only images of type "2" go into the header. If several match, each one starts a load
          // into the same view and adds its own one-shot resize listener.
          if (couponImages.getImageTypeId().equals("2")) {
            Glide.with(activity).load(couponImages.getImageUrl()).into(mIvTitleBg);
            mIvTitleBg.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
              @Override
              public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 高度按宽度的 0.4 倍设置，只执行一次
                int height = (int) (mIvTitleBg.getWidth() * 0.4);
                // For example, a width of 1080 px gives a height of 432 px.
                ViewUtil.setViewHei(mIvTitleBg, height);
                mIvTitleBg.removeOnLayoutChangeListener(this);
              }
            });
          }

        }
      }
      tv_title_name.setText(bean.getTitle());//优惠券名称

      // When no cardTime was passed in, the text comes from the expiration type. Any type other
      // than "1" or "2" leaves tv_time unchanged.
      if (TextUtils.isEmpty(cardTime)){
        if (bean.getCouponExpirationVO() != null) {//券有效期
          DMSCouponDetailsBean.CouponExpirationVOBean couponExpirationVO = bean.getCouponExpirationVO();
          if (couponExpirationVO.getExpirationTypeId().equals("1")) {//优惠券有效期类型   1指定时间    2有效天数
            // Begin and end times are converted by DateUtil with the "yyyy-MM-dd" pattern.
            String beginDate = DateUtil.transferLongToDate("yyyy-MM-dd", couponExpirationVO.getBeginTime());
            String endDate = DateUtil.transferLongToDate("yyyy-MM-dd", couponExpirationVO.getEndTime());
            tv_time.setText(beginDate + " 至 " + endDate);

          } else if (couponExpirationVO.getExpirationTypeId().equals("2")) {
            tv_time.setText("领取（购买）后" + couponExpirationVO.getValidDays() + " 天内有效 ");
          }
        }
      }else {
        tv_time.setText(cardTime);
      }

      if (bean.getCouponUsageVOList() != null && bean.getCouponUsageVOList().size() > 0) {
        for (int i = 0; i < bean.getCouponUsageVOList().size(); i++) {

          View itemView = mInflater.inflate(R.layout.coupon_usage_item, null);
          TextView tvUsageText = itemView.findViewById(R.id.tv_usage_text);
          // Rows are numbered from 1, so two entries read "1.<content>" and "2.<content>".
          tvUsageText.setText((i + 1) + "." + bean.getCouponUsageVOList().get(i).getContent());
          mLlCouponUsage.addView(itemView);


        }

      }

      if (bean.getCouponInterestsStrs() != null && bean.getCouponInterestsStrs().size() > 0) {
        for (String itemStr : bean.getCouponInterestsStrs()) {
          View itemView = mInflater.inflate(R.layout.coupon_interests_item, null);
          TextView tvInterests = itemView.findViewById(R.id.tv_interests);
          tvInterests.setText(itemStr + "   ");
          mLlcouponInterests.addView(itemView);
        }
      }

      if (!TextUtils.isEmpty(bean.getInstructions())) {
        tv_instructions.setText(bean.getInstructions());//使用说明
      }


      // Purchase coupons show the purchase price and the face amount in the two-button bar; other
      // coupons use the single claim button. In both cases, soldStatus "3" greys out the button
      // and stops clicks.
      if (bean.getIsPurchase() == 1) {//是否需要购买
        if (TextUtils.isEmpty(instanceNo)){
          rl_bottom.setVisibility(View.VISIBLE);//显示两个按钮
        }
        tv_price.setText("¥" + bean.getPurchaseAmount());//购买价格
        tv_count_price.setText("代 ¥ " + bean.getAmount());//领取价格
        if (bean.getSoldStatus().equals("3")) {
          tv_but.setText("已抢完");
          tv_but.setBackgroundResource(R.color.btn_esc);
          tv_but.setClickable(false);
        } else {
          tv_but.setClickable(true);
          tv_but.setText("去抢券");
          tv_but.setBackgroundResource(R.drawable.button_main_bg);

        }

      } else {//只是领取  （不需要购买）
        if (TextUtils.isEmpty(instanceNo)){
          rl_one_but.setVisibility(View.VISIBLE);//显示一个按钮
        }

        if (bean.getSoldStatus().equals("3")) {
          tv_bottom_but.setText("已领完");
          tv_bottom_but.setBackgroundResource(R.color.btn_esc);
          tv_bottom_but.setClickable(false);
        } else {
          tv_bottom_but.setText("领取");
          tv_bottom_but.setClickable(true);
          tv_bottom_but.setBackgroundResource(R.drawable.button_main_bg);
        }
      }

      // Each known id, 1 to 14, appends its business name and spacing; an id outside that range
      // adds nothing. For example, [2, 6] gives "保养  洗车  ". A null or empty list leaves tv_bizld
      // as it was.
      if (bean.getBizIdList() != null && bean.getBizIdList().size() > 0) {
        String biz = "";
        for (Integer bizld : bean.getBizIdList()) {
          //名称  1  新车   2 保养  3 维修  4改装    5美容  6洗车  7钣金   8延保  9保险
          // 10精品  11二手车   12其他服务   13喷漆 14附件
          switch (bizld) {
            case 1:
              biz = biz + "新车  ";
              break;
            case 2:
              biz = biz + "保养  ";
              break;
            case 3:
              biz = biz + "维修  ";
              break;
            case 4:
              biz = biz + "改装  ";
              break;
            case 5:
              biz = biz + "美容  ";
              break;
            case 6:
              biz = biz + "洗车  ";
              break;
            case 7:
              biz = biz + "钣金  ";
              break;
            case 8:
              biz = biz + "延保  ";
              break;
            case 9:
              biz = biz + "保险   ";
              break;
            case 10:
              biz = biz + "精品  ";
              break;
            case 11:
              biz = biz + "二手车  ";
              break;
            case 12:
              biz = biz + "其他服务  ";
              break;
            case 13:
              biz = biz + "喷漆  ";
              break;
            case 14:
              biz = biz + "附件  ";
              break;
          }
        }
        tv_bizld.setText(biz);//适用业务
      }

    }
  }

  @Override
  public void applyDealerCouponResult(ApplyDealerCouponBean bean) {
    if (null != bean) {

      if (couponDetailsBean.getPurchaseAmount() != 0){//需要购买
        Intent intent = new Intent(activity, BuyCouponActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("couponDetailsBean", couponDetailsBean);
        intent.putExtra("dealerCode", dealerCode);
        intent.putExtra("name", name);
        AnimationUtil.openActivity(activity, intent);
      }else {//仅仅领取
        dialogText.setText("领取成功！");
        rl_dialog.setVisibility(View.VISIBLE);
      }

    }
  }

  @Override
  public void applyDealerCouponErrorResult(String bean) {
    Log.e("xxx","applyDealerCouponErrorResult==  "+bean);
    dialogText.setText(bean + "");
    viewLine.setVisibility(View.GONE);
    tv_dialog_right.setVisibility(View.GONE);
    rl_dialog.setVisibility(View.VISIBLE);
  }

  @Override
  public void loadDataError(String errorMsg) {
    Log.i("xxx","loadDataError=="+errorMsg);
    ToastUtil.showToast(activity, errorMsg);
  }

  @Override
  public void showProgress() {
    showProgressDialog("");

  }

  @Override
  public void disimissProgress() {
    closeProgressDialog();
  }
}
