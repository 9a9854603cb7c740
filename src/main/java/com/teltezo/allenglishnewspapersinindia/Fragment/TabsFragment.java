package com.teltezo.allenglishnewspapersinindia.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The tab strip above a ViewPager; its view is the TabLayout itself.
 */
public class TabsFragment extends Fragment {

    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabLayout=new TabLayout(getActivity());
        return tabLayout;
    }

    /**
     * Ties the tabs to the pager. Mode 0 (the main screen's two tabs) keeps them fixed, any other
     * mode (a paper's many tabs) makes them scrollable.
     */
    public void setViewPager(ViewPager viewPager, int mode) {
        tabLayout.setTabMode(mode==0 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
    }
}
