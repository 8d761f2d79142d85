package com.calvoza.vastfit.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Fragment helpers for the host activities.
 */
public class FragmentUtil {

    /**
     * The fragment on top: the last added one that is visible (screens pushed with switchFragment
     * hide the one below; headless ones such as Glide's have no view). Null when none is shown.
     */
    public static Fragment getCurrentFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}
