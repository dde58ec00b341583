/*
 * Shows the user's call logs fetched through the server service, loading more as the list scrolls
 * and letting the user clear them all or remove one. Requests go out through SettingCallLogLogic
 * with the service proxy. Replies come back as local broadcasts, and onBroadcastReceive turns each
 * reply into a message for logHandler. That handler updates the adapter, the empty view and the
 * footer. The field curStatus holds the shared load state: search() refuses to start while it is
 * SEARCHING, and every handled message redraws the footer from it. initializeData must run before
 * initializeComposition, which uses the logic object and the action list that initializeData
 * creates.
 */
package com.huawei.espace.module.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.GetCallLogListData;
import com.huawei.data.base.BaseResponseData;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.setting.adapter.CallLogAdapter;
import com.huawei.espace.module.setting.logic.SettingCallLogLogic;
import com.huawei.espace.widget.ScrollLoadListView;
import com.huawei.espace.widget.dialog.ConfirmDialog;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

import java.util.Collection;

/**
 * server call log view
 * 
 */
public class ServerCallLogActivity extends BaseActivity {
    /**
     * Message codes for logHandler; they are used only as msg.what values inside this class, so
     * they only need to differ from each other.
     */
    private static final int HANDLE_DELETE_FAIL = 103;

    private static final int HANDLE_DELETE_CALLLOG = 105;

    private static final int HANDLE_GETLOG_FAIL = 102;

    private static final int HANDLE_SHOW_CALLLOG = 101;

    private static final int HANDLE_REQUEST_FAIL = 104;

    private static final int HANDLE_UPADTE_STATUS = 107;

    /**
     * Load states kept in curStatus and passed to makeEmptyView and makeSearchView; SEARCHINIT
     * means idle and leaves the empty view unchanged.
     */
    private static final int SEARCHFAIL = 10003;

    private static final int SEARCHRESULTEMPTY = 10002;

    private static final int SEARCHING = 10001;

    private static final int SEARCHINIT = 10004;

    private SettingCallLogLogic logic;

    /**
     * The same array is registered in initializeComposition and unregistered in clearData.
     */
    private String[] broadcasts;

    private ScrollLoadListView logListView;

    private ImageView clearImg;

    private LayoutInflater inflater;

    private CallLogAdapter logAdapter;

    private LinearLayout searchView;

    private TextView searchText;

    private LinearLayout searchProgress;

    private Handler logHandler;

    private View emptyView;

    private TextView emptyTxt;

    private ImageView emptyIcon;

    private Button emptyLoadButton;

    private ViewGroup emptySearchProgress;

    /**
     * Starts idle rather than SEARCHING, so the first search() call is not blocked even though
     * initEmptyView shows the spinner.
     */
    private int curStatus = SEARCHINIT;

