/*
 * Binds public account entries to list rows: each row shows the account's logo and name, hides the
 * unread badge, and opens the account's chat or detail screen when tapped. Logo fetching follows
 * the parent adapter's complex-action bookkeeping. loadItemData fetches a logo right away only
 * when canDoComplexAction allows it. onLoadForView later fetches the logo for any row whose
 * account key was not saved yet. Saving the key before each fetch is what keeps a row from being
 * fetched twice.
 */
package com.huawei.espace.module.publicacc.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.data.publicno.PublicAccount;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.PublicNoChatActivity;
import com.huawei.espace.module.publicacc.PublicNoDetailActivity;
import com.huawei.espacev2.R;

import java.util.List;

public class PublicNoAdapter extends MultipleGroupAdapter {
    /**
     * Created once per adapter and shared by every row's logo request.
     */
    private final PublicHeadFetcher pFetcher;

    /** Constructor */
    public PublicNoAdapter(Context c, List<Object> list) {
        super(c, R.layout.publicno_item, PublicAccount.class, list);
        pFetcher = new PublicHeadFetcher(c, true);
    }

    @Override
    public ViewHolder getItemHolder(View v, int pos) {
        return new PublicNoHolder(v);
    }

    @Override
    public void loadItemData(Object model, ViewHolder holder, int position, int groupPosition) {
        if (!(model instanceof PublicAccount) || !(holder instanceof PublicNoHolder)) {
            return;
        }
        loadPublicAccount((PublicAccount) model, (PublicNoHolder) holder);
    }

    private void loadPublicAccount(final PublicAccount model, PublicNoHolder holder) {
        String number = model.getAccount();
        // Only a null name falls back to the account number; an empty name is shown as it is.
        String name = model.getName() == null ? number : model.getName();

        // An empty account number skips fetching and shows the default logo. The key is saved
        // before the fetch so that onLoadForView sees this row as handled.
        if (!TextUtils.isEmpty(number) && canDoComplexAction(number)) {
            saveComplexActionKey(number);
            pFetcher.loadPubLogo(model, holder.publicNoHead);
        } else {
            holder.publicNoHead.setImageResource(R.mipmap.default_public);
        }
        // Tapping the row opens the chat screen, while tapping the logo alone opens the detail
        // screen; both pass the account number under "pub_acc_num".
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, PublicNoChatActivity.class);
                it.putExtra("pub_acc_num", model.getAccount());
                context.startActivity(it);
            }
        });
        holder.publicNoHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, PublicNoDetailActivity.class);
                it.putExtra("pub_acc_num", model.getAccount());
                context.startActivity(it);
            }
        });
        holder.publicNoName.setText(name);
        // The badge is always hidden here, and no count is ever set.
        holder.unreadCount.setVisibility(View.GONE);
    }

    @Override
    public void onLoadForView(View v, int pos) {
        // Each guard returns quietly: when there is no view, when the tag is not this adapter's
        // holder, or when the item at the position is not an account.
        if (v == null) {
            return;
        }
        Object objHolder = v.getTag();

        if (!(objHolder instanceof PublicNoHolder)) {
            return;
        }
        Object item = getItem(pos);

        if (!(item instanceof PublicAccount)) {
            return;
        }
        PublicAccount model = (PublicAccount) item;
        PublicNoHolder holder = (PublicNoHolder) objHolder;
        String number = model.getAccount();

        // Rows already handled, either in loadItemData or in an earlier call, are skipped.
        if (isComplexActionDone(number)) {
            return;
        }
        saveComplexActionKey(number);
        pFetcher.loadPubLogo(model, holder.publicNoHead);
    }
}
