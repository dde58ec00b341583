/*
 * Phone-contact adapter for search results that binds rows through LocalContactViewHolder and
 * hands row events to an OnSearchListener. loadItemData fills a row using the local image fetcher
 * and wires a click that reports the contact through onUp. It then calls getView so the listener
 * can adjust the bound holder, and setContacts replaces the data source.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.contacts.PhoneContact;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.LocalImageFetcher;

import java.util.List;

public class SearchPhoneAdapter extends PhoneAdapter {

    private OnSearchListener onSearchListener;

    private LocalImageFetcher localFetcher;

    public SearchPhoneAdapter(Context context, OnSearchListener onSearchListener) {
        super(context);
        this.onSearchListener = onSearchListener;
        localFetcher = new LocalImageFetcher(context);
    }

    @Override
    public void loadItemData(Object item, ViewHolder holder, int position, int type) {
        // Rows with any other holder type are left unbound. For bound rows the item is cast to
        // PhoneContact without a check, and the listener is called directly, so it must be
        // non-null.
        if (!(holder instanceof LocalContactViewHolder)) {
            return;
        }
        LocalContactViewHolder phoneHolder = (LocalContactViewHolder) holder;
        PhoneContact user = (PhoneContact) item;
        phoneHolder.loadData(localFetcher, user, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSearchListener.onUp(user);

            }
        });
        onSearchListener.getView(phoneHolder, user);
    }

    public void setContacts(List<Object> list) {
        setDataSource(list);
    }

    public interface OnSearchListener {

        void onUp(PhoneContact pcontact);

        void getView(LocalContactViewHolder holder, PhoneContact pcontact);
    }
}
