package com.welravio.rcs.ui.adapter.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The group list's pages (my groups, enterprise groups): one fragment a page, in the list's order.
 */
public class GroupFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public GroupFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page once and then keeps it in the FragmentManager.
        // Replacing an item in the list doesn't replace a page already made.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so getItem is never asked for a page of it.
        return fragments == null ? 0 : fragments.size();
    }
}
