/*
 * Search-list adapter for choosing contacts. It passes the base SearchAdapter two parallel arrays,
 * where the entry at each index in CLASSES is rendered with the layout at the same index in RESID,
 * and it supplies the separator layout.
 */
package com.huawei.espace.module.group.adapter;

import android.content.Context;
import android.os.Handler;

import com.huawei.contacts.MyAccount;
import com.huawei.contacts.PersonalContact;
import com.huawei.espace.module.search.adapter.SearchAdapter;
import com.huawei.espace.module.search.entity.ChooseButton;
import com.huawei.espace.module.search.entity.GroupDataList;
import com.huawei.espace.module.search.ui.IBuildDataView;
import com.huawei.espacev2.R;

public class ContactAddAdapter extends SearchAdapter {

    /**
     * Its order must match CLASSES: personal contacts and the user's own account share the same
     * row layout, and the choose button has its own layout.
     */
    private static final int[] RESID = {
            R.layout.contact_item_fluent, // personal contact
            R.layout.share_new_session_item, // choose button
            R.layout.contact_item_fluent // me
    };

    private static final Class<?>[] CLASSES =
            {PersonalContact.class, ChooseButton.class, MyAccount.class};

    public ContactAddAdapter(Context context,
            GroupDataList sourceData,
            Handler handler,
            IBuildDataView listener) {
        super(context, sourceData, handler, listener, RESID, CLASSES);
    }

    @Override
    public int getSeparator() {
        return R.layout.separator_item_fluent;
    }
}
