/*
 * Shows a list of MarketBean items in a SwipeRecyclerView, with an avatar header and a search
 * entry. Views are found by hand in onCreateView, and onActivityCreated then attaches the adapter
 * with whatever list setData has stored so far. setData may be called before or after that point:
 * before, it only stores the list for initData; after, it hands the list straight to the adapter.
 * onResume refreshes the avatar and the badge from AppUtils each time the fragment comes back.
 */
package com.capgemini.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.capgemini.app.bean.MarketBean;
import com.capgemini.app.ui.activity.ChargDetailsActivity;
import com.capgemini.app.ui.activity.HomePageActivity;
import com.capgemini.app.ui.activity.SearchActivity;
import com.capgemini.app.ui.adatper.MarketAdapter;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AnimationUtil;
import com.bellatra.lrapp.utils.AppUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MarketFragment extends Fragment implements View.OnClickListener {
    SwipeRecyclerView recyclerView;
    MarketAdapter mAdapter;
    List<MarketBean> list;
    CircleImageView ivHomeHead;
    ImageView ivSocial_v;
    View flag;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        ivHomeHead = view.findViewById(R.id.iv_home_head);
        ivSocial_v = view.findViewById(R.id.iv_social_v);
        flag = view.findViewById(R.id.flag);

        view.findViewById(R.id.ll_home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // SearchActivity receives this fixed block code under the sActivityBlock key.
                intent.putExtra("sActivityBlock", "LH001");
                AnimationUtil.openActivity(getActivity(), intent);
            }
        });
        // The avatar click is handled by this fragment's own onClick, which opens the
        // personal-centre tab.
        ivHomeHead.setOnClickListener(this);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        updateHead();

        mAdapter = new MarketAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mAdapter);
        // list may still be null here if setData has not run yet; a later setData call fills the
        // adapter.
        mAdapter.setmDataList(list);
        mAdapter.notifyDataSetChanged();

    }

    public void setData(List<MarketBean> list) {
        // Null or empty input is ignored, so the list already shown stays; an empty list can never
        // clear it.
        if (list == null || list.size() <= 0) {
            return;
        }
        this.list = list;

        // mAdapter is null until initData runs; until then the list is only stored, and initData
        // hands it over.
        if (mAdapter != null) {
            mAdapter.setmDataList(list);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void updateHead() {
        // Returns early when the fragment has no activity, before Glide is asked to load into the
        // header.
        if (getActivity() == null) {
            return;
        }
        if (AppUtils.isNewLogin()) {
            String avatar = AppUtils.getAvatar();
            Glide.with(this).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(ivHomeHead);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isNewLogin()) {
            String avatar = AppUtils.getAvatar();

            // An empty avatar URL falls back to the bundled default avatar instead of making a
            // load request.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(this).load(avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(ivHomeHead);
            } else {
                Glide.with(this).load(R.mipmap.avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(ivHomeHead);
            }

            // The badge is updated only while logged in; in the logged-out branch its visibility
            // is left as it was.
            if (AppUtils.getisShowV()) {
                ivSocial_v.setVisibility(View.VISIBLE);
            } else {
                ivSocial_v.setVisibility(View.GONE);
            }
        } else {
            Glide.with(this).load(R.mipmap.avatar).apply(new RequestOptions().placeholder(R.mipmap.avatar)).into(ivHomeHead);

        }
    }


    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
            Intent intent = new Intent(getActivity(), ChargDetailsActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Does nothing until onCreateView has found flag.
     */
    public void setFlag(boolean bool) {
        if (flag != null) {
            flag.setVisibility(bool ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        startPersonalCenter();
    }

    private void startPersonalCenter() {
        // getActivity() is cast to HomePageActivity, so this fragment has to be hosted by one;
        // when isLogin returns true, that activity switches to tab index 3.
        if (AppUtils.isLogin(getActivity(), "")) {
            ((HomePageActivity) getActivity()).defaultTabSel(3, "");
        }
    }
}
