/*
 * Starts the search screen for a given search type, doing nothing when a tap is reported as too
 * fast.
 */
package com.huawei.espace.module.search.logic;

import android.app.Activity;
import android.content.Intent;

import com.huawei.device.DeviceManager;
import com.huawei.espace.module.search.ui.SearchActiviy;

public final class SearchUtil {
    private SearchUtil() {
    }

    public static void gotoSearch(Activity activity, final int type) {
        if (DeviceManager.isFastClick()) {
            return;
        }
        Intent intent = new Intent(activity, SearchActiviy.class);
        intent.putExtra("search_type", type);
        // The type is also the request code, so the caller's onActivityResult can tell which
        // search returned.
        activity.startActivityForResult(intent, type);
    }
}
