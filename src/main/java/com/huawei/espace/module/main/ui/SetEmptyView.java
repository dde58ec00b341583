/*
 * Puts an empty-state placeholder in front of a ListView and registers it as the list's empty
 * view, so the list shows it only while it has no items. The view is inflated into the list's
 * parent with its icon and label hidden. Each longer constructor chains to the shorter one and
 * then reveals the icon, and then the label, that it is given.
 */
package com.huawei.espace.module.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.R;

public class SetEmptyView {

    static final int LAYOUT = com.huawei.espacev2.R.layout.empty_view_fluent;

    static final int ICON_IV = com.huawei.R.id.empty_iv;

    static final int LABEL_TV = com.huawei.R.id.empty_tv;

    final ImageView iconIv;

    final TextView labelTv;

    /**
     * The list must already be attached to a ViewGroup parent, since its parent is cast and used
     * for inflation and insertion.
     */
    public SetEmptyView(ListView lv) {
        LayoutInflater inflater = LayoutInflater.from(lv.getContext());
        ViewGroup parent = (ViewGroup) lv.getParent();
        View emptyView = inflater.inflate(LAYOUT, parent, false);
        // Inserting at the list's own index puts the empty view just before the list and moves the
        // list one place later among its siblings.
        parent.addView(emptyView, parent.indexOfChild(lv));

        iconIv = (ImageView) emptyView.findViewById(ICON_IV);
        labelTv = (TextView) emptyView.findViewById(LABEL_TV);
        lv.setEmptyView(emptyView);
        iconIv.setVisibility(View.GONE);
        labelTv.setVisibility(View.GONE);
    }

    public SetEmptyView(ListView lv, int iconId) {
        this(lv);
        setIcon(iconId);
        labelTv.setVisibility(View.GONE);
    }

    public SetEmptyView(ListView lv, int iconId, int labelId) {
        this(lv, iconId);
        setLabel(labelId);
    }

    /**
     * Setting an image also makes the icon visible, so later calls can turn on an icon that
     * started hidden.
     */
    public void setIcon(int resId) {
        iconIv.setImageResource(resId);
        iconIv.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a string resource id; the label becomes visible as soon as text is set.
     */
    public void setLabel(int resId) {
        labelTv.setText(resId);
        labelTv.setVisibility(View.VISIBLE);
    }
}
