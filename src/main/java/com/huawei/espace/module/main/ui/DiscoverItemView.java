/*
 * Base row view for the discover list. The constructor stores a BaseDiscoverItem, inflates the
 * shared discover_item layout into itself and registers itself as its own click listener. loadItem
 * fills in the title and lets the item draw its own logo into the icon view. Subclasses decide
 * what a click does.
 */
package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.espace.module.main.data.BaseDiscoverItem;
import com.huawei.espacev2.R;

public abstract class DiscoverItemView extends FrameLayout implements View.OnClickListener {
    protected ImageView headerIv;

    protected Context context;

    protected BaseDiscoverItem baseDiscoverItem;

    private TextView nameTv;

    public DiscoverItemView(final Context context, final BaseDiscoverItem baseDiscoverItem) {
        super(context);
        // The item is stored before initView, so an overriding initView can already read it.
        // Fields declared in a subclass are not yet initialised at that point.
        this.baseDiscoverItem = baseDiscoverItem;
        initView(context);
        setOnClickListener(this);
    }

    protected void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.discover_item, this);
        nameTv = (TextView)findViewById(R.id.discover_item_name);
        headerIv = (ImageView)findViewById(R.id.discover_item_icon);
    }

    /**
     * 显示标题
     * @param name
     */
    void setNameTv(String name) {
        nameTv.setText(name);
    }

    void loadItem() {
        setNameTv(baseDiscoverItem.getTitle());
        baseDiscoverItem.attachLogo(headerIv, context);

    }

    @Override
    public abstract void onClick(View v);
}
