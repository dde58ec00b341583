/*
 * Searches the files of one group zone, or the local file list when no group id is given. The
 * server path sends a paged request and keeps its request id. The local path wraps GroupZoneFunc
 * results in a GetGroupFileReceiverData and feeds it to the same optSearchCoBroadcast, so both
 * paths end in onSearchEnd on the EventHandler. SearchBuildDataView binds rows and opens files
 * through FilePreviewManager, sometimes after a data-limit tip.
 */
package com.huawei.espace.module.search.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.common.abs.BaseData;
import com.huawei.common.os.EventHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.espace.framework.ui.base.SearchFileHolder;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.module.group.logic.FilePreviewManager;
import com.huawei.espace.module.group.logic.GroupFileStatusHelper;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.groupzone.data.receiverdata.GetGroupFileReceiverData;
import com.huawei.groupzone.maahandler.SearchGroupFileRequester;
import com.huawei.module.um.SystemMediaManager;

import java.util.List;

public class GroupFileSearchView extends BaseSearchView {
    private String groupId;
    /**
     * Id of the last server request. optSearchCoBroadcast compares it with the response's result
     * id.
     */
    private int id;
    private boolean isSearchLocal;
    private SDCardPhotoFetcher fetcher;
    private String condition;

    private ExecuteResult executeResult;
    private static final int PAGECOUNT = 20;
    /**
     * Starts at 1. onSearchStartFirst resets it to 1 before each new search, and each successful
     * onSearchEnd increments it.
     */
    private int curPage = 1;

    /**
     * An empty id switches to local mode and leaves groupId null. An empty condition is not
     * stored.
     */
    public GroupFileSearchView(String id, String condition, Context context) {
        super(context);
        if (TextUtils.isEmpty(id)) {
            isSearchLocal = true;
        } else {
            groupId = id;
        }
        if (!TextUtils.isEmpty(condition)) {
            this.condition = condition;
        }
        this.setCanSearch(true);
        fetcher = new SDCardPhotoFetcher(context);
        fetcher.setLoadingImage(R.drawable.gf_logo_image);
        fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
    }

    @Override
    public View buildView(int searchType, boolean isSwitch) {
        View view = super.buildView(searchType, isSwitch);
        getSearchWidget().setSearchLogic(new SearchLogic());
        // The initial condition is put into both the widget and the input, and setFocus puts the
        // cursor at the end.
        getSearchWidget().setCondition(condition);
        getSearchWidget().getSearchInput().setText(condition);
        setFocus(getSearchWidget().getSearchInput());
        setSearchHint();
        bsHandler.contactListView.setBackgroundColor(Color.WHITE);
        searchEntpriseHandler.sendEmptyMessage(0);
        return view;
    }

    @Override
    protected IBuildDataView getBuildDataView() {
        return new SearchBuildDataView();
    }

    @Override
    public void initDataList() {
        notifyAdapter();
    }

    @Override
    public void optSearchCoBroadcast(BaseData tag) {
        // Any payload that is not group-file data is ignored. A null tag also clears the searching
        // state.
        if (!(tag instanceof GetGroupFileReceiverData)) {
            if (tag == null) {
                getSearchWidget().setSearching(false);
            }
            return;
        }

        final GetGroupFileReceiverData resp = (GetGroupFileReceiverData) tag;
        setCanSearch(!resp.isNoHistory());
        // Local results carry result id -1, which would not match id, so local mode accepts every
        // response.
        if (resp.getResultId() == id || isSearchLocal) {
            // Result 1 counts as success; local data is always built with 1. Both outcomes post
            // their UI work to EventHandler.
            if (1 == resp.getResult()) {
                EventHandler.getIns().post(new Runnable() {

                    @Override
                    public void run() {
                        onSearchEnd(resp);
                    }
                });
            } else {
                EventHandler.getIns().post(new Runnable() {

                    @Override
                    public void run() {
                        getContactListView().onRefreshComplete();
                        setEmptyDataView(com.huawei.R.string.search_no_data, false);
                    }
                });
            }
        }
    }

