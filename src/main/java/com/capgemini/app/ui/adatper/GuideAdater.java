/*
 * Pages through the guide fragments handed in by the caller, one page per list entry, in list
 * order.
 */
package com.capgemini.app.ui.adatper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideAdater extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public GuideAdater(FragmentManager fm, ArrayList<Fragment> fragments) {
        // With this behavior only the visible fragment reaches the resumed state; the others stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
