/*
 * Shows three swipeable tabs of coupon lists under a TabLayout. The constructor stores a type
 * string in the arguments, and onActivityCreated reads it back to build the page list:
 * SonCouponFragment pages when the type is "coupon", CSFragment pages otherwise. MyAdapter serves
 * those pages together with the fixed titles array, so the page list and the titles must stay the
 * same length. The list must also be filled before the adapter is attached.
 */
package com.capgemini.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.capgemini.app.ui.activity.MyCouponActivity;
import com.google.android.material.tabs.TabLayout;
import com.bellatra.lrapp.R;
import com.bellatra.lrapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends Fragment {
    @BindView(R.id.my_viewpage)
    ViewPager myViewpage;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    Unbinder unbinder;
    MyCouponActivity activity;
    private View view;
    private List<Fragment> list;
    MyAdapter myAdapter;
    /**
     * Tab titles, looked up by page position in getPageTitle, so this array needs at least as many
     * entries as the page list.
     */
    private String[] titles = new String[]{"待使用", "已使用", "已过期"};
    /**
     * Status codes given one per page to SonCouponFragment when type is "coupon"; their order
     * decides which tab shows which status.
     */
    String[] arr = {"CSTATUS01", "CSTATUS02", "CSTATUS03"};
    /**
     * Values given one per page to CSFragment for any other type, in tab order.
     */
    String[] csArr = {"1", "2", "-1"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_coupon_fragment, null);
        // Fills the @BindView fields, which stay null until this runs; intViewPagerFragment
        // therefore has to run after onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    String type;

    public CouponFragment() {
    }

    /**
     * type is kept in the arguments, so the system can recreate this fragment through the empty
     * constructor.
     */
    public CouponFragment(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bound ViewPager and TabLayout already
        // exist when the pages are set up.
        type = getArguments().getString("type");
        activity = ((MyCouponActivity) getActivity());
        intViewPagerFragment();
    }

    private void intViewPagerFragment() {
        list = new ArrayList<>();
        // Any type other than exactly "coupon", null included, takes the CSFragment branch.
        if ("coupon".equals(type)) {
            for (String s : arr) {
                list.add(new SonCouponFragment(s, AppUtils.getUserId()));
            }
        } else {
            for (int i = 0; i < csArr.length; i++) {
                list.add(new CSFragment(csArr[i]));
            }
        }


        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        myAdapter = new MyAdapter(getChildFragmentManager());
        myViewpage.setAdapter(myAdapter);
        myViewpage.setOffscreenPageLimit(5);
        // setupWithViewPager creates one tab per adapter page and takes each tab's text from
        // getPageTitle.
        tablayout.setupWithViewPager(myViewpage);
    }


    /**
     * Adapter over the shared list field; the pages are created up front in intViewPagerFragment
     * and are only looked up here by position.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }
}
