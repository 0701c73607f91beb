/*
 * Lists dealers for the current city, the user's collected dealers and search results, and hands a
 * chosen dealer back to whichever screen opened this one. forwardActName, read from the starting
 * intent, decides both the layout and what a pick does. From myServeAgentActivity a pick opens
 * SelectAgentActivity, and from bookingServerActivity it loads details through DealerDetailTask.
 * Any other caller gets the dealer back through result code 6 or through
 * ContactLandroverActivity's static dealerCollect. initLocation starts DealerListTask with a
 * two-character city key. Typing drives searchDealers, which starts DealerSearchTask once the
 * query is two or more characters long, and the adapters and pick methods read the static lists
 * dealerMessages and collectedDealers.
 */
package com.bellatra.landroverchina.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellatra.landroverchina.R;
import com.bellatra.landroverchina.adapter.DealerAdapter;
import com.bellatra.landroverchina.adapter.DealerCollectAdapter;
import com.bellatra.landroverchina.agent.SelectAgentActivity;
import com.bellatra.landroverchina.base.BaseActivity;
import com.bellatra.landroverchina.dealer.DealerLandroverActivity;
import com.bellatra.landroverchina.entity.DealerCollectList;
import com.bellatra.landroverchina.entity.DealerMessage;
import com.bellatra.landroverchina.entity.LocationMessage;
import com.bellatra.landroverchina.entity.MyAgentList;
import com.bellatra.landroverchina.util.navigation.ActivityNavigator;
import com.bellatra.landroverchina.project.config.ProjectConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 经销商列表界面
 */