    private void onSearchEnd(GetGroupFileReceiverData resp) {
        getSearchWidget().setSearching(false);
        List<GroupFile> groupFile = resp.getGroupFiles();
        // Each file's status is refreshed before binding, so the rows show the current transfer
        // state.
        if(null != groupFile && !groupFile.isEmpty()) {
        	for (GroupFile file : groupFile) {
            	GroupFileStatusHelper.updateStatus(file);
    		}
        }
        curPage++;
        // The page counter goes up by one per result. Pulling is then disabled, so the pull
        // gesture asks for no further pages.
        buildDataList(-1, groupFile);
        notifyAdapter();
        getContactListView().onRefreshComplete();
        //设置搜索完成提示标签
        String label = context.getString(com.huawei.R.string.search_new_more);
        getContactListView().getLoadingLayoutProxy().setPullLabel(label);
        getContactListView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void searchContact() {
        // Server mode stores the new request id so that only this request's response is accepted.
        getSearchWidget().setSearching(true);

        if (isSearchLocal) {
            searchFromLocal(getSearchWidget().getCondition());
        } else {
            SearchGroupFileRequester requester = new SearchGroupFileRequester();
            executeResult =
                    requester.sendRequest(groupId, curPage, PAGECOUNT, getSearchWidget()
                            .getCondition(), 0);
            id = executeResult.getId();
        }
    }

    private void searchFromLocal(String key) {
        // With an empty key, no search is run and no response is produced.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        List<GroupFile> searchFiles = GroupZoneFunc.ins().getSearchResult(key);
        // Built with result id -1 and result 1, so the success branch in optSearchCoBroadcast
        // handles it.
        GetGroupFileReceiverData data = new GetGroupFileReceiverData(-1, 1, null, "");
        data.putData(searchFiles);
        optSearchCoBroadcast(data);

    }

    @Override
    protected void onSearchStartFirst() {
        // The offline check applies only to server searches. A blank condition starts nothing
        // after the reset.
        resetSearch();

        if (!isSearchLocal) {
            if (DialogUtil.checkOffline()) {
                return;
            }

        }
        if (!TextUtils.isEmpty(getSearchWidget().getCondition())) {
            notifyAdapter();
            curPage = 1;
            searchContact();
            getContactListView().setRefreshing();
        }

    }

    private void setFocus(EditText view) {
        Editable etext = view.getText();
        view.requestFocus();
        // Puts the cursor after the last character of the prefilled text.
        Selection.setSelection(etext, etext.length());
    }

    protected class SearchBuildDataView extends BaseBuildDataView {

        @Override
        public void buildItem(SearchFileHolder convertView, GroupFile contact) {
            if (convertView == null || contact == null) {
                return;
            }
            convertView.loadData(contact, fetcher, new ItemClickListener(contact), isSearchLocal);
        }

        class ItemClickListener implements View.OnClickListener {
            GroupFile mGroupFile;

            public ItemClickListener(GroupFile mGroupFile) {
                this.mGroupFile = mGroupFile;
            }

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.group_space_item) {
                    myOnClick(mGroupFile);
                } else {
                    preViewFile(mGroupFile);
                }
            }

            public void myOnClick(final GroupFile file) {
                // files in these states are previewed without the data limit tip
                if (GroupZoneFunc.ins().getStatus(file) == GroupFile.STATUS_SEND_FAIL
                        || GroupZoneFunc.ins().getStatus(file) == GroupFile.STATUS_SENDING
                        || GroupZoneFunc.ins().getStatus(file) == GroupFile.STATUS_SEND_SUCCESS
                        || GroupZoneFunc.ins().getStatus(file) == GroupFile.STATUS_DOWNLOAD_SUCCESS
                        || GroupZoneFunc.ins().getStatus(file) == GroupFile.STATUS_DOWNLONGING) {
                    preViewFile(file);
                } else {
                    // In other states, the tip gets a new listener for the same file. When it
                    // returns true, the preview is not started here.
                    if (DialogUtil.showDataLimitTip(context, file.getFileSize(),
                            new ItemClickListener(file))) {
                        return;
                    }
                    preViewFile(file);
                }
            }

            private void preViewFile(final GroupFile file) {
                new FilePreviewManager(context).startFilePreview(file);
            }
        }
    }

    /**
     * search returns null and cancelSearch does nothing. Results in this view come through
     * searchContact and optSearchCoBroadcast.
     */
    public static class SearchLogic implements ISearchLogic<Object>, ICancelSearch {

        @Override
        public List<Object> search(String key) {
            return null;
        }

        @Override
        public void cancelSearch() {

        }
    }

    @Override
    protected void insertData(List<?> group, String keyword) {

    }

    @Override
    protected void hideSearchView() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
    
    @Override
	public void setEmptyDataView(int stringId, boolean isEmpty) {
		// Only when isEmpty is false does it set the empty view, using getEmptyImgId and the given
		// text.
		if(!isEmpty){
			searchAdapter.setEmptyViewParam(getEmptyImgId(), stringId);
		}
	}
	
    @Override
	public int getHint() {
		return com.huawei.R.string.group_zone_search_file;
	}
}