    @Override
    public void initializeData() {
        broadcasts = new String[] { "com.huawei.espace.service.getCallLog",
                "com.huawei.espace.service.DelCallLog",
                "com.huawei.espace.module.update_contact_view",
                "com.huawei.espace.service.connecttoserver" };
        // The handler runs messages on the looper of the thread that calls initializeData. Every
        // list, footer and empty-view change that follows a broadcast goes through it.
        logHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 显示本地通话记录
                case HANDLE_SHOW_CALLLOG:
                case HANDLE_DELETE_CALLLOG:
                    // A new server page, a local removal and a server deletion all end in a full
                    // re-read of logic.getCallLogs().
                    handleCallLogChanges();
                    break;
                case HANDLE_GETLOG_FAIL:
                    setCurrentStatus(SEARCHFAIL);
                    break;
                // 删除失败
                case HANDLE_DELETE_FAIL:
                    BaseResponseData delReloadData = (BaseResponseData) msg.obj;
                    ResponseErrorCodeHandler.getIns().handleError(
                            delReloadData.getStatus(),
                            delReloadData.getDesc());
                    break;
                // 请求失败
                case HANDLE_REQUEST_FAIL:
                    String action = (String) msg.obj;
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(msg.arg1);
                    // Only a failed fetch or a connection broadcast marks the load failed; a
                    // failed delete just reports its code and leaves the list state as it was.
                    if ("com.huawei.espace.service.getCallLog".equals(action)
                            || "com.huawei.espace.service.connecttoserver"
                                    .equals(action)) {
                        setCurrentStatus(SEARCHFAIL);
                    }
                    break;
                case HANDLE_UPADTE_STATUS:
                    logAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
                }
                // Runs after every message, including unknown ones, so the footer always reflects
                // curStatus and the latest size and count; while curStatus is SEARCHING it shows
                // the spinner instead of text.
                makeSearchView(curStatus, getSearchTxt());
            }

        };
        logic = new SettingCallLogLogic();
    }

    // 通话记录发生变化
    private void handleCallLogChanges() {
        // The adapter reads the logic's current list, so local removals and new pages both appear
        // after this call.
        logAdapter.setDataSource(logic.getCallLogs());
        // 更新按钮状态
        if (logic.isLogEmpty()) {
            setClearButtonSrc(false);
            setCurrentStatus(SEARCHRESULTEMPTY);
        } else {
            setClearButtonSrc(true);
            setCurrentStatus(SEARCHINIT);
            // 更新状态
            if (logic.isSearchAll()) {
                hideSearchView();
            }
        }
    }

    /**
     * State changes go through here so the empty view matches curStatus; SEARCHINIT reaches the
     * default case of makeEmptyView and leaves the empty view as it was.
     */
    private void setCurrentStatus(int status) {
        this.curStatus = status;
        makeEmptyView(status);
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.server_calllog);
        setTitle(getString(com.huawei.R.string.show_all_calllog));
        inflater = LayoutInflater.from(this);
        // The list must exist before initSearchView adds the footer, and the footer is added
        // before setAdapter, which older ListView versions require.
        logListView = (ScrollLoadListView) findViewById(R.id.loglist);
        clearImg = (ImageView)findViewById(R.id.right_img);
        initSearchView();
        initEmptyView();
        // The adapter is given the same logic object whose call logs the handler reloads.
        logAdapter = new CallLogAdapter(this, logic);
        logListView.setAdapter(logAdapter);
        setRightImg(R.mipmap.icon_delete_click, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromatDialog();
            }
        });
        initClearButton();
        registerBroadcast(broadcasts);

        initReconnect(R.id.servercalllog);
    }

    // 初始化清空所有通话记录按钮
    private void initClearButton() {
        // Hidden until handleCallLogChanges sees a non-empty list.
        setClearButtonSrc(false);
    }

    private void setClearButtonSrc(boolean isSrc) {
        if (isSrc) {
            clearImg.setVisibility(View.VISIBLE);
        } else {
            clearImg.setVisibility(View.GONE);
        }
    }

    // 弹出清空所有通话记录
    private void showPromatDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this,
                com.huawei.R.string.sure_clear_calllog);
        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First stops the pending page load in the logic and queues a redraw of the
                // current local data.
                cancelSearch();
                ExecuteResult execResult = logic.sendDeleteAllRequest(getService());
                // A null result means no request was sent, so no progress dialog opens; otherwise
                // the dialog stays up until the DelCallLog broadcast closes it in
                // handleProcessDiaologDismiss.
                if (execResult != null) {
                    DialogUtil.showProcessDialog(
                            ServerCallLogActivity.this, getString(
                                    com.huawei.R.string.msg_operating), execResult);
                }
            }
        });
        dialog.show();
    }

    // 取消搜索
    private void cancelSearch() {
        logic.cancelSearch();
        logHandler.sendEmptyMessage(HANDLE_SHOW_CALLLOG);
    }

    private void initSearchView() {
        searchView = (LinearLayout) inflater.inflate(R.layout.more, null);
        searchText = (TextView) searchView.findViewById(R.id.search_more);
        searchProgress = (LinearLayout) searchView
                .findViewById(R.id.more_ProgressBar);
        // The footer is disabled and not clickable, so tapping it does nothing as a list row;
        // loading is driven by the scroll listener instead.
        searchView.setEnabled(false);
        searchView.setClickable(false);
        logListView.addFooterView(searchView);
        logListView.setOnLoadListener(new ScrollLoadListView.OnLoadListener() {
            @Override
            public void onLoad() {
                search();
                // The footer shows the spinner even when search() returned early or sent nothing;
                // the next handler message redraws it from curStatus.
                makeSearchView(SEARCHING, getSearchTxt());
            }
        });
    }

    private String getSearchTxt() {
        String format = getString(com.huawei.R.string.search_new_more);
        int size = logic.getLogSize();
        int count = logic.getLogCount();
        // Fills the format with the loaded and total counts; for example, 20 rows loaded out of 57
        // on the server gives the arguments (20, 57).
        return String.format(format, size, count);
    }

    private void makeSearchView(int flag, String text) {
        if (flag == SEARCHING) {
            searchText.setVisibility(View.GONE);
            searchProgress.setVisibility(View.VISIBLE);
        } else {
            searchText.setVisibility(View.VISIBLE);
            searchProgress.setVisibility(View.GONE);
            searchText.setText(text);
        }
    }

    private void hideSearchView() {
        logListView.removeFooterView(searchView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result for request code 1001 removes a record, using the
        // RecentCallContact returned under server_callLog_response. The refresh then goes through
        // the handler.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                RecentCallContact contact = (RecentCallContact) data
                        .getSerializableExtra("server_callLog_response");
                logic.deleteCallData(contact);
                logHandler.sendEmptyMessage(HANDLE_DELETE_CALLLOG);
            }
        }
    }

    private void initEmptyView() {
        emptyView = findViewById(R.id.emptyview);
        emptyTxt = (TextView) findViewById(R.id.empty_text);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyLoadButton = (Button) findViewById(R.id.load_contact_btn);
        emptySearchProgress = (ViewGroup) findViewById(R.id.search_ProgressBar);
        // Shows the spinner but calls makeEmptyView directly, so curStatus stays SEARCHINIT and
        // the first search() is allowed.
        makeEmptyView(SEARCHING);
        setOnClickListener(emptyLoadButton);
        // The list shows emptyView only while the adapter has no rows.
        logListView.setEmptyView(emptyView);
    }

    /**
     * SEARCHINIT and unknown flags change nothing here.
     */
    private void makeEmptyView(int flag) {
        switch (flag) {
            case SEARCHING:
                emptyIcon.setVisibility(View.GONE);
                emptyTxt.setVisibility(View.GONE);
                emptyLoadButton.setVisibility(View.GONE);
                emptySearchProgress.setVisibility(View.VISIBLE);
            break;
            case SEARCHRESULTEMPTY:
                emptyIcon.setVisibility(View.VISIBLE);
                emptyTxt.setVisibility(View.VISIBLE);
                emptyLoadButton.setVisibility(View.GONE);
                emptySearchProgress.setVisibility(View.GONE);
                emptyTxt.setText(com.huawei.R.string.no_sync_calllog);
                emptyIcon.setBackgroundResource(R.drawable.ic_no_calllog);
            break;
            case SEARCHFAIL:
                // INVISIBLE hides the icon but keeps its space in the layout.
                emptyIcon.setVisibility(View.INVISIBLE);
                emptyTxt.setVisibility(View.VISIBLE);
                emptyLoadButton.setVisibility(View.VISIBLE);
                emptySearchProgress.setVisibility(View.GONE);
                emptyLoadButton.setText(com.huawei.R.string.load_calllog);
                emptyTxt.setText(com.huawei.R.string.calllog_load_fail);
            break;
            default:
            break;
        }
    }

    private void setOnClickListener(Button button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reuses search(), so it is ignored while a load is already
                // running.
                search();
            }
        });
    }

    @Override
    public void onEspaceServiceConnected() {
        // The first load waits for the service connection because search() needs getService().
        search();
    }

    private void search() {
        // Prevents overlapping page requests.
        if (curStatus == SEARCHING) {
            return;
        }

        ExecuteResult ret = logic.search(getService());
        // Only a dispatched request (non-null result) switches to SEARCHING; if nothing was sent
        // the state stays as it was, so the user can try again.
        if (ret != null) {
            setCurrentStatus(SEARCHING);
        }
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData data) {
        final String action = data.action;
        // Every connect-to-server broadcast goes down the request-failure path with its result
        // code, and the handler then marks the load failed.
        if ("com.huawei.espace.service.connecttoserver".equals(action)) {
            handleRequestFail(data.result, action);
            return;
        } else if ("com.huawei.espace.module.update_contact_view".equals(action)) {
            logHandler.sendEmptyMessage(HANDLE_UPADTE_STATUS);
            return;
        }
        // 关闭进度条
        handleProcessDiaologDismiss(data.action);
        // 请求失败
        if (data.result != 1) {
            // Any result other than 1 counts as a failure for both getCallLog and DelCallLog.
            handleRequestFail(data.result, action);
            return;
        }
        // 获取通话记录
        if ("com.huawei.espace.service.getCallLog".equals(action)) {
            // A payload of the wrong type becomes null and is then handled as a failed fetch.
            GetCallLogListData logData = (data.data instanceof GetCallLogListData) ? (GetCallLogListData) data.data
                    : null;
            handleGetCallLogResponse(logData);
        } else if ("com.huawei.espace.service.DelCallLog".equals(action)) {
            // This assumes a DelCallLog success always carries response data with a status.
            BaseResponseData responseData = data.data;
            if (responseData.getStatus().equals(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
                // On success, the records matching the response's base id are removed locally
                // before the redraw.
                logic.deleteCallDatas(responseData.getBaseId());
                logHandler.sendEmptyMessage(HANDLE_DELETE_CALLLOG);
            } else {
                sendMessage(responseData, HANDLE_DELETE_FAIL);
            }
        }
    }

    // 处理关闭进度条
    private void handleProcessDiaologDismiss(String action) {
        if ("com.huawei.espace.service.DelCallLog".equals(action)) {
            // The progress dialog opened in showPromatDialog is closed on the UI thread before the
            // result is checked, so it closes on both success and failure.
            runOnUiThread(new CloseDialogRunnable());
        }
    }

    /**
     * Static, so the queued task holds no reference to the activity.
     */
    private static class CloseDialogRunnable implements Runnable {
        @Override
        public void run() {
            DialogCache.getIns().close();
        }
    }

    // 处理请求失败
    private void handleRequestFail(int result, String action) {
        Message msg = new Message();
        msg.what = HANDLE_REQUEST_FAIL;
        msg.arg1 = result;
        // The action is kept so the handler can tell fetch failures, which set SEARCHFAIL, apart
        // from delete failures.
        msg.obj = action;
        logHandler.sendMessage(msg);
    }

    // 处理getCallLog请求返回
    private void handleGetCallLogResponse(final GetCallLogListData callLogData) {
        if (callLogData != null &&
                callLogData.getStatus().equals(ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)) {
            // The total record count is stored right away. The row data is built on a pool thread,
            // and the message sent afterwards refreshes the list on the handler's looper.
            final Collection logList = callLogData.getCallLogList();
            logic.setLogCount(callLogData.getRecordAmount());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    logic.makeCallDatas(logList);
                    logHandler.sendEmptyMessage(HANDLE_SHOW_CALLLOG);
                }
            };
            ThreadManager.getInstance().addToFixedThreadPool(runnable);
        } else {
            // callLogData may be null here; the HANDLE_GETLOG_FAIL case never reads msg.obj.
            sendMessage(callLogData, HANDLE_GETLOG_FAIL);
        }
    }

    private void sendMessage(BaseResponseData data, int flag) {
        Message msg = new Message();
        msg.obj = data;
        msg.what = flag;
        logHandler.sendMessage(msg);
    }

    @Override
    public void clearData() {
        // Unregisters the same actions that initializeComposition registered.
        unRegisterBroadcast(broadcasts);
    }
}
