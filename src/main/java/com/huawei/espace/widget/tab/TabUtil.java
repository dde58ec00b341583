/*
 * Builds the two search tab buttons for a SlidingGroupView and returns them in a new list;
 * releasing a touch on tab i selects it and scrolls the view to child i. The instance's touchable
 * flag gates that handling, so the listeners stay bound to the TabUtil instance that created them.
 */
package com.huawei.espace.widget.tab;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.espace.framework.ui.base.SlidingGroupView;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

public final class TabUtil
{
    private boolean touchable = true;
    
    public List<TabButton> initSearchTabs(Activity context, final SlidingGroupView view) {
        final List<TabButton> searchTabs = new ArrayList<TabButton>();
        TabButton searchContactTab = new TabButton(context,
                R.id.search_contact_tab, R.id.search_contact_text);
        TabButton searchLocalTab = new TabButton(context,
                R.id.search_local_tab, R.id.search_local_text);
        searchTabs.add(searchContactTab);
        searchTabs.add(searchLocalTab);
        for (int i = 0; i < searchTabs.size(); i++) {
            final int index = i;
            searchTabs.get(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // When touchable is false the release is ignored, yet returning true still
                    // consumes every event.
                    if (event.getAction() == MotionEvent.ACTION_UP && isTouchable()) {
                        setSelectedTab(searchTabs, index);
                        view.scrollToChild(index);
                    }
                    return true;
                }
            });
        }
        return searchTabs;
    }
    /**
     * Static, so any holder of a list returned above can sync selection without the instance; an
     * index outside the list deselects every tab.
     */
    public static void setSelectedTab(List<TabButton> searchTabs, int selectedIndex) {
        for (int i = 0; i < searchTabs.size(); i++) {
            TabButton tabButton = searchTabs.get(i);
            if (i == selectedIndex) {
                tabButton.setSelected(true);
            } else {
                tabButton.setSelected(false);
            }
        }
    }
    public boolean isTouchable() {
        return touchable;
    }
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }



}
