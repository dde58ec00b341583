/*
 * Shows the device's local phone contacts inside a SearchPhoneView placed in the content area,
 * with a search button on the right of the title bar. Loading waits for the service connection.
 * Without the contacts read permission it shows a permission dialog and an empty list. Otherwise
 * the stored show-all-local-contacts flag decides the view: 0 asks whether to load, 1 shows the
 * contacts and a match dialog, and any other value shows nothing more.
 */
package com.huawei.espace.module.main.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.main.adapter.PhoneAdapter;
import com.huawei.espace.module.search.ui.SearchActiviy;
import com.huawei.espace.module.search.ui.SearchPhoneView;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espacev2.R;
import com.huawei.utils.permission.NewPermissionUtils;

public class PhoneContactsActivity extends BaseActivity implements View.OnClickListener  {

    private SearchPhoneView sv;

    @Override
    public void initializeComposition() {
        setContentView(R.layout.phone_contacts);
        sv = new SearchPhoneView(this, new PhoneAdapter(this));
        // The built-in search widget is hidden; search is reached through the title bar button
        // instead.
        sv.hideSearchWidget();

        ViewGroup contentArea = findViewById(R.id.content_area);
        contentArea.addView(sv.getPhoneView());
        setRightImg(R.drawable.nav_search, this);
        setTitle(getString(com.huawei.R.string.localcontact));
    }

    @Override
    public void initializeData() {}

    @Override
    public void onEspaceServiceConnected() {
        if (!NewPermissionUtils.isGranted("android.permission.READ_CONTACTS")) {
            PermissionUtils.showNoPermissionDialog(com.huawei.R.string.apply_for_contact_permission, 0);
            sv.setEmptyView();
            return;
        }

        Integer needLoadContacts = SelfDataHandler.getIns().getSelfData().getShowAllLocalContact();
        // Flag 0 asks the user before loading contacts. Flag 1 loads them at once and then offers
        // matching.
        if (needLoadContacts.intValue() == 0) {
            sv.showLoadLocalDialog();
        }else if (1 == needLoadContacts.intValue()) {
            sv.showLocalContacts();
            sv.showMatchDialog();
        }
    }

    @Override
    public void clearData() {
        // sv is created only in initializeComposition, so it may still be null here.
        if (null != sv) {
            sv.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped so that only one search screen opens.
        if (DeviceManager.isFastClick()) return;
        Intent intent = new Intent(this, SearchActiviy.class);
        // Search type 5 and request code 5 open the search screen in phone-contact mode.
        intent.putExtra("search_type", 5);
        startActivityForResult(intent, 5);
    }
}
