/*
 * Runs a contact search screen: it inflates a layout, finds a SearchWidget, an alphabet index and
 * a pull-to-refresh list, and feeds a SearchAdapter from one shared GroupDataList. Local matches
 * come from ContactTools through SearchLogic and arrive on searchHandler as message 1000. Server
 * pages are requested by BsHandler, and their broadcast replies pass through optSearchCoBroadcast,
 * which posts message 2 (success) or 3 (error code) back to searchHandler, so list updates run on
 * the thread that created the view. The paging fields currPage, existedTotal and total decide
 * whether another page may be fetched, and canSearch gates the scroll-to-end trigger. buildView
 * must run first, since it creates the widget, the list view and the adapter that most other
 * methods use; subclasses supply initDataList and getBuildDataView.
 */
package com.huawei.espace.module.search.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.QueryMemberResp;
import com.huawei.data.SearchContactsResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.module.search.adapter.SearchAdapter;
import com.huawei.espace.module.search.entity.GroupDataList;
import com.huawei.espace.module.search.entity.SearchButton;
import com.huawei.espace.module.search.entity.SearchNullData;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espace.widget.search.ICancelSearch;
import com.huawei.espace.widget.search.ISearchLogic;
import com.huawei.espace.widget.search.SearchWidget;
import com.huawei.msghandler.maabusiness.EnterpriseMemberRequester;
import com.huawei.msghandler.maabusiness.SearchContactHandler;
import com.huawei.service.ServiceProxy;

import java.util.List;
import java.util.Map;

public abstract class BaseSearchView {

    /**
     * First page number. currPage returns to it on each new local search, and onSearchEnd treats a
     * reply that arrives while currPage still equals it as the first page.
     */
    public static final int PAGENO = 1;

    /**
     * Page size sent with every server request, in both the enterprise query and the general
     * contact query.
     */
    public static final int PAGECOUNT = 50;

    protected View view;

    protected Dialog dialog;

    public static final int PHONE_CONTACTS_SEARCH = 5;

    public static final int GROUP_SEARCH = 6;

    public static final int GROUP_MEMBER_SEARCH = 7;

    public static final int GROUP_FILE_SEARCH = 8;

    /**
     * Code matched against searchType. The literal 9 in onSearchLocal and optSearchCoBroadcast is
     * this same code, and it routes requests to EnterpriseMemberRequester with departmentId.
     */
    public static final int ENTERPRISE_CONTACTS_SEARCH = 9;

    public static final int MAP_POI_SEARCH = 10;

    /**
     * Letter-to-position map read by the index listener; a letter with no entry leaves the list
     * selection unchanged.
     */
    protected Map<String, Integer> positionIndex;

    /**
     * Next page to request; it is incremented after every successful server reply, even one with
     * no contacts.
     */
    private int currPage = PAGENO;

    /**
     * Number of server contacts received so far across pages, compared with total to decide
     * whether more pages exist.
     */
    private int existedTotal = 0;

    /**
     * Starts at 1 so the editor check existedTotal == total && total > 0 is false (0 vs 1) before
     * any search. onSearchLocal sets it to 0, which also keeps that check false until a server
     * reply sets a real count.
     */
    private int total = 1;

    private int departmentId;

    private SearchWidget searchWidget;

    private IndexLayout index;

    private ServiceProxy service;

    protected Context context;

    /**
     * The one-argument constructor keeps this at COMMON (0); only ENTERPRISE_CONTACTS_SEARCH
     * changes how requests are sent.
     */
    private int searchType = EnumSearchType.COMMON.getValue();

    SearchAdapter searchAdapter;

    /**
     * Row placed under the enterprise group to offer a server search; its content type is set to 1
     * before it is added and again after an error with nothing loaded.
     */
    protected SearchButton searchButton = new SearchButton(1);

    private final GroupDataList dataList = new GroupDataList();

    /**
     * Pending general server search. cancel() cancels it and clears it, and a success broadcast is
     * accepted only while it is non-null.
     */
    private ExecuteResult executeResult;

    /**
     * Id of the last general search; broadcasts whose base id differs are ignored. Enterprise
     * requests never change it.
     */
    private int id = 0;

