package com.huawei.common.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs of which one kind of media is chosen: a click on a tab tells the listener its
 * index; once one kind is chosen, the other tabs are disabled until the choice is undone.
 */
public class ChooseTab
{
    /**
     * Index of the image tab.
     */
    private static final int IMAGE = 0;

    /**
     * Index of the video tab.
     */
    private static final int VIDEO = 1;

    /**
     * Tab order gives the indexes, so the image tab must be added first and the video tab second.
     */
    private final List<View> tabs = new ArrayList<View>();

    private OnTabChooseListener listener;

    /**
     * Told which tab was clicked.
     */
    public interface OnTabChooseListener
    {
        void onTabChoose(int index);
    }

    /**
     * Adds a tab after the ones added before; its index is its place.
     */
    public void addTab(View tab)
    {
        // Fixed when the tab is added; clicks report this index.
        final int index = tabs.size();
        tabs.add(tab);
        tab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is read at click time, so it may be set or changed after tabs are
                // added.
                if (listener != null)
                {
                    listener.onTabChoose(index);
                }
            }
        });
    }

    public void setOnTabChooseListener(OnTabChooseListener listener)
    {
        this.listener = listener;
    }

    /**
     * Nothing is chosen: every tab can be clicked.
     */
    public void updateNormal()
    {
        for (View tab : tabs)
        {
            tab.setEnabled(true);
            tab.setSelected(false);
        }
    }

    public void updateImageChooseSuccess()
    {
        updateChosen(IMAGE);
    }

    public void updateVideoChooseSuccess()
    {
        updateChosen(VIDEO);
    }

    private void updateChosen(int chosen)
    {
        for (int i = 0; i < tabs.size(); i++)
        {
            // Only the chosen tab stays enabled and selected; with no tab at that index, all are
            // disabled.
            tabs.get(i).setEnabled(i == chosen);
            tabs.get(i).setSelected(i == chosen);
        }
    }
}
