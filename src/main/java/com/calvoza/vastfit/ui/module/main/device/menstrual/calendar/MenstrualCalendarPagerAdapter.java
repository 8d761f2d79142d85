/*
 * Serves a list of calendar views, shared with the fragment, as ViewPager pages, using each view
 * itself as its page key. Positions are looked up in the live list, so pages inserted at the front
 * move existing views instead of rebuilding them.
 */
package com.calvoza.vastfit.ui.module.main.device.menstrual.calendar;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.calvoza.vastfit.views.MenstrualCalendar;

import java.util.List;

public class MenstrualCalendarPagerAdapter extends PagerAdapter {

    private final List<MenstrualCalendar> listView;

    public MenstrualCalendarPagerAdapter(List<MenstrualCalendar> listView) {
        this.listView = listView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is skipped for a position past the end of the list.
        if (listView.size() > position) {
            container.removeView(listView.get(position));
        }
    }

    @Override
    public int getCount() {
        return listView.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        MenstrualCalendar menstrualCalendar=(MenstrualCalendar)object;
        return listView.indexOf(menstrualCalendar);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view may have only one parent and addView throws otherwise, so any former parent is
        // emptied first.
        ViewGroup parent = (ViewGroup) listView.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(listView.get(position));
        return listView.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
