/*
 * Lists all stored conferences in a pull-to-refresh list and sends taps and long presses on to
 * other conference screens. The receiver is registered in initializeData and unregistered in
 * clearData. On list broadcasts it reloads confList from ConferenceDataHandler or reports the
 * error, then sends REFRESH_CONFERENCE_LIST so the handler stops the pull animation and rebinds
 * the adapter through processConferenceList. A network-broken broadcast instead shows a dialog
 * whose button leaves the data conference. Taps pick the target screen from the conference state,
 * and a long press on state-3 entries offers re-create, details and delete.
 */
package com.huawei.espace.module.conference.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.conference.adapter.ConferenceAdapter;
import com.huawei.espace.module.conference.logic.ConferenceUtil;
import com.huawei.espace.module.conference.util.SkipUtil;
import com.huawei.espace.widget.dialog.BaseDialog;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espace.widget.dialog.SimpleListDialog;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.espace.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.espacev2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议列表界面。
 */
public class ConferenceListActivity extends BaseActivity {
    /**
     * One receiver handles both actions; this same array must be used for registration and for
     * unregistration.
     */
    private final String[] broadcasts = new String[] { "local_conference_conflist",
            "local_conference_network_broken" };

    private PullToRefreshListView conferenceList;

    private static final int REFRESH_CONFERENCE_LIST = 1;

