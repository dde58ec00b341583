/*
 * Searches public accounts by text, in pages of PAGE_SIZE, and lists the results; tapping a row
 * opens that account's detail screen. The search button or the IME next action empties the list
 * and sends a first-page request through doSearch, which remembers the request id. Responses
 * arrive on a broadcast receiver; onRecvQueryResult drops any response whose id differs, updates
 * the paging state and posts UPDATE_DATA. The Handler then reloads the adapter from the stranger
 * list in PublicAccountCache. Scrolling to the last row asks for the next page until the server
 * reports no more, and subscribe or sync broadcasts refresh the list through updateView.
 */
package com.huawei.espace.module.publicacc;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.publicacc.adapter.PublicNoSearchAdapter;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.msghandler.json.QueryPubNoListReq;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * search public account interface
 */
public class PublicNoSearchActivity extends BaseActivity implements
    TextWatcher, View.OnClickListener {
    /**
     * Handler code that reloads the list from the cache.
     */
    private static final int UPDATE_DATA = 1;

    /**
     * Handler code that closes the progress dialog and ends the bottom refresh.
     */
    private static final int UPDATE_LOAD_VIEW = 2;

    /**
     * Rows requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private static final int FIRST_PAGE = 1;

    private PullToRefreshListView publicList;

    private String[] broadcasts;

    private BaseReceiver receiver;

    /**
     * Id of the last request sent successfully; responses carrying any other id are ignored.
     */
    private int resultId;

    /**
     * Page of the latest result. It starts at 1 and is overwritten by the server's page number
     * whenever that number is positive.
     */
    private int curPage = FIRST_PAGE;

    /**
     * Copied from the server; while true, reaching the last row sends no further requests.
     */
    private boolean noMore = false;

    private EditText input;

    private TextView search;

    private PublicNoSearchAdapter adapter;

    private ImageView clear;

    private Handler handler;

    private TextView enableSearch;

    private TextView noResult;

    /**
     * Text of the last submitted search, reused for later pages and used to decide whether the
     * no-result hint is shown.
     */
    private String searchText;

    /**
     * Static and shared by all instances; it takes its context from the clicked view, so it holds
     * no activity of its own.
     */
    private static AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
            Object entity = parent.getItemAtPosition(position);
            Context ctx = view.getContext();
            // Rows that are not PublicAccount, or views without a context, are ignored.
            if (!(entity instanceof PublicAccount) || (ctx == null)) {
                return;
            }

            PublicAccount account = (PublicAccount) entity;
            Intent intent = new Intent(ctx, PublicNoDetailActivity.class);
            intent.putExtra("pub_acc_num",
                account.getAccount());
            try {
                // A failure to start the detail screen is logged instead of propagating.
                ctx.startActivity(intent);
            }
            catch (Exception e) {
                Logger.error("eSpaceApp",
                    "Jump Error: from PublicNoSearchActivity to PublicNoDetailActivity,account is"
                        + account.getAccount() + e.toString());
            }

        }
    };

    /**
     * update list after a subscribe or sync result
     */
    private void updateView(PublicAccountFunc.PublicData data) {
        // The dialog is closed first, whatever the outcome. A result other than 1 goes to the
        // request error handler, and a response code other than success goes to the response error
        // handler; only when both checks pass is the list refreshed.
        DialogCache.getIns().close();
        if (data.getResult() != 1) {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(
                data.getResult());
            return;
        }

        if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.getRespCode())) {
            ResponseErrorCodeHandler.getIns().handleError(data.getRespCode(),
                data.getDescribe());
            return;
        }

        handler.sendEmptyMessage(UPDATE_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list from the cache each time the screen comes back to the front, so changes
        // made on other screens show up here.
        handler.sendEmptyMessage(UPDATE_DATA);
    }

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.public_search);
        setTitle(getString(com.huawei.R.string.search_public));

        input = (EditText) findViewById(R.id.input_text);
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                KeyEvent event) {
                // The IME next action starts a new search with an emptied list, just like the
                // search button.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    adapter.setDataSource(new ArrayList<Object>());
                    searchPublicAccount();
                    return true;
                }
                return false;
            }
        });

        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(this);

        search = (TextView) findViewById(R.id.search);
        search.setOnClickListener(this);
        enableSearch = (TextView) findViewById(R.id.enable_search);
        // Sets the button state from whatever text the field already holds.
        setSearchEnable();

        noResult = (TextView) findViewById(R.id.noResult);

        adapter = new PublicNoSearchAdapter(this);
        publicList = (PullToRefreshListView) findViewById(R.id.publicList);

        publicList.setAdapter(adapter);
        publicList.setOnItemClickListener(itemClickListener);
        // Pull mode starts disabled; the last-row listener switches it to PULL_FROM_END only while
        // a next page is loading, and UPDATE_LOAD_VIEW switches it off again.
        publicList.setMode(PullToRefreshBase.Mode.DISABLED);
        publicList.setOnLastItemVisibleListener(getLastItemVisibleListener());
        adapter.setListView(publicList.getRefreshableView());

        registerPublic();
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == UPDATE_DATA) {
                    // Rows come from the cache's stranger list rather than straight from the
                    // response.
                    List<Object> data = PublicAccountCache.getIns()
                        .getStranger();
                    adapter.setDataSource(data);
                    // The no-result hint shows only for an empty list after a search was
                    // submitted, so the screen is blank before the first search.
                    boolean show = data.isEmpty()
                        && !TextUtils.isEmpty(searchText);
                    noResult.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }

                if (msg.what == UPDATE_LOAD_VIEW) {
                    // Runs for every response matching the current request id, including error
                    // responses.
                    DialogCache.getIns().close();
                    publicList.onRefreshComplete();
                    publicList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        };
    }

    private PullToRefreshBase.OnLastItemVisibleListener getLastItemVisibleListener() {
        return new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // curPage is incremented once the request is sent; onRecvQueryResult then replaces
                // it with the page number the server returns.
                if (isPullToFreshEnable()) {
                    ExecuteResult res = doSearch(searchText, curPage + 1);
                    // If the send fails, curPage stays the same, so the next time the last row
                    // becomes visible the same page is tried again.
                    if (res.isResult()) {
                        curPage++;
                        publicList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        publicList.setRefreshing();
                    }
                }
            }
        };
    }

    private void registerPublic() {
        broadcasts = new String[] {
            "com.huawei.action_get_public_no_list",
            "com.huawei.action_sub_public_no",
            "com.huawei.espace.action_sync_public_no_info"};

        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                // One receiver serves three actions: query results go to onRecvQueryResult, while
                // subscribe and sync results go to updateView. Payloads of any other type are
                // ignored.
                if ("com.huawei.action_get_public_no_list".equals(action)
                    && (data instanceof QueryPubNoListReq.QueryPubNoListRes)) {
                    onRecvQueryResult((QueryPubNoListReq.QueryPubNoListRes) data);
                }

                if ("com.huawei.action_sub_public_no".equals(action)) {
                    if (data instanceof PublicAccountFunc.PublicData) {
                        updateView((PublicAccountFunc.PublicData) data);
                    }
                }
                else if ("com.huawei.espace.action_sync_public_no_info".equals(action)) {
                    if (data instanceof PublicAccountFunc.PublicData) {
                        updateView((PublicAccountFunc.PublicData) data);
                    }
                }

            }
        };
        PublicAccountFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    private void onRecvQueryResult(QueryPubNoListReq.QueryPubNoListRes res) {
        // Stale responses are dropped. For example, if a new search is sent while page 2 is still
        // pending, resultId has moved on and the page 2 response is ignored.
        if (resultId != res.getResultId()) {
            Logger.warn("eSpaceApp", "not this search!");
            return;
        }

        // The loading state is cleared before the error checks, so the dialog closes even when the
        // search fails.
        handler.sendEmptyMessage(UPDATE_LOAD_VIEW);

        if (res.getResult() != 1) {
            RequestErrorCodeHandler.getIns().handleReqErrorCode(res.getResult());
            return;
        }

        if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(res.getRespCode())) {
            ResponseErrorCodeHandler.getIns().handleError(res.getRespCode(),
                res.getDescribe());
            return;
        }

        // Paging state changes only when the server returns a positive page number; otherwise the
        // previous curPage and noMore are kept.
        if (res.getPageNo() > 0) {
            noMore = res.isNoMore();
            curPage = res.getPageNo();
        }

        handler.sendEmptyMessage(UPDATE_DATA);
    }

    private void unRegisterPublic() {
        PublicAccountFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    private void setSearchEnable() {
        // Searching is enabled only for non-empty text; the clear icon and the search button then
        // show, and the disabled hint is hidden.
        CharSequence cs = input.getText();
        boolean enable = false;
        if (cs != null && cs.length() > 0) {
            enable = true;
        }
        search.setSelected(enable);
        search.setEnabled(enable);
        search.setClickable(enable);
        clear.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (enable) {
            enableSearch.setVisibility(View.INVISIBLE);
            search.setVisibility(View.VISIBLE);
        }
        else {
            enableSearch.setVisibility(View.VISIBLE);
            search.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void clearData() {
        if (input != null) {
            input.removeTextChangedListener(this);
        }
        // Empties the stranger cache when leaving, and unregisters with the same broadcast list
        // that registerPublic used.
        PublicAccountCache.getIns().clearStranger();
        unRegisterPublic();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setSearchEnable();
    }

    @Override
    public void onClick(View v) {
        // start to search and clear input text
        if (v.getId() == R.id.search) {
            // The search button empties the list before requesting; the clear button only empties
            // the text, and afterTextChanged then disables searching.
            adapter.setDataSource(new ArrayList<Object>());
            searchPublicAccount();
        }
        if (v.getId() == R.id.clear) {
            input.setText("");
        }
    }

    // request query public account.
    private void searchPublicAccount() {
        // When offline nothing is sent and the cache is left untouched, although the caller has
        // already emptied the adapter.
        if (DialogUtil.checkOffline()) {
            Logger.warn("eSpaceApp", "offline");
            return;
        }

        // The cache is cleared before the empty-text check, so an empty input still discards
        // earlier results.
        PublicAccountCache.getIns().clearStranger();

        if ((input.getText() == null)
            || TextUtils.isEmpty(input.getText().toString())) {
            Logger.warn("eSpaceApp",
                "search text is null, do not search.");
            return;
        }

        // A new search always asks for FIRST_PAGE; curPage and noMore are then set from the
        // response.
        searchText = input.getText().toString();
        ExecuteResult res = doSearch(searchText, FIRST_PAGE);
        if (res.isResult()) {
            // The progress dialog is shown only when the request was actually sent.
            showProcess(res);
        }
    }

    private ExecuteResult doSearch(String text, int page) {
        QueryPubNoListReq req = new QueryPubNoListReq(text, page, PAGE_SIZE);
        ExecuteResult res = req.sendJsonMsg();
        if (res.isResult()) {
            // resultId changes only on a successful send, so after a failed send the responses to
            // the previous request are still accepted.
            resultId = res.getId();
        }
        return res;
    }

    // show dialog when searching
    private void showProcess(ExecuteResult res) {
        String text = getString(com.huawei.R.string.searching);
        // The dialog is shown only while this activity is on the ActivityStack.
        if (ActivityStack.getIns().contain(PublicNoSearchActivity.class)) {
            DialogUtil.showProcessDialog(this, text, res);
        }
    }

    private boolean isPullToFreshEnable() {
        return !noMore;
    }
}
