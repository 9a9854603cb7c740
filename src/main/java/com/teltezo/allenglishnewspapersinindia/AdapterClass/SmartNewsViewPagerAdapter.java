/*
 * Keeps pages and tab titles in two parallel lists that addFragment fills together, so one
 * position picks the same page in both. The pager asks getCount for the number of pages, getItem
 * for a page and getPageTitle for its tab label.
 */
package com.teltezo.allenglishnewspapersinindia.AdapterClass;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a ViewPager in the order they are added, each with its tab title.
 */
public class SmartNewsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Parallel to titleList: entry i of each list belongs to the same page, which holds only
     * because addFragment is the one place both are filled.
     */
    private final ArrayList<Fragment> fragmentList=new ArrayList<>();
    private final ArrayList<String> titleList=new ArrayList<>();

    /**
     * The context is taken but not kept.
     */
    public SmartNewsViewPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager and stays below getCount; an index at or past the size
        // throws IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
