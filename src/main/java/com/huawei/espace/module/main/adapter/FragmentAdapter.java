package com.huawei.espace.module.main.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.huawei.espace.module.main.ui.AbsControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the main screen: one tab control a page, in the order they are added.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<AbsControl> controls = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void add(AbsControl control) {
        // The order of adding sets each control's page index. Add all controls before the pager
        // first asks for pages.
        controls.add(control);
    }

    @Override
    public Fragment getItem(int position) {
        // A FragmentPagerAdapter keeps the fragments it has made, so the same control is returned
        // again for its position.
        return controls.get(position);
    }

    @Override
    public int getCount() {
        return controls.size();
    }
}
