/*
 * Single-item public-account message view. Besides the base title, it shows the entry digest as
 * content, a big picture, and a timestamp formatted as hour:minute followed by year/month/day.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;
import android.widget.TextView;

import com.huawei.espacev2.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共帐号列表(单图)
 */
public class PublicNoMsgItemSingleView extends PublicNoMsgItemView {
    private TextView dateTxt = null;
    private TextView contentTxt = null;
    private final SimpleDateFormat formatter = new SimpleDateFormat();
    

    public PublicNoMsgItemSingleView(Context context) {
        super(context);
        // The super constructor has already inflated this subclass's layout, so these views can be
        // looked up here.
        dateTxt = (TextView) findViewById(R.id.msg_item_date);
        contentTxt = (TextView) findViewById(R.id.msg_item_content);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publicno_msg_item_single;
    }

    @Override
    public void loadLogo() {
        loadPicture(true);
    }


    @Override
    public void loadContent() {
        if (item == null) {
            return;
        }
        contentTxt.setText(item.getDigest());
    }
    
    @Override
    public void loadTime(Timestamp date) {
        dateTxt.setText(format(date, "HH:mm yyyy/MM/dd"));
    }
    
    private String format(Date date, String pattern) {
        // The formatter belongs to this view and applyPattern changes its state, so setting the
        // pattern and formatting run under one lock.
        synchronized (formatter) {
            formatter.applyPattern(pattern);
            return formatter.format(date);
        }
    }
    
}
