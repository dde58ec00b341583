/*
 * Lists public accounts found by a search, reusing the contact row layout. Each row shows the
 * account's logo, name and summary, plus an add button for accounts not yet subscribed. Pressing
 * that button shows a progress dialog and starts a subscription request.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.ContactViewHolder;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.logic.PublicNoLogic;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

public class PublicNoSearchAdapter extends MultipleGroupAdapter {

    private PublicHeadFetcher pFetcher;

    /** Constructor */
    public PublicNoSearchAdapter(Context c) {
        // Starts with no data; the results are supplied later.
        super(c, R.layout.contact_item, PublicAccount.class, null);
        pFetcher = new PublicHeadFetcher(c, true);
    }

    @Override
    public ViewHolder getItemHolder(View v, int pos) {
        return new ContactViewHolder(v);
    }

    @Override
    public void loadItemData(final Object model, final ViewHolder holder, int position,
            int groupPosition) {
        // Rows bound with another holder type are left as they are.
        if (!(holder instanceof ContactViewHolder)) {
            return;
        }
        ContactViewHolder mHolder = (ContactViewHolder) holder;
        PublicAccount account = (PublicAccount) model;
        pFetcher.loadPubLogo(account, mHolder.headImage);
        // The call icon of the contact layout is reused as the add button.
        mHolder.callImage.setImageResource(R.drawable.add_click_select);

        // Subscribed accounts keep the button's space, because it is hidden with INVISIBLE rather
        // than GONE.
        if (!account.isSubscribe()) {
            mHolder.callImage.setVisibility(View.VISIBLE);
        } else {
            mHolder.callImage.setVisibility(View.INVISIBLE);
        }
        mHolder.callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request is sent, and this adapter does not close
                // it.
                DialogUtil.showProcessDialog(context, context
                        .getString(com.huawei.R.string.setting_processing));
                PublicNoLogic.subPublicNo(((PublicAccount) model), true);

            }
        });
        Logger.debug("eSpaceApp", "get search name#" + ((PublicAccount) model).getName());
        mHolder.nameText.setText(((PublicAccount) model).getName());
        mHolder.signatureText.setText(((PublicAccount) model).getSummary());
    }
}
