/*
 * Sets up a screen whose only work happens in initializeComposition, which loads the report layout
 * and gives its list an adapter built on this activity.
 */
package com.huawei.espace.module.setting.ui;

import android.widget.ListView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.NetworkInfoReportAdapter;
import com.huawei.espacev2.R;

/**
 * Shows the current connection details (servers, addresses, states) for a problem report.
 */
public class NetworkInfoActivity extends BaseActivity {

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        // The layout must be set first, or the list lookup below finds nothing.
        setContentView(R.layout.network_info_report);
        setTitle(getString(com.huawei.R.string.network_info));
        // The layout must hold a ListView with the platform list id.
        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.setAdapter(new NetworkInfoReportAdapter(this));
    }

    @Override
    public void clearData() {
    }
}
