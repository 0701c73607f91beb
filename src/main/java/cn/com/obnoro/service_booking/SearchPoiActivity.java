/*
 * Lets the user pick a start point by typing in a search field. Each non-blank edit fires an
 * asynchronous AMap POI keyword search, and matching results replace the list. While the field is
 * blank, the user's earlier addresses, fetched from the server once in onCreate, are shown under a
 * header. The isTextEmpty flag is shared by the text watcher, the history callback and
 * onPoiSearched, and it decides which asynchronous reply may update the list. Tapping a history
 * entry copies its text into the field, which starts a search; tapping a search result returns its
 * coordinates, name and address with RESULT_OK and finishes.
 */
package cn.com.obnoro.service_booking;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.capgemini.app.api.RetrofitManager;
import com.capgemini.app.bean.TakeAddressBean;
import com.capgemini.app.model.CommonModelImpl;
import com.capgemini.app.util.AMapUtil;
import com.bellatra.lrapp.JLRApplication;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;
import com.tortavo.base.bean.RequestBean;
import com.tortavo.base.bean.ResponseData;
import com.tortavo.base.model.IBaseRequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.search_edit)
    EditText mEditText;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.tv_empty)
    TextView mTextView;

    PoiListAdapter mPoiListAdapter = new PoiListAdapter();

    /**
     * Stays null until the history request succeeds with a non-empty list.
     */
    List<PoiItem> historyAddress;

    /**
     * True while the trimmed input is blank; it starts true so a history reply that arrives before
     * any typing is displayed.
     */
    private boolean isTextEmpty = true;
    private View mHeaderView;

    /**
     * Set as the POI id of history entries, so the click handler can tell them apart from real
     * search results.
     */
    private static final String HISTORY_ITEM = "historyItem";

    private boolean isHistorySelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(mTextView);
        mRecyclerView.setAdapter(mPoiListAdapter);
        mPoiListAdapter.setOnItemClickListener(position -> {
            // Guards against a click arriving after the list was cleared.
            if (mPoiListAdapter.mPoiItems.isEmpty()) {
                return;
            }
            // The position is already the list index without the header, as the adapter reports
            // it.
            PoiItem poiItem = mPoiListAdapter.mPoiItems.get(position);
            if (HISTORY_ITEM.equals(poiItem.getPoiId())) {
                isHistorySelect = true;
                // The longer of name and address becomes the search text; a 4-character title and
                // a 12-character snippet give the snippet. setText fires afterTextChanged, which
                // starts a new search.
                String address = poiItem.getTitle().length() > poiItem.getSnippet().length() ? poiItem.getTitle() : poiItem.getSnippet();
                mEditText.setText(address);
                // Puts the cursor at the end of the inserted text.
                mEditText.setSelection(address.length());
            } else {
                Intent intent = new Intent();
                // The caller reads the chosen point back from these extras.
                intent.putExtra("startLat", poiItem.getLatLonPoint().getLatitude());
                intent.putExtra("startLong", poiItem.getLatLonPoint().getLongitude());
                intent.putExtra("startPoiName", poiItem.getTitle());
                intent.putExtra("startPoiAddress", poiItem.getSnippet());

                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().trim().isEmpty()) {
                    isTextEmpty = false;
                    // The trimmed text is the keyword. Every edit creates a new PoiSearch, so
                    // several replies can be pending at once, and onPoiSearched filters them.
                    PoiSearch.Query query = new PoiSearch.Query(s.toString().trim(), "", "");
                    PoiSearch poiSearch = AMapUtil.getPoiSearch(getApplicationContext(), query);
                    poiSearch.setOnPoiSearchListener(SearchPoiActivity.this);
                    poiSearch.searchPOIAsyn();
                } else {
                    // Blank input shows the history under the shared header when history exists;
                    // otherwise the list is emptied.
                    if (historyAddress != null && !historyAddress.isEmpty()) {
                        isTextEmpty = true;
                        ((PoiListAdapter) mRecyclerView.getAdapter()).updateData(historyAddress, setHeaderView());
                    } else {
                        isTextEmpty = true;
                        ((PoiListAdapter) mRecyclerView.getAdapter()).clear();
                    }
                }
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 0 of getCompoundDrawables is the left drawable, which acts as a back
                // button here.
                Drawable drawable = mEditText.getCompoundDrawables()[0];
                // Only the finger lift is handled; other events pass through to the field.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // A lift inside the left padding plus the drawable width counts as a tap on the
                // icon: with padding 16 and width 48, x below 64 closes the screen without a
                // result.
                if (drawable != null && motionEvent.getX() < mEditText.getPaddingLeft() + drawable.getIntrinsicWidth()) {
                    hindKeyboard(view);
                    finish();
                    return true;
                }

                // Restores the focusability that hindKeyboard turns off; returning false lets the
                // EditText process the touch as usual.
                view.setFocusableInTouchMode(true);
                view.setFocusable(true);
                return false;
            }
        });

        loadHistoryAddress();
    }

    /**
     * Inflates the header only once and reuses it, so the adapter's identity check against its
     * header always sees the same view.
     */
    private View setHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.poi_header, mRecyclerView, false);
        }
        return mHeaderView;
    }


    /**
     * 加载历史地址
     */
    private void loadHistoryAddress() {
        // The request carries the user id plus the service type and VIN passed in by the launching
        // intent, with the type defaulting to 1.
        RequestBean requestBean = new RequestBean();
        requestBean.addParams("userId", AppUtils.getUserId());
        requestBean.addParams("takeTosendType", getIntent().getIntExtra("takeTosendType", 1));
        requestBean.addParams("vin", getIntent().getStringExtra("vin"));
        CommonModelImpl commonModel = new CommonModelImpl();
        commonModel.getDataFromHttp(RetrofitManager.getService().queryTakeAddress(
                JLRApplication.getToken(), requestBean.getParam()), new IBaseRequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void requestError(Throwable e, String flag) {

            }

            @Override
            public void requestComplete() {

            }

            @Override
            public void requestSuccess(ResponseData result, String flag) {
                // The response object is read as a list of TakeAddressBean; an empty or null list
                // leaves historyAddress unchanged.
                List<TakeAddressBean> takeAddressBeanList = (List<TakeAddressBean>) result.getObj();
                if (takeAddressBeanList != null && !takeAddressBeanList.isEmpty()) {
                    historyAddress = new ArrayList<>();
                    for (TakeAddressBean b : takeAddressBeanList) {
                        // History entries carry only text, with zero coordinates; tapping one
                        // starts a search instead of returning these coordinates.
                        historyAddress.add(new PoiItem(HISTORY_ITEM, new LatLonPoint(0.00, 0.00), b.getName(), b.getAddress()));
                    }
                    // A reply that arrives after the user started typing keeps the search results.
                    if (isTextEmpty) {
                        ((PoiListAdapter) mRecyclerView.getAdapter()).updateData(historyAddress, setHeaderView());
                    }
                }
            }
        }, "queryTakeAddress", true);

    }


    /**
     * Takes focus away from the field and then hides the soft keyboard for its window.
     */
    private void hindKeyboard(View view) {
        view.setFocusableInTouchMode(false);
        view.setFocusable(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Results that arrive after the field was cleared are dropped so they do not replace the
        // history list. Failed searches and results for text other than the current input are dropped too.
        if (!isTextEmpty && i == AMapException.CODE_AMAP_SUCCESS
                && mEditText.getText().toString().trim().equals(poiResult.getQuery().getQueryString())) {
            ((PoiListAdapter) mRecyclerView.getAdapter()).updateData(poiResult.getPois(), null);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