public class DistributorActivity extends BaseActivity implements
    TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
  /**
   * A shared static list that backs both dealerAdapter and searchAdapter and that every city-list
   * or search pick indexes into; searchDealers can clear it, so a position is only meaningful
   * against the list currently shown.
   */
  public static List<DealerMessage> dealerMessages;
  /**
   * Collected dealers read by initAdapters and selectDealer; initAdapters calls size() on it, so
   * it must hold a list before then.
   */
  public static List<DealerCollectList> collectedDealers;

  private ListView dealerList;
  private ListView collectedList;
  private ListView searchList;
  private Context appContext;
  private ImageView clearIcon;
  private EditText searchEdit;
  private DealerAdapter dealerAdapter;
  private DealerAdapter searchAdapter;
  private RelativeLayout addDealerLayout;
  private TextView backText;
  private TextView cancelText;
  private TextView headerText;
  private DealerCollectAdapter collectedAdapter;
  public View searchPanel;
  public View topPanel;
  public View listPanel;

  /**
   * Static and replaced only when the intent carries extras; handleIntent, initAdapters and the
   * pick methods compare it, so it must hold a value by then.
   */
  public static String forwardActName;
  public DealerListTask locationTask;
  private LocationMessage location;
  public boolean searching = false;
  private DealerDetailTask detailTask;
  public int selectedDealerId;
  private String cityName = null;
  String dealerName = "";

  public static List<MyAgentList> myAgents = new ArrayList<MyAgentList>();
  public static List<MyAgentList> agentList = new ArrayList<MyAgentList>();

  private void handleIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle != null) {
      forwardActName = bundle.getString("forwardActName");
    }
    // Booking mode shows the add-dealer row, hides the city list and its add text, and stretches
    // the collected list to fill the height.
    if (forwardActName.equals("bookingServerActivity")) {
      addDealerLayout.setVisibility(View.VISIBLE);
      dealerList.setVisibility(View.GONE);
      findViewById(R.id.add_dealer_text).setVisibility(View.GONE);

      ViewGroup.LayoutParams linearLayout = collectedList.getLayoutParams();
      linearLayout.height = ViewGroup.LayoutParams.FILL_PARENT;
      collectedList.setLayoutParams(linearLayout);
    }
  }

  /**
   * ContactLandroverActivity reads this static value again in its onResume, so this path needs no
   * result intent.
   */
  private void returnDealerCollect(DealerCollectList dealerCollect) {
    ContactLandroverActivity.setDealerCollect(dealerCollect);
    finish();
  }

  private void selectBookingCollected(int position) {
    selectedDealerId = collectedDealers.get(position).getDealerId();
    dealerName = collectedDealers.get(position).getDealerName();
    detailTask = new DealerDetailTask(this);
    detailTask.execute("");

  }

  private void searchDealers(String searchName) {
    // A single character hides stale results by clearing the shared list, but only once
    // searchAdapter exists. An empty query hides the search panel. Two or more characters start
    // DealerSearchTask, so "上海" searches while "上" only clears.
    if (searchName.length() == 1) {
      searchPanel.setVisibility(View.VISIBLE);
      if (searchAdapter != null) {
        searchAdapter.setSearchMode(true);
        dealerMessages.clear();
        searchAdapter.notifyDataSetChanged();
      }
    } else if (searchName.equals("")) {
      searchPanel.setVisibility(View.GONE);
      if (searchAdapter != null) {
        searchAdapter.setSearchMode(true);
        searchAdapter.notifyDataSetChanged();
      }
    } else {
      searchPanel.setVisibility(View.VISIBLE);
      searching = true;
      DealerSearchTask searchTask = new DealerSearchTask(this);
      searchTask.execute(searchName);
    }
  }

  /**
   * Handles a pick indexed into dealerMessages from the city list or from search results.
   */
  final void onDealerSelected(int position) {
    if (forwardActName.equals("myServeAgentActivity")) {
      openSelectAgent(position);
    } else if (forwardActName.equals("bookingServerActivity")) {
      selectBookingSearched(position);
    } else {
      returnDealerResult(position);
    }
  }

  private void returnDealerResult(int position) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("dealerName", dealerMessages.get(position)
        .getDealerName());
    bundle.putInt("dealerId",
        dealerMessages.get(position).getDealerId());
    bundle.putInt("isYouAgent", dealerMessages.get(position).getExsitedYourAgent());
    intent.putExtras(bundle);

    // ContactLandroverActivity accepts result code 6 and reads dealerName and dealerId from this
    // bundle; isYouAgent is not read there.
    setResult(6, intent);
    finish();
  }

  private void openSelectAgent(int position) {
    Bundle bundle = new Bundle();
    bundle.putString("dealerName",
        dealerMessages.get(position).getDealerName());
    // SelectAgentActivity is told "myServerAgent", which differs from the caller name
    // "myServeAgentActivity"; finishing here means back skips this list.
    bundle.putString("forwardActName", "myServerAgent");
    bundle.putInt("dealerId", dealerMessages.get(position)
        .getDealerId());
    ActivityNavigator.start(this, SelectAgentActivity.class, bundle);
    finish();
  }

  private void openSelectAgentFromCollect(int position) {
    Bundle bundle = new Bundle();
    bundle.putString("dealerName", collectedDealers.get(position)
        .getDealerName());
    bundle.putString("forwardActName", "myServerAgent");
    bundle.putInt("dealerId", collectedDealers.get(position).getDealerId());
    ActivityNavigator.start(this, SelectAgentActivity.class, bundle);
    finish();
  }

  private void selectBookingSearched(int position) {
    // The size check skips the pick when the list is empty, for example after a one-character
    // query has cleared it. The chosen id and name are kept in fields, and DealerDetailTask is
    // started with an empty argument.
    if (dealerMessages.size() > 0) {
      selectedDealerId = dealerMessages.get(position).getDealerId();
      dealerName = dealerMessages.get(position).getDealerName();
      detailTask = new DealerDetailTask(this);
      detailTask.execute("");
    } 

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_distributor_list);
    // initViews must run before handleIntent, which changes the visibility of the views it binds,
    // and before initLocation writes the header text.
    initViews();
    handleIntent(getIntent());
    initLocation();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Request code 2 comes back from DealerLandroverActivity, which the add-dealer row starts;
      // the lists are reloaded for any result code, so a newly added dealer can appear.
      case 2:
        initLocation();
        break;
      default:
        break;
    }
  }

  private void initLocation() {
    location = LocationMessage.getInstance();
    if (location == null) {
      ProjectConfig.loadLocation(DistributorActivity.this);
      // Without a stored LocationMessage the saved address is used. An empty address falls back to
      // 上海; otherwise its first two characters, so "北京市" gives "北京", are passed as both task
      // arguments.
      if (ProjectConfig.locationAddress.equals("")) {
        cityName = "上海";
      } else {
        cityName = ProjectConfig.locationAddress.substring(0, 2);
      }
      locationTask = new DealerListTask(this);
      locationTask.execute(cityName, cityName);
    } else {
      // With a location, the first two characters of its local address are used, or of the saved
      // address when the local address is null, and the task gets "1" as its second argument.
      cityName = location.getLocalAddr();
      String address = "";
      if (cityName != null) {
        address = cityName.substring(0, 2);
      } else {
        address = ProjectConfig.locationAddress.substring(0, 2);
      }
      locationTask = new DealerListTask(this);
      locationTask.execute(address, "1");
    }

    headerText.setText("相关经销商");
  }

  private void initViews() {
    appContext = getApplicationContext();
    topPanel = findViewById(R.id.dealer_top_panel);
    listPanel = findViewById(R.id.search_panel_layout);
    headerText = (TextView) findViewById(R.id.banner_title_btn);
    backText = (TextView) findViewById(R.id.top_btn_back);
    ImageView backIcon = (ImageView) findViewById(R.id.banner_back_icon);
    backIcon.setOnClickListener(this);
    findViewById(R.id.top_more_btn).setVisibility(View.GONE);
    backText.setOnClickListener(this);
    searchPanel = findViewById(R.id.dealer_search_panel);
    collectedList = (ListView) findViewById(R.id.dealer_collected_listview);
    dealerList = (ListView) findViewById(R.id.dealer_list_listview);
    searchList = (ListView) findViewById(R.id.dealer_search_listview);
    cancelText = (TextView) findViewById(R.id.dealer_list_cancel_text);
    cancelText.setOnClickListener(this);
    addDealerLayout = (RelativeLayout) findViewById(R.id.add_dealer_layout);
    addDealerLayout.setOnClickListener(this);
    clearIcon = (ImageView) findViewById(R.id.clear_list_content);
    clearIcon.setOnClickListener(this);
    searchEdit = (EditText) findViewById(R.id.dealer_search_edit);
    searchEdit.setOnClickListener(this);
    searchEdit.addTextChangedListener(this);
    searchEdit.setOnEditorActionListener(this);
  }

  /**
   * Must run once both static lists hold data. The first call builds dealerAdapter after
   * setFirstLoad(true), and later calls only switch off search mode and refresh it. The collected
   * adapter is rebuilt over collectedDealers on every call, and all three item listeners are
   * attached again.
   */
  final void initAdapters() {
    if (dealerAdapter == null) {
      DealerAdapter.setFirstLoad(true);
      dealerAdapter = new DealerAdapter(dealerMessages, appContext, dataHelper);
      dealerAdapter.setSearchMode(false);
      dealerList.setAdapter(dealerAdapter);
    } else {
      dealerAdapter.setSearchMode(false);
      dealerAdapter.notifyDataSetChanged();
    }

    // With no collected dealers, booking mode keeps the add-dealer row visible, while other
    // callers hide the collected list.
    if (collectedDealers.size() == 0 || collectedDealers == null) {
      if (forwardActName.equals("bookingServerActivity")) {
        addDealerLayout.setVisibility(View.VISIBLE);
      } else {
        collectedList.setVisibility(View.GONE);
      }

    } else {
      collectedList.setVisibility(View.VISIBLE);
      if (collectedAdapter == null) {
        collectedAdapter = new DealerCollectAdapter(collectedDealers,
            appContext);
        collectedList.setAdapter(collectedAdapter);
      } else {
        collectedAdapter = new DealerCollectAdapter(collectedDealers,
            appContext);
        collectedList.setAdapter(collectedAdapter);
        collectedAdapter.notifyDataSetChanged();
      }
    }
    dealerList.setOnItemClickListener(new DealerItemClickListener(this));

    collectedList.setOnItemClickListener(new CollectedItemClickListener(this));

    searchList.setOnItemClickListener(new SearchItemClickListener(this));

  }

  /**
   * Handles a pick indexed into collectedDealers, using the same three routes as onDealerSelected.
   */
  protected void selectDealer(int position) {
    if (forwardActName.equals("myServeAgentActivity")) {
      openSelectAgentFromCollect(position);
    } else if (forwardActName.equals("bookingServerActivity")) {
      selectBookingCollected(position);
    } else {
      returnDealerCollect(collectedDealers.get(position));
    }
  }

  @Override
  public void afterTextChanged(Editable edit) {
    // Every edit reruns searchDealers, so clearing the box reaches its empty-query branch.
    cancelText.setText("取消");
    String searchName = edit.toString();
    searchDealers(searchName);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
    cancelText.setVisibility(View.VISIBLE);
    searchPanel.setVisibility(View.VISIBLE);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The clear icon shows only while the trimmed text is non-empty, so spaces alone keep it
    // hidden.
    if (searchEdit.getText().toString().trim().length() == 0) {
      clearIcon.setVisibility(View.GONE);
    } else {
      clearIcon.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each call builds a new adapter over the shared dealerMessages and replaces the search list's
   * adapter with it.
   */
  public void initSearchAdapter() {
    searchAdapter = new DealerAdapter(dealerMessages, appContext, dataHelper);
    searchAdapter.setSearchMode(false);
    searchList.setAdapter(searchAdapter);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.banner_back_icon:
        finish();
        break;

      case R.id.top_btn_back:
        finish();
        break;

      case R.id.dealer_search_edit:
        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText("取消");
        addDealerLayout.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(appContext,
            R.anim.top_panel_remove);
        // setFillAfter keeps the end state of the animation, and the same Animation instance also
        // drives listPanel.
        animation.setFillAfter(true);
        topPanel.startAnimation(animation);
        topPanel.setVisibility(View.GONE);
        listPanel.startAnimation(animation);
        break;

      case R.id.dealer_list_cancel_text:
        // Cancel and clear both empty the box, which runs afterTextChanged with an empty query,
        // and reload the city list through initLocation; cancel also hides itself.
        searchEdit.getText().clear();
        initLocation();
        cancelText.setVisibility(View.GONE);
        searchPanel.setVisibility(View.GONE);
        topPanel.setVisibility(View.VISIBLE);
        if (dealerAdapter != null) {
          dealerAdapter.setSearchMode(false);
          dealerAdapter.notifyDataSetChanged();
        }
        break;

      case R.id.clear_list_content:
        searchEdit.getText().clear();
        initLocation();
        searchPanel.setVisibility(View.GONE);
        topPanel.setVisibility(View.VISIBLE);
        if (dealerAdapter != null) {
          dealerAdapter.setSearchMode(false);
          dealerAdapter.notifyDataSetChanged();
        }
        break;

      case R.id.add_dealer_layout:
        ActivityNavigator.startForResult(this, DealerLandroverActivity.class,
            2);
        break;

      default:
        break;
    }

  }

  @Override
  public boolean onEditorAction(TextView view, int actionId,
      KeyEvent event) {
    // Returning false leaves the default editor handling in place.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      // Empty text is skipped on the search key, and non-empty text follows the same length rules
      // as typing.
      if (!TextUtils.isEmpty(view.getText().toString())) {
        searchDealers(view.getText().toString());
      }
    }
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();

  }

}
