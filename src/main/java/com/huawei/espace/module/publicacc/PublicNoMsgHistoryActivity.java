/*
 * Displays the message history of one public account in a pull-to-refresh list, and fetches older
 * pages on pull-up only when the account is subscribed. initializeData reads the account number
 * from the intent extras, builds the history logic and the adapter, and seeds the adapter with the
 * messages the logic already holds. initializeComposition then wires up the list, starts the first
 * query and registers for file-transfer broadcasts. Query results come back through the
 * HistoryCallback methods, which move to the UI thread to append rows or show the empty or offline
 * state. Transfer broadcasts for this account are passed through a Handler to the adapter.
 */
package com.huawei.espace.module.publicacc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.publicacc.adapter.PublicNoHistoryAdapter;
import com.huawei.espace.module.publicacc.adapter.PublicNoMsgBaseAdapter;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;
import com.huawei.module.publicaccount.PublicAccHistoryMsgLogic;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.um.UmConstant;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.os.ActivityStack;

import java.util.List;

/**
 * Shows the message history of a public account.
 */

public class PublicNoMsgHistoryActivity extends BaseActivity implements
        PublicAccHistoryMsgLogic.HistoryCallback {
    /**
     * Delay in milliseconds before setSelection restores the list position after new messages are
     * appended.
     */
    private static final long DELAY_MILLIS = 25;

    /**
     * Account number taken from the "pub_acc_num" extra. If it is null or empty, both init methods
     * close the activity. isThisPublicNo matches broadcast messages against it.
     */
    private String pubNoNum = null;

    private PublicNoMsgBaseAdapter historyAdapter = null;

    private PullToRefreshListView historyContent = null;

    private PublicAccHistoryMsgLogic historyLogic = null;

    private View loadingView = null;

    private Handler handler;

    private BaseReceiver receiver;

    private String[] actions;

    @Override
    public void initializeData() {
        Bundle extras = getIntent().getExtras();
        // Without extras there is no account to show, so the activity is popped off the stack.
        // historyLogic then stays null, which queryInBack and clearData both check for.
        if (extras == null) {
            ActivityStack.getIns().popup(this);
            return;
        }
        pubNoNum = extras.getString("pub_acc_num");
        if (TextUtils.isEmpty(pubNoNum)) {
            ActivityStack.getIns().popup(this);
            return;
        }

        historyLogic = new PublicAccHistoryMsgLogic(pubNoNum);
        historyLogic.setHistoryCallback(this);
        historyAdapter = new PublicNoHistoryAdapter(this, pubNoNum);
        // Fills the adapter with whatever history the logic already has, before the first query
        // has completed.
        historyAdapter.loadMessages(historyLogic.getHistoryMsgs());
    }

    @Override
    public void initializeComposition() {
        // The empty check is repeated because initializeData may have returned early; in that case
        // historyAdapter was never created and the calls below on it would fail.
        if (TextUtils.isEmpty(pubNoNum)) {
            ActivityStack.getIns().popup(this);
            return;
        }
        setContentView(R.layout.publicno_msg_history);
        setTitle(getString(com.huawei.R.string.public_content_preview));
        historyContent = (PullToRefreshListView) findViewById(R.id.history_content);
        int backgroundColor = getResources().getColor(com.huawei.R.color.chat_background);
        historyContent.getLoadingLayoutProxy().setBackgroundColor(backgroundColor);
        historyContent.getRefreshableView().setStackFromBottom(false);

        PublicAccount accCache = PublicAccountCache.getIns().findPublicAccount(pubNoNum);
        // Only subscribed accounts get pull-up paging; otherwise the list holds only what the
        // first query returns.
        if (accCache.isSubscribe()) {
            historyContent.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            historyContent.setOnPullUpListener(new PullToRefreshBase.OnPullUpListener() {

                @Override
                public void onPullUp() {
                    // Marks the list as refreshing before querying; both callbacks test
                    // isRefreshing to decide whether to end the refresh and where to restore the
                    // scroll position.
                    historyContent.setRefreshing();
                    queryInBack();
                }
            });
        } else {
            historyContent.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        historyContent.setAdapter(historyAdapter);

        loadingView = findViewById(R.id.history_loading_tip);
        // The loading tip stays visible until the first query callback hides it.
        loadingView.setVisibility(View.VISIBLE);
        View emptyView = findViewById(R.id.empty_history);
        historyContent.getRefreshableView().setEmptyView(emptyView);
        historyAdapter.setListView(historyContent.getRefreshableView());
        // The empty view is attached to the list but kept invisible; onQueryFail shows it only
        // when no history is held at all.
        emptyView.setVisibility(View.INVISIBLE);
        queryInBack();

        // The handler must exist before registerUM, because the receiver posts to it as soon as a
        // matching broadcast arrives.
        initHandler();
        registerUM();
    }

    private void queryInBack() {
        if (historyLogic != null) {
            historyLogic.queryHistoryMsg();
        }
    }

    private void initHandler() {
        // A Handler built without a looper binds to the thread running initializeComposition; the
        // receiver posts here so adapter updates run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1000: transfer progress, 1001: transfer finished
                if (msg.what == 1000) {
                    // arg1 is the message id, arg2 the media id and obj the progress value, which
                    // the receiver always sets to 0.
                    historyAdapter.onDownloadProgress(msg.arg1, msg.arg2,
                            (Integer) msg.obj);
                } else if (msg.what == 1001) {
                    // arg1 is 1 for a finished download and 0 for a finished upload;
                    // UmConstant.getFinishAction turns it back into an action for the adapter.
                    historyAdapter.onTransFinish((UmReceiveData) msg.obj,
                            UmConstant.getFinishAction(msg.arg1));
                    historyAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    protected void registerUM() {
        // Kept in a field so that clearData unregisters the same action list.
        actions = new String[] {
                "local_um_upload_process_update",
                "local_um_upload_file_finish",
                "local_um_download_file_finish",
                "local_um_download_process_update"};
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(String action, BaseData data) {
                if ((data != null) && (data instanceof UmReceiveData)) {
                    UmReceiveData umReceiveData = (UmReceiveData) data;
                    // Transfers belonging to other conversations are dropped; a message matches
                    // when this account is its sender or its recipient.
                    if (!isThisPublicNo(umReceiveData.msg)) {
                        return;
                    }

                    if (("local_um_upload_process_update".equals(action))
                            || ("local_um_download_process_update"
                                    .equals(action))) {
                        Message msg = new Message();
                        // The message id is cast to int to fit into Message.arg1.
                        msg.arg1 = (int) umReceiveData.msg.getId();
                        msg.arg2 = umReceiveData.media.getMediaId();
                        msg.obj = 0;
                        msg.what = 1000;
                        handler.sendMessage(msg);
                    } else if (("local_um_download_file_finish"
                            .equals(action))
                            || ("local_um_upload_file_finish"
                                    .equals(action))) {
                        Message msg = new Message();
                        msg.what = 1001;
                        msg.obj = umReceiveData;
                        // For example, "local_um_download_file_finish" gives 1 and
                        // "local_um_upload_file_finish" gives 0.
                        msg.arg1 = !"local_um_upload_file_finish"
                                .equals(action) ? 1 : 0;
                        handler.sendMessage(msg);
                    }
                }
            }
        };

        UmFunc.getIns().registerBroadcast(receiver, actions);
    }

    private boolean isThisPublicNo(InstantMessage msg) {
        // A missing account number or message counts as no match.
        if (pubNoNum == null || msg == null) {
            return false;
        }
        return pubNoNum.equals(msg.getFromId())
                || pubNoNum.equals(msg.getToId());
    }

    @Override
    public void clearData() {
        if (historyLogic != null) {
            historyLogic.clear();
        }

        UmFunc.getIns().unRegisterBroadcast(receiver, actions);
    }

    @Override
    public void onQueryFail(final PublicAccHistoryMsgLogic.FailReason reason) {
        Logger.debug("eSpaceApp", reason.name());
        // All view work is posted with runOnUiThread, which runs it at once when already on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView.isShown()) {
                    loadingView.setVisibility(View.GONE);
                }
                if (historyContent.isRefreshing()) {
                    historyContent.setRefreshing(false);
                    historyContent.onRefreshComplete();
                }

                // The empty placeholder appears only when the logic holds no messages at all, so a
                // failed pull-up over existing rows leaves the list as it is.
                if (historyLogic.getHistoryMsgs().isEmpty()) {
                    View emptyView = historyContent.getRefreshableView().getEmptyView();
                    emptyView.setVisibility(View.VISIBLE);
                }

                // Only a broken network produces a toast; other failure reasons are only logged
                // above.
                if (PublicAccHistoryMsgLogic.FailReason.NET_BROKEN == reason) {
                    String offlineTip = getString(com.huawei.R.string.offlinetip);
                    DialogUtil.showToast(PublicNoMsgHistoryActivity.this,
                            offlineTip);
                }
            }
        });
    }

    @Override
    public void onQuerySuccess(final List<PublicAccountMsg> history) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView.isShown()) {
                    loadingView.setVisibility(View.GONE);
                }
                ListView listView = historyContent.getRefreshableView();
                int position = 0;
                if (historyContent.isRefreshing()) {
                    historyContent.setRefreshing(false);
                    historyContent.onRefreshComplete();

                    // After a pull-up the selection becomes one past the first visible row; for
                    // example, first visible 5 selects 6. The first load keeps position 0, which
                    // is the top.
                    position = listView.getFirstVisiblePosition() + 1;
                }

                historyAdapter.appendMessages(history);
                setSelection(position);
                // Once the logic reports that nothing more can be queried, pull-up is switched off
                // for the rest of the screen's life.
                if (!historyLogic.canQueryMore()) {
                    historyContent
                            .setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }
        });
    }

    private void setSelection(final int position) {
        // Posted on the list view so the selection is applied after DELAY_MILLIS rather than
        // straight after appendMessages.
        historyContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                historyContent.getRefreshableView().setSelection(position);
            }
        }, DELAY_MILLIS);
    }

    @Override
    protected void onPause() {
        // Playing audio is stopped on pause unless the adapter reports its sensor as active.
        if (historyAdapter != null && !historyAdapter.isSensorActive()) {
            historyAdapter.stopAudio();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (historyAdapter != null) {
            // Null when initializeData returned early, hence the check.
            historyAdapter.clear();
        }
        super.onDestroy();
    }
}
