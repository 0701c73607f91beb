/*
 * Shows a fixed list of twenty placeholder phrases under the title "常用语" and passes the chosen
 * phrase to a CommonMsgSelectCallback. onCreateView inflates and binds the views, and
 * onActivityCreated sets the title, builds the adapter and refresh layout and fills the list. A
 * tap on a phrase sends that string, and the click handler bound to 5008 sends null; neither does
 * anything while no callback is set. The refresh layout has both gestures disabled, and its
 * listeners are empty.
 */
package com.capgemini.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capgemini.app.base.BaseFragmet;
import com.capgemini.app.ui.adatper.CommonMsgAdatper;
import com.bellatra.lrapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CommonMsgFragment extends BaseFragmet {
    CommonMsgSelectCallback commonMsgSelectCallback;
    @BindView(R.id.srl_activity_detail)
    SmartRefreshLayout srlActivityDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.title)
    TextView title;
    List<String> list = new ArrayList<>();
    CommonMsgAdatper adatper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_msg, null);
        // Binding fills title, recyclerView and srlActivityDetail, which onActivityCreated uses,
        // so it has to run before that method.
        ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title.setText("常用语");
        // initRecycler creates adatper, so it must run before the list is handed to the adapter
        // below.
        initRecycler();
        initSmartRefresh();
        // The list is a field, so each run of onActivityCreated clears it and then adds 20 entries, "常用语0"
        // to "常用语19".
        list.clear();
        for (int i = 0; i < 20; i++) {
            list.add("常用语" + i);
        }
        adatper.setList(list);
        adatper.notifyDataSetChanged();
    }

    private void initRecycler() {
        adatper = new CommonMsgAdatper();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.line_bg), 2, 2));
        recyclerView.setAdapter(adatper);
        // The adapter reports the tapped string; the null check drops taps made before
        // setCommonMsgSelectCallback is called.
        adatper.setCallBack(new CommonMsgAdatper.CallBack() {
            @Override
            public void select(String str) {
                if (null != commonMsgSelectCallback) {
                    commonMsgSelectCallback.select(str);
                }

            }
        });
    }

    private void initSmartRefresh() {
        srlActivityDetail.setRefreshHeader(new ClassicsHeader(getActivity()));
        srlActivityDetail.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh and load-more are both turned off, and the listeners below do nothing.
        srlActivityDetail.setEnableLoadMore(false);
        srlActivityDetail.setEnableRefresh(false);
        srlActivityDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        srlActivityDetail.setOnLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

    }


    /**
     * Sends null instead of a phrase; every list entry is a non-null string, so receivers can tell
     * this click apart from a phrase tap.
     */
    @OnClick(5008)
    public void onViewClicked() {
        if (null != commonMsgSelectCallback) {
            commonMsgSelectCallback.select(null);
        }
    }

    /**
     * May be called at any time; the latest callback replaces the earlier one, and null stops
     * delivery.
     */
    public void setCommonMsgSelectCallback(CommonMsgSelectCallback commonMsgSelectCallback) {
        this.commonMsgSelectCallback = commonMsgSelectCallback;
    }

    public static interface CommonMsgSelectCallback {
        public void select(String str);

    }
}