    /**
     * Lets onLastItemVisible fetch another page; onSearchEnd sets it true only while total exceeds
     * existedTotal.
     */
    private boolean canSearch;

    BsHandler bsHandler = new BsHandler();

    /**
     * Built lazily by checkNullData and then reused, so its text comes from the first string id
     * passed in.
     */
    private SearchNullData noSearchData;

    /**
     * When false, placeholder rows and empty-view parameters are skipped.
     */
    boolean showEmpty = true;

    private SearchLogic searchLogic = new SearchLogic();

    /**
     * A message whose object is the string "type-clear" clears search history; any other message,
     * such as the empty message 0 from the editor action, starts a server search with the current
     * condition.
     */
    protected final Handler searchEntpriseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && msg.obj instanceof String && "type-clear".equals(msg.obj)) {
                onClearSearchHistory();
            } else {
                onSearchStartFirst();
            }

        }
    };

    /**
     * Receives messages from sendMessage, from optSearchCoBroadcast and from the SearchWidget it
     * is passed to, and hands them to the overridable handleMsg.
     */
    private final Handler searchHandler = new Handler() {
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    /**
     * Modes passed in as searchType through getValue; COMMON is the default.
     */
    public enum EnumSearchType {
        COMMON(0),
        GROUP_MEMBER_ADD(1),
        TRANSFER_MESSAGE(2),

        PUBLIC_ACCOUNT(3),

        CIRCLE_INVITE(4);

        EnumSearchType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        private int mValue;
    }

    /**
     * searchType may be an EnumSearchType value or one of the int codes above; departmentId is
     * read only by enterprise requests.
     */
    public BaseSearchView(Context context, int searchType, int departmentId) {
        this.context = context;
        this.searchType = searchType;
        this.departmentId = departmentId;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public BaseSearchView(Context context) {
        this.context = context;
    }

    /**
     * Codes: 2 is a server reply (a null one is dropped), 0 resets, 3 carries an error code in
     * arg1, 4 hides the view, and 1000 carries the local match list.
     */
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 2:
                if (msg.obj == null) {
                    return;
                }
                onSearchEnd((SearchContactsResp) msg.obj);
                break;
            case 0:
                resetSearch();
                break;
            case 3:
                bsHandler.onSearchEndError(msg.arg1);
                break;
            case 4:
                hideSearchView();
                break;
            case 1000:
                onSearchLocal((List<?>) msg.obj);
                break;

            default:
                break;
        }
    }

    /**
     * A local result list starts a new search. The paging state resets so the next server request
     * asks for page 1, under the dataList lock that resetSearch also takes.
     */
    private void onSearchLocal(List<?> msgObjList) {
        synchronized (dataList) {
            dataList.clear();
            total = 0;
            existedTotal = 0;
            currPage = PAGENO;
            hideIndex();
            // For an enterprise search only the search-button row is added and the local matches
            // are not shown.
            if (searchType == 9) {
                bsHandler.initCoPersonal(R.string.enterPrisecontact);
            } else {
                insertData(msgObjList, searchWidget.getCondition());
            }
            notifyAdapter();
        }
    }

    protected void onSearchEnd(SearchContactsResp resp) {
        bsHandler.onSearchEnd(resp);
    }

    /**
     * Local matches go under the contacts group; the search-button row is then added under the
     * enterprise group either way, so the user can go on to a server search.
     */
    protected void insertData(List<?> msgObjList, String condition) {
        if (msgObjList != null && !msgObjList.isEmpty()) {
            dataList.addGroupDataAll(R.string.contacts, msgObjList);
        } else {
            emptyShow();
        }
        bsHandler.initCoPersonal(R.string.enterPrisecontact);
    }

    public PullToRefreshListView getContactListView() {
        return bsHandler.contactListView;
    }

    /**
     * The order matters: the index and the widget are found in the inflated view, and
     * initDataListView creates the adapter that initDataList and notifyAdapter rely on.
     */
    public View buildView(int layoutId, boolean showEmpty) {
        Logger.debug("[Contact Search]", "showEmpty = " + showEmpty);
        this.showEmpty = showEmpty;
        view = LayoutInflater.from(context).inflate(layoutId, null);
        initIndex();
        initSearchWidget();
        bsHandler.initDataListView();
        initDataList();
        return view;
    }

    public View buildView() {
        return buildView(getSearchLayout(), true);
    }

    public void setSearchHint() {
        getSearchWidget().getSearchInput().setHint(getHint());
    }

    /**
     * A layout without search_index leaves index null, and showIndex, hideIndex and removeIndexBox
     * then do nothing.
     */
    private void initIndex() {
        if (null != view) {
            index = (IndexLayout) view.findViewById(com.huawei.espacev2.R.id.search_index);
        }
        if (null != index) {
            index.setOnChangeListener(new IndexLayout.OnChangeListener() {

                @SuppressWarnings("PMD.UncommentedEmptyMethod")
                @Override
                public void onChange(String text) {
                    if (positionIndex != null && positionIndex.get(text) != null) {
                        int position = positionIndex.get(text);
                        bsHandler.setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * The enterprise status in ContactLogic is cleared even when no widget was found.
     */
    public void closeSearch() {
        Logger.debug("eSpaceApp", "time to close search.");
        if (null != searchWidget) {
            hideSoftInput();
            searchWidget.exit();
        }
        ContactLogic.getIns().clearEnterpriseStatus();
    }

    /**
     * Stops the pending request and the refresh indicator, empties the data and lets the subclass
     * rebuild the list while holding the lock.
     */
    protected void resetSearch() {
        synchronized (dataList) {
            cancel();
            dataList.clear();
            initDataList();
        }
    }

    /**
     * Gives the same dataList instance to the adapter; called after each change to the groups.
     */
    public void notifyAdapter() {
        searchAdapter.setGroupDataList(dataList);
    }

    public void notifyDataSetChanged() {
        searchAdapter.notifyDataSetChanged();
    }

    protected void emptyShow() {
        dataList.addGroup(R.string.contacts);
        dataList.remove(Integer.valueOf(R.string.contacts));
    }

    public void optSearchCoBroadcast(BaseData data) {
        bsHandler.optSearchCoBroadcast(data);
    }

    /**
     * Posts to searchHandler so handleMsg runs on that handler's thread and not on the caller's.
     */
    private void sendMessage(int what, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        searchHandler.sendMessage(msg);
    }

    /**
     * The field is cleared, so a later call does nothing.
     */
    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public Object getItem(int position) {
        return getDataList().get(position);
    }

    protected void searchContact() {
        hideSoftInput();
        bsHandler.searchContact();
    }

    /**
     * Puts the shared placeholder row under group; skipped when showEmpty is false.
     */
    private void addNullData(int group, int str) {
        if (!showEmpty) {
            return;
        }
        bsHandler.checkNullData(str);
        dataList.addGroupData(group, noSearchData);
    }

    /**
     * Non-empty data is appended to group. Empty data removes the group and sets the empty-view
     * text; a placeholder row is added under group only when the contacts group or group -1 still
     * holds items, so the "no data" row sits below other results.
     */
    public <E> void buildDataList(int group, List<E> datas) {
        if (datas != null && !datas.isEmpty()) {
            dataList.addGroupDataAll(group, datas);
        } else if (dataList.isEmptyByGroup(R.string.contacts) && dataList.isEmptyByGroup(-1)) {
            dataList.remove(Integer.valueOf(group));
            setEmptyDataView(R.string.search_no_data);
        } else {
            dataList.remove(Integer.valueOf(group));
            setEmptyDataView(R.string.search_no_data);
            addNullData(group, R.string.search_no_data);
        }
    }

    /**
     * Updates a row in group -1, the same group checked in buildDataList; a null item is ignored.
     */
    public <E> void updateItem(E data) {
        if (data == null) {
            return;
        }
        dataList.updateSingleItem(-1, data);
    }

    public void setEmptyDataView(int emptyStrId) {
        setEmptyDataView(emptyStrId, false);
    }

    /**
     * Only the showEmpty field decides whether anything happens; the image always comes from
     * getEmptyImgId.
     */
    public void setEmptyDataView(int strId, boolean showEmpty) {
        if (!this.showEmpty) {
            return;
        }
        searchAdapter.setEmptyViewParam(getEmptyImgId(), strId);
    }

    public void setEmpty(int imgId, int strId) {
        if (!this.showEmpty) {
            return;
        }
        searchAdapter.setEmptyViewParam(imgId, strId);
    }

    /**
     * Drops the local contacts group; onSearchEnd calls it once server results arrive.
     */
    public void clearLocalData() {
        getDataList().remove(Integer.valueOf(R.string.contacts));
    }

    /**
     * Clearing canSearch stops the scroll-to-end trigger from loading more; called by resetSearch
     * and by SearchLogic.cancelSearch.
     */
    protected void cancel() {
        canSearch = false;
        bsHandler.cancel();
        if (executeResult != null) {
            executeResult.cancelRequest();
            executeResult = null;
        }
        searchWidget.setSearching(false);
    }

    /**
     * Membership is decided by contains on the cached friends list.
     */
    public boolean isLocal(PersonalContact contact) {
        return ContactCache.getIns().getFriends().contains(contact);
    }

    public void hideSoftInput() {
        searchWidget.hideSoftInput();
    }

    public void initService(ServiceProxy service) {
        this.service = service;
    }

    public Context getContext() {
        return context;
    }

    public GroupDataList getDataList() {
        return dataList;
    }

    public SearchWidget getSearchWidget() {
        return searchWidget;
    }

    /**
     * A widget under search_widget is set up with initSearch(true, ...), and the search_title
     * fallback with initTitleSearch(false, ...); both receive searchLogic and searchHandler.
     */
    private void initSearchWidget() {
        if (view != null) {
            searchWidget = (SearchWidget) view.findViewById(com.huawei.espacev2.R.id.search_widget);
            if (null == searchWidget) {
                searchWidget = (SearchWidget) view.findViewById(com.huawei.espacev2.R.id.search_title);
                searchWidget.initTitleSearch(false, searchLogic, searchHandler);
            } else {
                searchWidget.initSearch(true, searchLogic, searchHandler);
            }
        }
        searchWidget.addOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every path returns true. A server search starts only when more results may
                // exist, no search is running and the condition is not empty.
                v.clearFocus();
                // 没有更多的时候无法再次搜索
                if (existedTotal == total && total > 0) {
                    return true;
                }
                if (searchWidget.isSearching()) {
                    return true;
                }
                if (TextUtils.isEmpty(searchWidget.getCondition())) {
                    return true;
                }
                searchEntpriseHandler.sendEmptyMessage(0);
                return true;
            }
        });
    }

    public void hideSearchWidget() {
        searchWidget.setVisibility(View.GONE);
    }

    public void showIndex() {
        if (null != index) {
            index.setVisibility(View.VISIBLE);
        }
    }

    public void hideIndex() {
        if (null != index) {
            index.setVisibility(View.GONE);
        }
    }

    public void removeIndexBox() {
        if (null != index) {
            index.removeIndexBox();
        }
    }

    /**
     * Returns early when offline or when the condition is empty. The search-button row is removed
     * before the request, and the list then shows the pull-from-end refresh indicator while the
     * page loads.
     */
    protected void onSearchStartFirst() {
        if (DialogUtil.checkOffline()) {
            return;
        }
        if (TextUtils.isEmpty(searchWidget.getCondition())) {
            return;
        }
        Logger.debug("eSpaceApp", "开始从企业通讯录获取数据， ID:[" + id + "]");
        dataList.remove(R.string.enterPrisecontact, searchButton);
        notifyAdapter();
        searchContact();
        changePullMode();
    }

    protected void changePullMode() {
        bsHandler.changePullMode();
    }

    /**
     * Holds the list view and the server-search steps, reading and writing the outer paging fields
     * directly.
     */
    final class BsHandler {

        PullToRefreshListView contactListView;

        /**
         * Pulling starts disabled and is switched on only from code, to show progress while a page
         * loads.
         */
        private void initDataListView() {
            if (view == null) {
                return;
            }
            contactListView = (PullToRefreshListView) view.findViewById(com.huawei.espacev2.R.id.pull_refresh_list);
            contactListView.setMode(PullToRefreshBase.Mode.DISABLED);
            contactListView.setScrollingWhileRefreshingEnabled(true);
            // The next page loads when the last row is visible and canSearch is true.
            contactListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @SuppressWarnings("PMD.UncommentedEmptyMethod")
                @Override
                public void onLastItemVisible() {
                    if (canSearch) {
                        searchContact();
                        contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        contactListView.setRefreshing();
                    }
                }
            });

            searchAdapter = buildAdapter();
            searchAdapter.setEmptyItemShown(showEmpty);
            setEmptyDataView(R.string.search_no_data, true);

            contactListView.setAdapter(searchAdapter);
            searchAdapter.setListView(contactListView.getRefreshableView());

            // firstScroll makes the keyboard hide only on the first touch for the life of this
            // handler.
            contactListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (firstScroll) {
                        firstScroll = false;
                        hideSoftInput();
                    }
                    return true;
                }
            });
        }

        private boolean firstScroll = true;

        /**
         * 企业通讯录检索
         *
         * @param resp search response
         */
        void onSearchEnd(SearchContactsResp resp) {
            // Local matches are dropped once server results come. On success the first page is
            // always built, even if empty, so the empty handling applies, while an empty later
            // page stops paging. Example: total 120 with pages of 50 gives existedTotal 50, label
            // "50/120" and canSearch true; after page 3 existedTotal is 120 and canSearch is
            // false.
            searchWidget.setSearching(false);

            if (!getDataList().isEmptyByGroup(R.string.contacts)) {
                clearLocalData();
            }

            if (resp.isResponseSuccess()) {
                total = resp.getCount();
                Logger.debug("eSpaceApp", "total contact search#" + total);
                List<PersonalContact> list = resp.getContacts();
                if (PAGENO == currPage || (list != null && !list.isEmpty())) {
                    buildDataList(R.string.enterPrisecontact, list);
                } else {
                    canSearch = false;
                }
                ++currPage;
                if (list != null) {
                    existedTotal += list.size();
                }

            }
            notifyAdapter();

            contactListView.onRefreshComplete();
            if (total > existedTotal) {
                canSearch = true;
                // The label shows how many contacts are loaded out of the server total.
                String searchMore = LocContext.getContext().getString(R.string.search_new_more, existedTotal, total);
                contactListView.getLoadingLayoutProxy().setPullLabel(searchMore);
            } else {
                canSearch = false;

            }
            contactListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        /**
         * Only ReceiveData is handled. For an enterprise search a QueryMemberResp is copied into a
         * SearchContactsResp and posted as a success without any id check. Then, if the base id
         * equals id, result 1 posts a success only while executeResult is pending, and any other
         * result posts message 3 with that code.
         */
        private void optSearchCoBroadcast(BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData) data;
            BaseResponseData responseData = receiveData.data;

            if (null != responseData && responseData instanceof QueryMemberResp && searchType == 9) {
                QueryMemberResp queryResp = (QueryMemberResp) responseData;
                SearchContactsResp resp = new SearchContactsResp(queryResp.getMsg());
                resp.setDesc(queryResp.getDesc());
                resp.setContacts(queryResp.getMemberList());
                resp.setCount(queryResp.getCount());
                resp.setStatus(queryResp.getStatus());
                responseData = resp;

                sendMessage(2, responseData);
            }

            if (null != responseData && responseData.getBaseId() == id) {
                int result = receiveData.result;
                if (1 == result) {
                    if (executeResult != null && responseData instanceof SearchContactsResp) {

                        Logger.debug("eSpaceApp", "status：[" + responseData.getStatus() + "]");
                        sendMessage(2, responseData);
                    } else {
                        Logger.error("eSpaceApp", "execute result null.");
                    }

                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    msg.arg1 = result;
                    searchHandler.sendMessage(msg);
                }
            }
        }

        /**
         * With nothing loaded, the search button goes back to content type 1 so the user can
         * retry; otherwise it is removed and the loaded rows stay.
         */
        private void onSearchEndError(int result) {
            contactListView.onRefreshComplete();
            contactListView.setMode(PullToRefreshBase.Mode.DISABLED);
            RequestErrorCodeHandler.getIns().handleReqErrorCode(result);

            if (existedTotal == 0) {
                searchButton.setContentType(1);
                searchAdapter.notifyDataSetChanged();
            } else {
                dataList.remove(R.string.enterPrisecontact, searchButton);
                searchAdapter.setGroupDataList(dataList);
            }
        }

        private void initCoPersonal(int strId) {
            searchButton.setContentType(1);
            dataList.addGroupData(strId, searchButton);
            notifyAdapter();
        }

        /**
         * An enterprise request goes through EnterpriseMemberRequester, whose reply comes back as
         * a QueryMemberResp broadcast. Otherwise the service runs the search and its id is kept to
         * match the reply; with no service, executeResult keeps its earlier value.
         */
        private void searchContact() {
            searchWidget.setSearching(true);

            if (ENTERPRISE_CONTACTS_SEARCH == searchType) {
                EnterpriseMemberRequester.Builder builder = new EnterpriseMemberRequester.Builder();
                builder.setDepartmentId(departmentId);
                builder.setCondition(searchWidget.getCondition());
                builder.setPageCount(PAGECOUNT);
                builder.setPageNo(currPage);
                builder.setShowStatus(true);

                new EnterpriseMemberRequester().sendRequest(builder.build());
            } else {
                if (null != service) {
                    SearchContactHandler.Builder builder = new SearchContactHandler.Builder();
                    builder.setCondition(searchWidget.getCondition());
                    builder.setPageCount(PAGECOUNT);
                    builder.setPageNo(currPage);
                    builder.setShowStatus(true);
                    executeResult = service.searchContact(builder, true);
                }
                if (executeResult != null) {
                    id = executeResult.getId();
                }
            }
        }

        /**
         * Only the first call builds the row, so str matters once.
         */
        private void checkNullData(int str) {
            if (noSearchData == null) {
                noSearchData = new SearchNullData();
                noSearchData.setTxtString(context.getString(str));
                noSearchData.setImageResource(com.huawei.espacev2.R.drawable.search_iocn);
            }

        }

        void setSelection(int position) {
            contactListView.getRefreshableView().setSelection(position);
        }

        /**
         * Shows the refresh footer while a request is pending.
         */
        private void changePullMode() {
            contactListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            contactListView.setRefreshing();
        }

        /**
         * Ends the refresh indicator and turns pulling off again.
         */
        void cancel() {
            contactListView.onRefreshComplete();
            contactListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Turns a color resource id into a color value through the context's resources.
     */
    protected int getColor(int color) {
        return context.getResources().getColor(color);
    }

    /**
     * Default image for the empty view; subclasses may override it.
     */
    public int getEmptyImgId() {
        return com.huawei.espacev2.R.drawable.search_big;
    }

    public int getHint() {
        return R.string.search_contact;
    }

    /**
     * Local search is a ContactTools lookup on the condition, and cancelling it runs the outer
     * cancel.
     */
    private class SearchLogic implements ISearchLogic<PersonalContact>, ICancelSearch {

        @Override
        public List<PersonalContact> search(String condition) {
            return ContactTools.searchContact(condition);
        }

        @Override
        public void cancelSearch() {
            cancel();
        }

    }

    /**
     * Called from buildView after the adapter exists, and from resetSearch while the dataList lock
     * is held.
     */
    protected abstract void initDataList();

    /**
     * Row builder passed to the SearchAdapter.
     */
    protected abstract IBuildDataView getBuildDataView();

    public int getSearchLayout() {
        return com.huawei.espacev2.R.layout.search_friend;
    }

    /**
     * Also sets the field; initDataListView stores the returned adapter again.
     */
    protected SearchAdapter buildAdapter() {
        searchAdapter = new SearchAdapter(context, getDataList(), searchEntpriseHandler, getBuildDataView());
        return searchAdapter;

    }

    /**
     * Hook for message 4; does nothing by default.
     */
    protected void hideSearchView() {

    }

    /**
     * Hook for the "type-clear" message; does nothing by default.
     */
    protected void onClearSearchHistory() {

    }
}