    private BaseReceiver receiver = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData data) {
            // The list is fetched before the type check. A broadcast without ConferenceReceiveData
            // still replaces confList, but no refresh message is sent, so the adapter keeps its
            // old rows until processConferenceList runs again.
            List<ConferenceEntity> tmpConfList = ConferenceDataHandler.getIns().getAllConf();
            if (!(data instanceof ConferenceFunc.ConferenceReceiveData)) {
                confList = tmpConfList;
                return;
            }
            final ConferenceFunc.ConferenceReceiveData cs = (ConferenceFunc.ConferenceReceiveData) data;
            Logger.debug("eSpaceApp", "result : " + cs.result + " responseCode : " + cs.respCode);
            // A result other than 1 is handled as a request failure. A result of 1 with a
            // non-success response code is handled as a response error. In both error cases
            // confList is left as it was, but the refresh message below is still sent, so the pull
            // spinner stops.
            if (cs.result == 1) {
                if ("local_conference_network_broken".equals(action)) {
                    // 只处理网络断开状态
                    if (-100 == cs.confStatus) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                promptDataConfNetBreak(cs.confId);
                            }
                        });
                    }
                    return;
                }
                if (ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(cs.respCode)) {
                    confList = tmpConfList;
                } else {
                    ResponseErrorCodeHandler.getIns().handleError(cs.respCode, cs.describe);
                }
            } else {
                RequestErrorCodeHandler.getIns().handleReqErrorCode(cs.result);
            }
            handler.sendEmptyMessage(REFRESH_CONFERENCE_LIST);
        }
    };

    private List<ConferenceEntity> confList;

    private ConferenceAdapter adapter;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * refresh messages sent by the receiver are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (REFRESH_CONFERENCE_LIST == what) {
                // The spinner is stopped before rebinding, so it also stops when the list turns
                // out empty.
                conferenceList.onRefreshComplete();
                processConferenceList();
            }
        }
    };

    private Dialog longClickDialog;

    private AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Clicks are ignored while confList is null or empty, whatever the adapter is showing.
            if (null == confList || confList.isEmpty()) {
                return;
            }
            ConferenceEntity conf = (ConferenceEntity) adapterView.getItemAtPosition(i);
            processItemClickEvent(conf);
        }
    };

    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (null == confList || confList.isEmpty()) {
                return false;
            }
            ConferenceEntity conf = (ConferenceEntity) adapterView.getItemAtPosition(i);
            // Only entities in state 3 get the long-press menu; for any other state false is
            // returned and the event is not consumed.
            if (null != conf && 3 == conf.getState()) {
                showItemLongClickDialog(conf);
                return true;
            }
            return false;
        }
    };

    @Override
    public void initializeData() {
        regBroadcast();
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.conference_list);
        setTitle(getString(com.huawei.R.string.conf_main_title_all));
        // The create button is added only if creation is enabled when the screen is built; it is
        // not re-checked later.
        if (ConferenceFunc.getIns().isCreateConferenceEnable()) {
            setRightImg(R.mipmap.icon_create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastClick()) {
                        return;
                    }
                    SkipUtil.skipToCreateConf(ConferenceListActivity.this, null, ConferenceCreateActivity.class);
                }
            });
        }
        conferenceList = (PullToRefreshListView) findViewById(R.id.conference_list);
        initConferenceListView();
        conferenceList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The list starts in the refreshing state, and the spinner stays until a
        // REFRESH_CONFERENCE_LIST message is handled.
        conferenceList.setRefreshing();
    }

    @Override
    protected void onResume() {
        // Reloads from the local store on each resume, so changes made in other screens show up
        // without a network request.
        confList = ConferenceDataHandler.getIns().getAllConf();
        processConferenceList();
        super.onResume();
    }

    private void regBroadcast() {
        ConferenceFunc.getIns().registerBroadcast(receiver, broadcasts);
    }

    private void promptDataConfNetBreak(String confId) {
        // Any exception while building or showing the dialog is logged and swallowed instead of
        // escaping from the posted runnable.
        try {
            //提示会议网路断开
            BaseDialog dlg = new SimpleDialog(this, getString(com.huawei.R.string.conf_lose_connect));
            dlg.setSingleButtonListener(new MySingleButtonListener(confId));
            dlg.show();
        } catch (Exception e) {
            Logger.debug("eSpaceApp", "=============conf_lose_connect dialog corrupt when showing : "
                    + e.getMessage());
        }
    }

    /**
     * Static, so it holds only the conference ID and not the activity; pressing the dialog's
     * single button leaves that data conference.
     */
    private static class MySingleButtonListener implements View.OnClickListener {
        private String confId;

        public MySingleButtonListener(String confId) {
            this.confId = confId;
        }

        @Override
        public void onClick(View view) {
            ConferenceFunc.getIns().leaveDataConference(confId);
        }
    }

    private void initConferenceListView() {
        // Needs conferenceList, so it must run after setContentView and the findViewById in
        // initializeComposition.
        confList = ConferenceDataHandler.getIns().getAllConf();
        adapter = new ConferenceAdapter(this, confList);
        conferenceList.setAdapter(adapter);
        conferenceList.setOnItemClickListener(itemListener);
        conferenceList.getRefreshableView().setOnItemLongClickListener(longClickListener);
        conferenceList.setOnPullDownListener(new PullToRefreshBase.OnPullDownListener() {
            @Override
            public void onPullDown() {
                // When the user is not connected, no request is sent; sending the refresh message
                // directly still stops the spinner and redraws from local data.
                if (SelfDataHandler.getIns().getSelfData().isConnect()) {
                    ConferenceFunc.getIns().requestConfListWithMem();
                } else {
                    // 若未登录，则不处理后台请求。
                    handler.sendEmptyMessage(REFRESH_CONFERENCE_LIST);
                }
            }
        });
        processConferenceList();
    }

    /**
     * Opens a screen with the conference ID under "conference_id". State 0 goes to manage, states
     * 1 and 3 go to detail, state 2 depends on isGotoConferenceManageActivity, and any other state
     * does nothing. isFastClick drops rapid repeat taps.
     */
    private void processItemClickEvent(ConferenceEntity conference) {
        if (isFastClick()) {
            return;
        }
        if (null == conference) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("conference_id", conference.getConfId());
        switch (conference.getState()) {
            case 0:
                ConferenceUtil.skipActivity(this, ConferenceManageActivity.class, bundle);
                break;
            case 1:
            case 3:
                ConferenceUtil.skipActivity(this, ConferenceDetailActivity.class, bundle);
                break;
            case 2:
                if (isGotoConferenceManageActivity(conference)) {
                    // 跳转到ConferenceManageActivity
                    ConferenceUtil.skipActivity(this, ConferenceManageActivity.class, bundle);
                } else {
                    // 否则跳转ConferenceDetailActivity
                    ConferenceUtil.skipActivity(this, ConferenceDetailActivity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a subscribed conference with full info that is either not an MCU
     * conference or has the self member present and not left. Example: subscribed, full info, MCU,
     * self member null gives false, so the detail screen opens.
     */
    private boolean isGotoConferenceManageActivity(ConferenceEntity conference) {
        if (!ConferenceFunc.getIns().isConfSubscribed(conference.getConfId())) {
            return false;
        }
        ConferenceMemberEntity memEntity = conference.getSelfInConf();
        // 1.有完整的会议信息
        // 2.不是MCU会议，或者自己在会议中且未离开该会议
        return conference.isFullInfo() && (!conference.isMcu() || memEntity != null && !memEntity.isLeave());
    }

    private void showItemLongClickDialog(final ConferenceEntity conf) {
        final List<String> items = new ArrayList<String>();
        // The re-begin item is offered only for type-1 conferences with control enabled while
        // creation is allowed, so the menu has two or three entries.
        boolean accessAble = ConferenceFunc.getIns().isCreateConferenceEnable();
        if (1 == conf.getType() && conf.isConfControlEnable() && accessAble) {
            items.add(getString(com.huawei.R.string.conf_detail_btn_re_begin));
        }
        items.add(getString(com.huawei.R.string.show_conf_detail));
        items.add(getString(com.huawei.R.string.delete));
        final SimpleListDialog dialog = new SimpleListDialog(this, items);
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dialog.dismiss();
                // Choices are matched by label text rather than by index, because the optional
                // first item shifts the positions of the others.
                String item = items.get(i);
                if (getString(com.huawei.R.string.conf_detail_btn_re_begin).equals(item)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("conference_id", conf.getConfId());
                    SkipUtil.skipToCreateConf(ConferenceListActivity.this, bundle, ConferenceCreateActivity.class);
                } else if (getString(com.huawei.R.string.show_conf_detail).equals(item)) {
                    processItemClickEvent(conf);
                } else if (getString(com.huawei.R.string.delete).equals(item)) {
                    processDeleteConference(conf.getConfId());
                }
            }
        });
        dialog.show();
        // Kept so clearDialog can dismiss it during teardown; only the most recent long-press
        // dialog is tracked.
        longClickDialog = dialog;
    }

    /**
     * Deletes the conference from the local store and rebinds at once. The refresh message then
     * stops the pull spinner and rebinds the same data a second time.
     */
    private void processDeleteConference(String confId) {
        ConferenceDataHandler.getIns().delEndConference(confId);
        confList = ConferenceDataHandler.getIns().getAllConf();
        processConferenceList();
        if (null != handler) {
            handler.sendEmptyMessage(REFRESH_CONFERENCE_LIST);
        }
    }

    /**
     * Requires adapter to exist, which initConferenceListView ensures. A null or empty list
     * installs an empty data source with an empty-state icon, text and an optional create button.
     * Otherwise the adapter gets a copy of confList, so reassigning confList later does not change
     * the bound rows until this method runs again.
     */
    public void processConferenceList() {
        if (confList == null || confList.isEmpty()) {
            Logger.debug("eSpaceApp", "no data about conference");
            adapter.setDataSource(new ArrayList<ConferenceEntity>());
            adapter.setEmptyViewParam(R.drawable.icon_empty_meeting, com.huawei.R.string.not_have_conference);
            adapter.setReloadTextRes(com.huawei.R.string.conf_create);
            if (ConferenceFunc.getIns().isCreateConferenceEnable()) {
                adapter.setShowContactReloadButton(true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFastClick()) {
                            return;
                        }
                        SkipUtil.skipToCreateConf(ConferenceListActivity.this, null, ConferenceCreateActivity.class);
                    }
                });
            } else {
                adapter.setShowContactReloadButton(false, null);
            }
        } else {
            adapter.setDataSource(new ArrayList<ConferenceEntity>(confList));
            adapter.notifyDataSetChanged();
        }
    }

    private void clearDialog() {
        if (longClickDialog != null) {
            longClickDialog.dismiss();
            longClickDialog = null;
        }
    }

    @Override
    public void clearData() {
        clearDialog();
        ConferenceFunc.getIns().unRegisterBroadcast(receiver, broadcasts);
    }
}
