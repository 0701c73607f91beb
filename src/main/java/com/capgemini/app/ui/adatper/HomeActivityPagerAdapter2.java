/*
 * Pager adapter that creates one HomeActivityListFragment per entry of list. Each fragment gets
 * the full list, the integer from list_p at the same index, and the index itself. The fragment the
 * pager marks as primary is recorded, so getCur returns the page currently shown.
 */
package com.capgemini.app.ui.adatper;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.capgemini.app.ui.fragment.HomeActivityListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeActivityPagerAdapter2 extends FragmentStatePagerAdapter {
    ArrayList<String> list;
    List<Integer> list_p;

    public List<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public void setList_p(List<Integer> list_p) {
        this.list_p = list_p;
    }

    public HomeActivityPagerAdapter2(FragmentManager fm, ArrayList<String> list, List<Integer> list_p) {
        super(fm);
        this.list = list;
        this.list_p = list_p;
    }

    public HomeActivityListFragment getCur() {
        // Returns null until the pager has called setPrimaryItem at least once.
        return zitieDetailFragment;
    }

    HomeActivityListFragment zitieDetailFragment;


    @Override
    public void setPrimaryItem(ViewGroup container, int pos, Object object) {
        // The pager calls this with the page currently in focus, so the field follows each swipe.
        zitieDetailFragment = (HomeActivityListFragment) object;
        super.setPrimaryItem(container,pos,object);
    }

    @Override
    public HomeActivityListFragment getItem(int postion) {
        // A negative index is clamped to page 0, which yields that page's fragment.
        if (postion < 0){
            postion = 0;
        }
        // list_p is indexed with the same position, so it needs at least as many entries as list.
        return HomeActivityListFragment.getInstance("",list,list_p.get(postion),postion);
    }

    @Override
    public int getCount() {
        // The page count comes from list alone. With 3 strings, pages 0 to 2 are created.
        return list.size();
    }
}
