/*
 * Searches cached public accounts and opens a chat with the account that is tapped. SearchLogic
 * queries PublicAccountCache, and SearchBuildDataView binds each account's name, summary and logo
 * and wires the click. onPublicAccountItemClick then starts PublicNoChatActivity and pops the
 * activity given at construction. searchContact and onSearchStartFirst are overridden to only log,
 * so the base versions do not run for this view.
 */
package com.huawei.espace.module.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.PublicAccountViewHolder;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.publicacc.PublicNoChatActivity;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountSearchView extends BaseSearchView {

    /**
     * Kept so the click handler can pop this exact activity after starting the chat.
     */
    private Activity activity;

    public PublicAccountSearchView(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected void initDataList() {
        notifyAdapter();
    }

    @Override
    public View buildView(int height, boolean footerShowing) {
        View view = super.buildView(height, footerShowing);
        getSearchWidget().setSearchLogic(new SearchLogic());
        return view;
    }

    public static class SearchLogic implements ISearchLogic<Object>,
            ICancelSearch {

        @Override
        public List<Object> search(String keyword) {
            return searchPublicAccounts(keyword);
        }

        private List<Object> searchPublicAccounts(String keyword) {
            // The cache's list is copied directly into a List<Object>.
            List<PublicAccount> beans = PublicAccountCache.getIns()
                    .searchPublicAccounts(keyword);
            return new ArrayList<Object>(beans);
        }

        public void cancelSearch() {
            // 无逻辑实现
        }
    }

    @Override
    protected void searchContact() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    protected void onSearchStartFirst() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }

    protected class SearchBuildDataView extends BaseBuildDataView {

        /**
         * Created on the first row bound and reused for later rows.
         */
        PublicHeadFetcher pFetcher = null;

        @Override
        public void buildItem(PublicAccountViewHolder holder,
                final PublicAccount publicAccount) {
            if (publicAccount == null) {
                return;
            }
            // The base binding runs before the fields below are set.
            super.buildItem(holder, publicAccount);

            // Falls back to the account id only when the name is null; an empty name is shown as
            // it is.
            String name = publicAccount.getName() == null ? publicAccount.getAccount()
                    : publicAccount.getName();
            holder.title.setText(name);
            holder.summary.setText(publicAccount.getSummary());
            if (pFetcher == null) {
                pFetcher = new PublicHeadFetcher(getContext(), true);
            }
            pFetcher.loadPubLogo(publicAccount, holder.logo);
            // Accounts with an empty account id get no click listener, since the chat is opened by
            // that id.
            if (!TextUtils.isEmpty(publicAccount.getAccount())) {
                holder.container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onPublicAccountItemClick(publicAccount);
                    }
                });
            }
        }
    }

    private void onPublicAccountItemClick(PublicAccount item) {
        // 进入公共号聊天
        Intent intent = new Intent(getContext(), PublicNoChatActivity.class);
        // The chat is keyed by the account id under "pub_acc_num". The search activity is popped
        // after the chat activity is started.
        intent.putExtra("pub_acc_num", item.getAccount());
        getContext().startActivity(intent);
        ActivityStack.getIns().popup(activity);
    }

    @Override
    protected void insertData(List<?> datas, String keyword) {
        searchButton.setContentType(1);
        // Results are added under group -1.
        getDataList().addGroupDataAll(-1, datas);
    }
}
