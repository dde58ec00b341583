/*
 * First entry of a multi-item public-account message. It inflates its own layout, pads all four
 * sides by the multi_item_padding dimension, and loads the entry picture at the big size.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;

import com.huawei.R;

/**
 * 公共帐号第一条多图消息
 */
public class PublicNoMsgItemBeginView extends PublicNoMsgItemView {

    public PublicNoMsgItemBeginView(Context context) {
        super(context);
        int padding = (int) getResources().getDimension(
                R.dimen.multi_item_padding);
        setPadding(padding, padding, padding, padding);
    }


    @Override
    public int getLayoutResId() {
        return com.huawei.espacev2.R.layout.publicno_msg_item_begin;
    }


    @Override
    public void loadLogo() {
        loadPicture(true);
    }
}
