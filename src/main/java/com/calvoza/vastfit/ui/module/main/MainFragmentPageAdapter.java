/*
 * Pager adapter backed by a plain list: pages are served in the order addFragment was called, so
 * the caller fixes each fragment's position. getFragments returns the live list itself, so changes
 * made through it alter the pager's contents.
 */
package com.calvoza.vastfit.ui.module.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragment = new ArrayList<>();

    public MainFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        this.listFragment.add(fragment);
    }

    /**
     * Returns the backing list, not a copy; MainActivity indexes it by the pager's current item.
     */
    public List<Fragment> getFragments() {
        return this.listFragment;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        return listFragment.size();
    }

}
