/*
 * Keeps two search tab buttons in step with a ViewPager: releasing a touch on a tab marks it
 * selected and moves the pager to the same index, and indicateTab passes pager positions to the
 * TabIndicator. The constructor builds the tab list, then sizes the indicator from it, then
 * selects the pager's current page, so the list must be filled before initIndicator reads its
 * size. Tab index i maps directly to pager item i.
 */
package com.huawei.espace.widget.tab;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.widget.TabIndicator;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public class DialTabs {

    private Activity mContext;

    private ViewPager mParentView;

    private TabIndicator indicator;

    /**
     * Position in this list equals the pager item index; each call to initSearchTabs appends two
     * more buttons.
     */
    private List<TabButton> searchTabs = new ArrayList<TabButton>();

    public DialTabs(Activity mContext, ViewPager parentView) {
        this.mContext = mContext;
        this.mParentView = parentView;
        initSearchTabs();
        initIndicator();
        setSelectedTab(mParentView.getCurrentItem());
    }

    private void initIndicator() {
        indicator =
                (TabIndicator) mContext.findViewById(R.id.tabIndicator);
        indicator.setIndicatorColor(mContext.getResources().getColor(
                com.huawei.R.color.text_receive));
        indicator.setTabSize(searchTabs.size());
    }

    public void initSearchTabs() {
        TabButton searchContactTab = new TabButton(mContext,
                R.id.search_contact_tab, R.id.search_contact_text);
        TabButton searchLocalTab = new TabButton(mContext,
                R.id.search_local_tab, R.id.search_local_text);
        searchTabs.add(searchContactTab);
        searchTabs.add(searchLocalTab);
        for (int i = 0; i < searchTabs.size(); i++) {
            final int index = i;
            searchTabs.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the release changes selection; every event is consumed by returning
                    // true, so the container gets no click callback.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setSelectedTab(index);
                        mParentView.setCurrentItem(index);
                    }
                    return true;
                }
            });
        }
    }

    public void setSelectedTab(int selectedIndex) {
        if (searchTabs.isEmpty()) {
            initSearchTabs();
        }
        for (int i = 0; i < searchTabs.size(); i++) {
            TabButton tabButton = searchTabs.get(i);
            // An index outside 0..size-1 leaves every tab unselected, for example index 2 with two
            // tabs.
            if (selectedIndex == i) {
                tabButton.setSelected(true);
            } else {
                tabButton.setSelected(false);
            }
        }
    }

    public void onReconnect(boolean isReconnect) {
        if (!isReconnect) {
            // VoiceMessageFunc state is cleared only when this is not a reconnection.
            VoiceMessageFunc.getIns().clear();
        }
    }

    public void indicateTab(int index, int offset) {
        indicator.updatePosition(index, offset);
    }
}
