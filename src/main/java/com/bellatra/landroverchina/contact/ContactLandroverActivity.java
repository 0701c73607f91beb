/*
 * Collects a feedback entry made of a feedback type, a dealer, a date and free text, and submits
 * it through FeedbackSubmitTask. The dealer comes either from the static dealerCollect, which
 * DistributorActivity can replace before it finishes, or from the name and id returned to
 * onActivityResult after the picker is started with request code 10 and answers with result code
 * 6. The type is picked from a popup list built over feedbackList, the date from a DateDialog, and
 * the call-type text opens CallPhoneActivity. Submit starts the task only when text, a non-zero
 * dealer id and a chosen type are present; otherwise it shows a toast.
 */
package com.bellatra.landroverchina.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.adapter.FeedbackAdapter;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.Feedback;
import com.bellatra.landroverchina.util.DateDialog;
import com.bellatra.landroverchina.util.DateUtils;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 致电路虎界面
 */
public class ContactLandroverActivity extends BaseActivity implements
    View.OnClickListener {

  /**
   * Static, so it outlives this screen and is shared with DistributorActivity, which replaces it;
   * onResume shows its name, and on submit its id takes priority over selectedDealerId.
   */
  public static DealerCollectList dealerCollect = new DealerCollectList();
  private ImageView backIcon;
  private TextView titleText;
  private TextView callTypeText;
  private ImageButton moreButton;
  private RelativeLayout submitLayout;
  private EditText feedbackEdit;
  private Context appContext;
  private ListView popupList;
  private FeedbackAdapter feedbackAdapter;
  public View popupView;
  /**
   * The dealer id returned by the picker; 0 means none was picked, and it is used only when
   * dealerCollect's id is also 0.
   */
  private int selectedDealerId;
  TextView dealerSelectText;
  TextView dateText;
  private TextView dealerNameText;
  private TextView cancelText;
  public LayoutInflater inflater;
  PopupWindow popupWindow;
  public List<Feedback> feedbackList;
  public boolean loaded = false;

  public static void setDealerCollect(DealerCollectList dealerCollect2) {
    dealerCollect = dealerCollect2;
  }

  public static DealerCollectList getDealerCollect() {
    return dealerCollect;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 10:
        // Result code 6 is what DistributorActivity sets when a listed dealer is chosen; any other
        // code, a cancel included, keeps the current dealer.
        if (resultCode == 6) {
          Bundle bundle = data.getExtras();
          String dealerName = bundle.getString("dealerName");
          selectedDealerId = bundle.getInt("dealerId");
          dealerNameText.setText(dealerName);
        }
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView; Android throws if a window feature is
    // requested after the content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_contact_landrover);
    appContext = getApplicationContext();

    initViews();
    setupViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    String dealerName = dealerCollect.getDealerName();
    if (dealerName != null) {
      // Names longer than 12 characters are cut to their first 13 characters and followed by
      // "...": a 20-character name shows 13 characters plus the dots, while a 12-character name is
      // shown whole.
      if (dealerName.length() > 12) {
        StringBuffer sb = new StringBuffer(dealerName);
        String substring = sb.substring(0, 13);
        dealerNameText.setText(substring + "...");
      } else {
        dealerNameText.setText(dealerName);
      }
    }
    StatService.onResume(this);
    refreshState();
  }

  @Override
  protected void onPause() {
    super.onPause();
    StatService.onPause(this);
  }

  private void setupViews() {
    // The four fixed types are created here, before showDealerPopup can build its adapter over
    // this list.
    feedbackList = new ArrayList<Feedback>();
    feedbackList.add(new Feedback("服务体验"));
    feedbackList.add(new Feedback("产品体验"));
    feedbackList.add(new Feedback("问题咨询"));
    feedbackList.add(new Feedback("其他"));

    titleText.setText("联系路虎");
    moreButton.setVisibility(View.GONE);

    callTypeText.setVisibility(View.VISIBLE);
    callTypeText.setText("电话");
    callTypeText.setTextColor(getResources().getColor(
        R.color.prime_red));

  }

  private void initViews() {
    dealerSelectText = (TextView) findViewById(R.id.selected_dealer_text);
    dealerSelectText.setOnClickListener(this);

    dealerNameText = (TextView) findViewById(R.id.dealer_name_text);
    dealerNameText.setOnClickListener(this);

    dateText = (TextView) findViewById(R.id.chose_code_date);
    dateText.setOnClickListener(this);
    dateText.setText(DateUtils.formatDate(System.currentTimeMillis()));

    cancelText = (TextView) findViewById(R.id.top_btn_back);
    cancelText.setOnClickListener(this);

    backIcon = (ImageView) findViewById(R.id.banner_back_icon);
    backIcon.setOnClickListener(this);

    moreButton = (ImageButton) findViewById(R.id.top_more_btn);

    titleText = (TextView) findViewById(R.id.banner_title_btn);
    titleText.setOnClickListener(this);
    callTypeText = (TextView) findViewById(R.id.more_btn);
    callTypeText.setOnClickListener(this);

    submitLayout = (RelativeLayout) findViewById(R.id.contact_submit_layout);
    submitLayout.setOnClickListener(this);
    feedbackEdit = (EditText) findViewById(R.id.feedback_edit_text);
  }

  private void showDealerPopup() {
    // The popup view and its adapter are built on first use and then reused, so later clicks only
    // refresh the adapter; a new PopupWindow is still created on each click.
    if (popupView == null) {
      inflater = this.getLayoutInflater();
      popupView = inflater.inflate(R.layout.activity_listview_popup, null);
    }

    popupList = (ListView) popupView.findViewById(R.id.feedback_type_listview);

    if (feedbackAdapter == null) {
      feedbackAdapter = new FeedbackAdapter(feedbackList, appContext);
      popupList.setAdapter(feedbackAdapter);
    } else {
      feedbackAdapter.notifyDataSetChanged();
    }

    popupList.setOnItemClickListener(new PopupItemClickListener(this));

    WindowManager wm = (WindowManager) appContext
        .getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();
    int height = wm.getDefaultDisplay().getHeight();

    // The popup is sized to a third of the screen width and a sixth of its height; on a 1080x1920
    // display that is 360x320 pixels.
    popupWindow = new PopupWindow(popupView, width / 3, height / 6);

    // A background drawable together with outside-touchable and focusable lets a touch outside the
    // popup or the back key dismiss it.
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.showAsDropDown(dealerSelectText);

  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.selected_dealer_text:
        showDealerPopup();
        break;

      case R.id.dealer_name_text:
        Intent intent = new Intent(ContactLandroverActivity.this,
            DistributorActivity.class);
        intent.putExtra("forwardActName", "contactLandroverActivity");
        // Request code 10 is matched in onActivityResult, and the forwardActName extra tells
        // DistributorActivity which caller it is serving.
        startActivityForResult(intent, 10);
        break;

      case R.id.chose_code_date:
        DateDialog dateDialog = new DateDialog(this, System.currentTimeMillis());
        dateDialog.setOnDateSetListener(new DatePickListener(this));
        dateDialog.show();
        break;

      case R.id.top_btn_back:
        finish();
        break;

      case R.id.banner_back_icon:
        finish();
        break;

      case R.id.more_btn:
        ActivityNavigator.start(ContactLandroverActivity.this, CallPhoneActivity.class);
        break;

      case R.id.contact_submit_layout:
        String dealerName = "";
        int targetId = dealerCollect.getDealerId();
        String suggestTxt = feedbackEdit.getText().toString();
        // A dealer saved in dealerCollect wins, and the picker's selectedDealerId is used only
        // when that id is 0.
        if (targetId == 0) {
          if (selectedDealerId != 0) {
            targetId = selectedDealerId;
          }
        }
        long updateTime = new Date().getTime();
        // This is the text of the type selector, not a dealer name; while it still reads "未选中" the
        // entry counts as incomplete.
        dealerName = dealerSelectText.getText().toString();
        if (suggestTxt.equals("") || targetId == 0
            || dealerName.equals("未选中")) {

          Toast.makeText(getApplicationContext(),
              "请完整填写反馈信息", Toast.LENGTH_LONG).show();
        } else {
          FeedbackSubmitTask feedbackSubmitTask = new FeedbackSubmitTask(
              this);
          // All four values reach the task as strings in this order: type text, dealer id, current
          // time in milliseconds, and feedback text.
          feedbackSubmitTask.execute(dealerName, "" + targetId, ""
              + updateTime, suggestTxt);
        }

        break;

      default:
        break;
    }
  }

  /**
   * The single button is handled by FeedbackDialogListener, which receives this activity.
   */
  public void showFeedbackDialog() {
    new AlertDialog.Builder(this).setTitle("谢谢你的意见")
        .setMessage("我们会在48小时内联系你")
        .setPositiveButton("知道了", new FeedbackDialogListener(this))
        .show();

  }
}
