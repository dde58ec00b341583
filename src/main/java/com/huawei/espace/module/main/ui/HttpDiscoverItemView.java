/*
 * Discover row backed by an HttpDiscoverItem. It shows its title and logo through the base class
 * and, on click, opens the item's target URL through AndroidSystemUtil, passing true.
 */
package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.view.View;

import com.huawei.espace.module.main.data.HttpDiscoverItem;
import com.huawei.espace.util.AndroidSystemUtil;

public class HttpDiscoverItemView extends DiscoverItemView {

    public HttpDiscoverItemView(final Context context, final HttpDiscoverItem httpDiscoverItem) {
        super(context, httpDiscoverItem);
    }

    @Override
    void loadItem() {
        super.loadItem();
    }

    @Override
    public void onClick(View v) {
        AndroidSystemUtil.startSecretUrlWithOutAnyOffice(getContext(), baseDiscoverItem.getTargetURL(), true);
    }
}
