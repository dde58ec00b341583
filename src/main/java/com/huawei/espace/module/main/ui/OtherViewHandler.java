/*
 * Builds the bottom tab bar of four tabs (recent, call, contact, discover) that switches the
 * ViewPager, and moves a tab indicator whose tab count comes from the tab list. The constructor
 * calls setSelectedTab before initIndicator because setSelectedTab fills the tab list on its first
 * call; in the other order the indicator would be sized for zero tabs. A touch that ends on a tab
 * selects it, moves the pager and passes the tab index to TabButton.doubleClick. Double-click
 * events come back through onTabDoubleClick and go to an optional OnOtherVhCallback.
 */
package com.huawei.espace.module.main.ui;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.espace.function.VoiceMessageFunc;
import com.huawei.espace.widget.TabIndicator;
import com.huawei.espace.widget.tab.TabButton;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 组织 底部按钮
 * */
public class OtherViewHandler  implements TabButton.OnTabDoubleClickListener{
	public OtherViewHandler(Activity context, ViewPager parentView) {
        mContext = context;
        mParentView = parentView;
        setSelectedTab(mParentView.getCurrentItem());
        initIndicator();
    }

    /**
     * Optional; while it is null, double-clicks are ignored.
     */
    public void setOnTbListener(OnOtherVhCallback vhCallback) {
        this.vhCallback = vhCallback;
    }

    private void initIndicator() {
        indicator = mContext.findViewById(R.id.tab_indicator);
        indicator.setIndicatorColor(mContext.getResources().getColor(com.huawei.R.color.white));
        // Relies on the constructor having already filled mainTabs through setSelectedTab, giving
        // a size of 4 here.
        indicator.setTabSize(mainTabs.size());
    }

    /**
     * Wraps the tab area layout and its logo view, both found in the activity's layout, into one
     * TabButton.
     */
    TabButton create(int tabResID, int logoResID) {
        ViewGroup layout = mContext.findViewById(tabResID);
        return new TabButton(layout, mContext.findViewById(logoResID));
    }

    // 底部消息点击
    private void initMainTabs() {
        // List order fixes the tab index: 0 recent, 1 call, 2 contact, 3 discover. That index is
        // also the pager page and the double-click id.
        mainTabs.add(create(R.id.recent_tab_area, R.id.recent_tab_logo));  // 消息
        mainTabs.add(create(R.id.call_tab_area, R.id.call_tab_logo)); // 会议
        mainTabs.add(create(R.id.contact_tab_area, R.id.contact_tab_logo)); // 联系人
        mainTabs.add(create(R.id.discover_tab_area, R.id.discover_tab_logo));  // 发现

        for (int index = 0; index < mainTabs.size(); index++) {
            // Copied into a final local so that each anonymous listener keeps its own index.
            final int tabID = index;
            final TabButton tab = mainTabs.get(index);
            tab.setOnTabDoubleClickListener(this);
            tab.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    // Only the finger-up event acts. Returning true consumes every touch event, so
                    // the TabButton's own click handling never sees them.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        setSelectedTab(tabID);
                        mParentView.setCurrentItem(tabID);

                        tab.doubleClick(tabID); // 双击事件
                    }
                    return true;
                }
            });
        }
    }

    public void setSelectedTab(int selectedTab) {
        // Lazy build: the first call, from the constructor, creates the tabs; later calls reuse
        // them.
        if (mainTabs.isEmpty()) {
            initMainTabs();
        }
        // Exactly one tab ends up selected. An index outside 0..3 leaves all four unselected.
        for (int index = 0; index < mainTabs.size(); index++) {
            TabButton tab = mainTabs.get(index);
            if (selectedTab == index) {
                tab.setSelected(true);
                continue;
            }
            tab.setSelected(false);
        }
    }

    /**
     * Clears the voice message state only when reconnection failed; a successful reconnect keeps
     * it.
     */
    public void onReconnect(boolean isReconnected) {
        if (!isReconnected) {
            VoiceMessageFunc.getIns().clear();
        }
    }

    /**
     * Forwards the pager position and scroll offset so the indicator follows the swipe.
     */
    public void indicateTab(int index, int offset) {
        indicator.updatePosition(index, offset);
    }

    @Override
    public void onTabDoubleClick(int tabId) {
        // Only tabs 0, 1 and 2 have callbacks; a double-click on tab 3 (discover) does nothing.
        if (null != vhCallback && tabId == 0) {
            vhCallback.onRecentDoubleClick();
        }else if (null != vhCallback && 1 == tabId) {
            vhCallback.onTalkDoubleClick();
        }else if (null != vhCallback && 2 == tabId) {
            vhCallback.onContactDoubleClick();

        }
    }

    public interface OnOtherVhCallback {
        void onRecentDoubleClick();

        void onTalkDoubleClick();

        void onContactDoubleClick();
    }

    private Activity mContext;

    private ViewPager mParentView;

    private TabIndicator indicator;

    private OnOtherVhCallback vhCallback;

    private List<TabButton> mainTabs = new ArrayList<>();
}
