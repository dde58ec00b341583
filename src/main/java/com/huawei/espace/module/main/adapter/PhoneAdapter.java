/*
 * Shows phone contacts in a grouped list through MultipleGroupAdapter. Each row gets a
 * LocalContactViewHolder, and binding is handed to that holder through ILocalContactVH along with
 * a shared LocalImageFetcher and a per-row click listener. A click calls the holder's
 * showLocalContact with the bound contact.
 */
package com.huawei.espace.module.main.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.contacts.PhoneContact;
import com.huawei.espace.framework.ui.base.ILocalContactVH;
import com.huawei.espace.framework.ui.base.LocalContactViewHolder;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espacev2.R;

import java.util.List;

/**
 * show phone with multiple groups
 *
 */
public class PhoneAdapter extends MultipleGroupAdapter {
    private final LocalImageFetcher fetcher;

    public PhoneAdapter(Context context) {
        // Passes a null item list to the full constructor.
        this(context, null);
    }

    public PhoneAdapter(Context context, List<Object> items) {
        super(context, R.layout.phone_item, PhoneContact.class, items);
        fetcher = new LocalImageFetcher(context);
    }

    @Override
    public void loadItemData(Object obj, ViewHolder holder, int position, int resId) {
        if (!(obj instanceof PhoneContact)) {
            return;
        }
        if (!(holder instanceof ILocalContactVH)) {
            return;
        }
        PhoneContact object = (PhoneContact)obj;
        ILocalContactVH localVH = (ILocalContactVH)holder;
        localVH.loadData(fetcher, object, new OnClickListener(object, localVH));
    }

    /**
     * Holds the contact and holder from one bind, and a click makes that holder show that contact.
     */
    private static class OnClickListener implements View.OnClickListener {
        private PhoneContact tmpObj;
        private ILocalContactVH holder;

        OnClickListener(PhoneContact tmpObj, ILocalContactVH holder) {
            this.tmpObj = tmpObj;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.showLocalContact(tmpObj);
        }

    }

    @Override
    public ViewHolder getItemHolder(View layout, int position) {
        return new LocalContactViewHolder(layout);
    }

}
