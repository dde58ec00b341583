/*
 * Keeps the full button list and a separate "more" button, and works out the shown list again on
 * each call from the list size, whether a "more" button is set, and the expanded flag.
 */
package com.huawei.espace.module.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.data.resource.ButtonControl;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话界面的按钮表格：按钮多于一行时只显示前三个和“更多”，展开“更多”后显示全部按钮
 */
public class MenuGvAdapter extends BaseAdapter {
    /**
     * Buttons in one row of the grid.
     */
    private static final int ROW_COUNT = 4;

    private final LayoutInflater inflater;

    private final List<ButtonControl> controls = new ArrayList<>();

    private ButtonControl moreControl;

    private boolean moreShown;

    public MenuGvAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addControls(List<ButtonControl> options) {
        controls.clear();
        controls.addAll(options);
    }

    public void addMoreControl(ButtonControl control) {
        moreControl = control;
    }

    /**
     * Only toggles the flag; the grid has to be refreshed before the other list shows.
     */
    public void showOrHideMore() {
        moreShown = !moreShown;
    }

    public boolean isMoreShown() {
        return moreShown;
    }

    /**
     * @return whether all the buttons and "more" fit in two rows
     */
    public boolean isDoubleRow() {
        // Example: seven buttons plus "more" make 8, which fits in two rows of four; eight buttons
        // make 9 and do not fit.
        return controls.size() + 1 <= ROW_COUNT * 2;
    }

    public void updateControlState() {
        for (ButtonControl control : getShownControls()) {
            control.updateStatus();
        }
    }

    private List<ButtonControl> getShownControls() {
        // Four buttons or fewer, or no "more" button set, show every button as it is; example: six
        // buttons collapsed show buttons 0 to 2 and "more", four in all, and expanded show all six
        // and "more".
        if (controls.size() <= ROW_COUNT || moreControl == null) {
            // Returns the live list itself, not a copy.
            return controls;
        }
        List<ButtonControl> shown = new ArrayList<>();
        if (moreShown) {
            shown.addAll(controls);
        } else {
            shown.addAll(controls.subList(0, ROW_COUNT - 1));
        }
        shown.add(moreControl);
        return shown;
    }

    @Override
    public int getCount() {
        // getCount and getItem each work out the list again, so they agree only while the size and
        // flags stay unchanged between the calls.
        return getShownControls().size();
    }

    @Override
    public ButtonControl getItem(int position) {
        return getShownControls().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.media_menu_item, parent, false);
        }
        final ButtonControl control = getItem(position);
        // Each bind hands this row's views to the button so it can repaint its icon and hint
        // later; updateStatus then paints the current state.
        control.addLogoCarrier((ImageView) view.findViewById(com.huawei.R.id.icon));
        control.addHintCarrier((TextView) view.findViewById(com.huawei.R.id.text));
        control.updateStatus();
        view.findViewById(com.huawei.R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled icon ignores the tap, so the button's own enabled state controls
                // whether its action runs.
                if (v.isEnabled()) {
                    control.onControlAction();
                }
            }
        });
        return view;
    }
}
