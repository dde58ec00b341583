/*
 * Wraps the navigation bar. inflate builds it once from the navigation layout without attaching
 * it, addTo attaches it to a given group, and remove detaches it from whatever parent holds it.
 * Clicks on the drawer area and the search icon go to an optional NavigationListener. Each click
 * is also reported as a statistics event named with the context's class.
 */
package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.common.CommonVariables;
import com.huawei.espacev2.R;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;

public class NavigationView implements View.OnClickListener
{
    private boolean hasInflate = false;

    Context context;

    ViewGroup contain;

    View parent;

    private LayoutInflater inflater;

    private NavigationListener listener = null;

    public NavigationView(Context context,ViewGroup contain)
    {
        this.context = context;
        this.contain = contain;
        hasInflate = false;
        this.inflater = LayoutInflater.from(context);
    }

    public void inflate()
    {
        // Later calls keep the first inflated view, so repeated inflate calls never create a
        // second bar.
        if (hasInflate)
        {
            return;
        }
        hasInflate = true;
        parent = inflater.inflate(R.layout.navigation, contain, false);

        // Only an upgrade flag of 2 shows the update dot: 2 gives flag 1 and VISIBLE, and any
        // other value gives 0 and GONE.
        int flag = (2 != CommonVariables.getIns().getUpgradeFlag())?0:1;
        parent.findViewById(R.id.system_update_notify).setVisibility((flag == 0?View.GONE:View.VISIBLE));

        parent.findViewById(R.id.nav_drawer_area).setOnClickListener(this);
        parent.findViewById(R.id.search_iv).setOnClickListener(this);
    }

    public void addTo(ViewGroup navGroup)
    {
        // Does nothing before inflate, since parent is still null then.
        if (navGroup == null || parent == null)
        {
            return;
        }
        navGroup.addView(parent);
    }

    public void remove()
    {
        if (this.parent == null)
        {
            return;
        }
        ViewGroup navGroup = (ViewGroup) this.parent.getParent();
        if (navGroup == null)
        {
            return;
        }
        navGroup.removeView(this.parent);
    }

    public void setNavigationListener(NavigationListener navigationListener)
    {
        this.listener = navigationListener;
    }

    public interface NavigationListener
    {
        // 点击切换到个人中心
        public void onSelf();

        // 点击搜索
        public void onSearch();
    }

    private void report(StatsEvent event) {

        // Tags the event with the simple class name of the context, such as the hosting activity's
        // class.
        EventReporter.getIns().report(event, context.getClass().getSimpleName());
    }
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.nav_drawer_area:
                // Without a listener, the click still reports its event.
                if(listener != null)
                {
                    listener.onSelf();
                }
                report(StatsEvent.CLICK_ME);
                break;
            case R.id.search_iv:
                if(listener != null)
                {
                    listener.onSearch();
                }
                report(StatsEvent.CLICK_SEARCH);
                break;
            default:
        }
    }
}
