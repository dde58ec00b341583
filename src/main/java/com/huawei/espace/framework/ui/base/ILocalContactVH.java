/*
 * Contract for a row that binds a phone contact with its photo loader and click listener, and
 * opens that contact's detail screen.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;

import com.huawei.contacts.PhoneContact;
import com.huawei.espace.module.headphoto.LocalImageFetcher;

public interface ILocalContactVH {
    public void loadData(LocalImageFetcher imageFetcher,
            final PhoneContact contact, View.OnClickListener searchClick);

    public void showLocalContact(PhoneContact contact);
}
