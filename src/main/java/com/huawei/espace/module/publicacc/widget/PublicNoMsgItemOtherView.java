/*
 * Non-first entry of a multi-item message. It uses its own layout and loads the entry picture at
 * the fixed size of 100 rather than the big size.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;

import com.huawei.espacev2.R;

/**
 * 公共帐号列表(其他)
 */
public class PublicNoMsgItemOtherView extends PublicNoMsgItemView {

    public PublicNoMsgItemOtherView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.publicno_msg_item_other;
    }


    @Override
    public void loadLogo() {
        loadPicture(false);
    }
}
