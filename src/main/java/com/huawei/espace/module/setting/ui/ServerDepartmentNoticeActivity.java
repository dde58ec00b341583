/*
 * Lists department notices fetched page by page from the service, with a load-more footer and an
 * empty view for loading, no results and failure. requestMsgLogs sends each request and tracks
 * paging in currentPageNum, totalPageNum and totalMsgCount. The getmsglog broadcast reply updates
 * those totals and posts view updates through EventHandler. makeEmptyView writes curStatus, and
 * requestMsgLogs and the footer read it, so the order in which reply tasks run decides what the
 * next request does. The retry button, the service connection and the scroll listener all go
 * through requestMsgLogs.
 */
package com.huawei.espace.module.setting.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.GetMsgLogResp;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.DepartmentNoticeAdapter;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.service.ServiceProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ServerDepartmentNoticeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Both actions are registered, but onBroadcastReceive acts only on the getmsglog reply.
     */
    private static final String[] ACTIONS = {"com.huawie.espace.service.getmsglog",
        "com.huawie.espace.service.delmsglog"};

    private static final int MSG_TYPE = 4;

    /**
     * Used to derive totalPageNum; requestMsgLogs passes the literal 40 as the page size, so the
     * two must stay equal.
     */
    private static final int PAGE_SIZE = 40;

    private static final int SEARCHFAIL = 10003;

    private static final int SEARCHRESULTEMPTY = 10002;

    private static final int SEARCHING = 10001;

    private static final int SEARCHINIT = 10004;

    private ScrollLoadListView noticeList;

    private LayoutInflater inflater;

    private DepartmentNoticeAdapter adapter;

    /**
     * makeEmptyView writes this field, so initEmptyView leaves it SEARCHING before any request is
     * sent.
     */
    private int curStatus = SEARCHINIT;

    private LinearLayout searchView;

    private TextView searchText;

    private LinearLayout searchProgress;

    private View emptyView;

    private TextView emptyTxt;

    private ImageView emptyIcon;

    private Button emptyLoadButton;

    private ViewGroup emptySearchProgress;

    /**
     * -1 means no page number has been chosen yet; the first request is sent with it and with a
     * total count of -1.
     */
    private int currentPageNum = -1;

    private int totalPageNum;

    private int totalMsgCount;

    /**
     * Set to 0 by initEndTime and sent unchanged as the end time of every request.
     */
    private int endTime;

    @Override
    public void initializeData() {
        initEndTime();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.department_notice);
        noticeList = (ScrollLoadListView) findViewById(R.id.department_notice_list);
        inflater = LayoutInflater.from(this);
        adapter = new DepartmentNoticeAdapter(this);
        initSearchView();
        initEmptyView();
        noticeList.setAdapter(adapter);

        initReconnect(R.id.department_notice_main);
        registerBroadcast(ACTIONS);
        this.setTitle(getString(com.huawei.R.string.server_department_notice));
    }

    private void initEndTime() {
        endTime = 0;
    }

    private void initSearchView() {
        searchView = (LinearLayout) inflater.inflate(R.layout.more, null);
        searchText = (TextView) searchView.findViewById(R.id.search_more);
        searchProgress = (LinearLayout) searchView
                .findViewById(R.id.more_ProgressBar);
        searchView.setEnabled(false);
        searchView.setClickable(false);
        noticeList.addFooterView(searchView);
        noticeList.setOnLoadListener(new ScrollLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                requestMsgLogs();
                // When every notice is loaded, the footer is left as it is instead of showing the
                // spinner.
                if (adapter.getCount() == totalMsgCount) {
                    return;
                }
                makeSearchView(SEARCHING, getSearchTxt());
            }
        });
    }

    private void makeSearchView(int flag, String text) {
        if (flag == SEARCHING) {
            searchText.setVisibility(View.GONE);
            searchProgress.setVisibility(View.VISIBLE);
        } else {
            searchText.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.GONE);
            searchText.setText(text);
            // Hides the footer text once the adapter holds every record the server reported.
            if (adapter.getCount() == totalMsgCount) {
                searchText.setVisibility(View.GONE);
            }
        }
    }

    private String getSearchTxt() {
        String format = getString(com.huawei.R.string.search_new_more);
        int size = adapter.getCount();
        int count = totalMsgCount;
        return String.format(format, size, count);
    }

    private void initEmptyView() {
        emptyView = findViewById(R.id.department_notice_emptyview);
        emptyTxt = (TextView) findViewById(R.id.empty_text);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyLoadButton = (Button) findViewById(R.id.load_contact_btn);
        emptySearchProgress = (ViewGroup) findViewById(R.id.search_ProgressBar);
        makeEmptyView(SEARCHING);
        emptyLoadButton.setOnClickListener(this);
        noticeList.setEmptyView(emptyView);
    }

    private void makeEmptyView(int flag) {
        // curStatus is set before the switch, so the early return for a later-page failure still
        // leaves it at SEARCHFAIL, and requestMsgLogs uses that state to request the same page
        // again.
        curStatus = flag;
        switch (flag) {
            case SEARCHING:
                emptyLoadButton.setVisibility(View.GONE);
                emptySearchProgress.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);
                emptyTxt.setVisibility(View.GONE);
            break;
            case SEARCHRESULTEMPTY:
                emptyLoadButton.setVisibility(View.GONE);
                emptySearchProgress.setVisibility(View.GONE);
                emptyIcon.setVisibility(View.VISIBLE);
                emptyTxt.setVisibility(View.VISIBLE);
                emptyTxt.setText(com.huawei.R.string.no_department_notice);
                emptyIcon
                        .setBackgroundResource(R.drawable.icon_more_note_normal);
            break;
            case SEARCHFAIL:
                // Once a page number has been chosen, a failure is shown as a dialog instead of in
                // the empty view.
                if(currentPageNum != -1){
                    DialogUtil.showSingleButtonDialog(this, getString(com.huawei.R.string.department_notice_load_fail));
                    return;
                }
                emptyIcon.setVisibility(View.INVISIBLE);
                emptyTxt.setVisibility(View.VISIBLE);
                emptyLoadButton.setVisibility(View.VISIBLE);
                emptySearchProgress.setVisibility(View.GONE);
                emptyLoadButton.setText(com.huawei.R.string.load_department_notice);
                emptyTxt.setText(getString(com.huawei.R.string.department_notice_load_fail));
            break;
            default:
            break;
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        if ("com.huawie.espace.service.getmsglog".equals(data.action)) {
            onGetMsgLogResp(data);
        }
    }

    private void onGetMsgLogResp(LocalBroadcast.ReceiveData data) {
        // Queued for every reply; it reads curStatus only when it runs, after any status change
        // queued earlier.
        onRefreshSearchView();
        // Result 0 is a failure. Any other result, or a payload that is not a GetMsgLogResp, only
        // refreshes the footer.
        if (data.result == 0) {
            onRequestFailed();
            return;
        }
        if (data.result == 1
                && (data.data instanceof GetMsgLogResp)) {
            GetMsgLogResp resp = (GetMsgLogResp) data.data;
            totalMsgCount = resp.getRecordAccount();
            Logger.error("eSpaceApp", "totalMsgCount is " + totalMsgCount);
            // Rounds up; for example, 95 records give 95 / 40 = 2 with remainder 15, so 3 pages.
            totalPageNum = totalMsgCount % PAGE_SIZE == 0 ? totalMsgCount
                    / PAGE_SIZE : (totalMsgCount / PAGE_SIZE + 1);
            if (totalMsgCount == 0) {
                onGetEmptyMsgLog();
                return;
            }
            onUpdateList(resp);
        }
    }

    private void onRefreshSearchView() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                makeSearchView(curStatus, getSearchTxt());
            }
        };
        EventHandler.getIns().post(runnable);
    }

    private void onGetEmptyMsgLog() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                makeEmptyView(SEARCHRESULTEMPTY);
            }
        };
        EventHandler.getIns().post(runnable);
    }

    private void onRequestFailed() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                makeEmptyView(SEARCHFAIL);
            }
        };
        EventHandler.getIns().post(runnable);
    }

    private void onUpdateList(final GetMsgLogResp resp) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                List msgList = new ArrayList();
                msgList.addAll(resp.getLogList());
                Logger.error("eSpaceApp", "current msgList size is "
                        + msgList.size());
                // Each page is reversed before it reaches the adapter, so rows appear in the
                // opposite order of the response.
                Collections.reverse(msgList);
                adapter.refreshList(msgList);
                // Resets curStatus to idle before the footer is redrawn from it.
                makeEmptyView(SEARCHINIT);
                makeSearchView(curStatus, getSearchTxt());
            }
        };
        EventHandler.getIns().post(runnable);
    }

    @Override
    public void clearData() {
        unRegisterBroadcast(ACTIONS);
    }

    @Override
    public void onEspaceServiceConnected() {
        requestMsgLogs();
    }

    private void requestMsgLogs() {
        // Nothing is sent while the self data reports no connection, and the paging state is left
        // unchanged.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            return;
        }
        Logger.error("eSpaceApp", "totalPageNum : " + totalPageNum + ",currentPageNum:" + currentPageNum);

        // After a failure of the first request the paging state is reset, so the next request
        // starts again from the first state. After a later page fails, that page is requested again.
        if(curStatus == SEARCHFAIL){
            if (currentPageNum != -1) {
                // Raising the failed page by one lets the decrement below bring it back, so the
                // same page is sent again; for example, page 1 becomes 2 and then 1.
                currentPageNum = currentPageNum + 1;
                curStatus = SEARCHINIT;
            } else {
                this.totalPageNum = 0;
                currentPageNum  = -1;
            }
        }
        // Worked case with 95 records (3 pages): the first request uses page -1, the next load
        // sets page 2 through the last branch, and the one after decrements to 1. The load after
        // that decrements to 0 and returns, and every later call returns at the page-0 check. With
        // one page, no request follows the first.
        if ((totalPageNum == 1) && (currentPageNum == -1)) {
            return;
        }
        if ((totalPageNum > 1) && (currentPageNum == 0)) {
            return;
        }
        if ((totalPageNum > 1) && (currentPageNum >= 1)) {
            currentPageNum = currentPageNum - 1;
            if (currentPageNum == 0)
                return;
        }

        if ((totalPageNum > 1) && (currentPageNum == -1)) {
            currentPageNum = totalPageNum - 1;
        }
        ServiceProxy service = getService();
        if (service == null) {
            return;
        }
        // The total count is sent only once an earlier reply has made it known.
        int totalCount = (currentPageNum != -1) ? totalMsgCount : -1;
        service.getMsgLog(MSG_TYPE, 0, endTime, 40, currentPageNum,
                "", totalCount);
    }

    @Override
    public void onClick(View v) {
        // Only the empty view's retry button is routed here.
        if (v.getId() == R.id.load_contact_btn) {
            requestMsgLogs();
        }

    }
}
