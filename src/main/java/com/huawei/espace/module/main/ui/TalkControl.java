/*
 * Drives the call tab: a list whose first row can be the ongoing call, followed by recent call
 * records sorted with RecentComparator. LoadingTask rebuilds the shared records list through
 * ThreadManager. It runs when records change, the server reconnects, the login view returns,
 * contacts are synced or the time zone changes, and it then posts NotifyByLoad to copy records
 * into the adapter on the UI thread. TalkingC callbacks insert or remove the live call and post
 * NotifyByUpdate. Talking-time ticks go through handler message 16 straight to a tagged TextView.
 * Presence changes update rows in place and are coalesced into delayed NOTIFY_STATE messages.
 */
package com.huawei.espace.module.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.data.entity.People;
import com.huawei.data.entity.RecentCallContact;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.RecentComparator;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.main.adapter.CallAdapter;
import com.huawei.espace.module.main.data.CallRecent;
import com.huawei.espace.module.main.data.IStateRecent;
import com.huawei.espace.module.main.data.RecentBase;
import com.huawei.espace.module.main.data.TalkingRecent;
import com.huawei.espace.module.main.logic.ChatRecentParser;
import com.huawei.espace.module.main.logic.TalkingC;
import com.huawei.espace.module.main.recent.StateUtil;
import com.huawei.espace.module.main.recent.TimeUtil;
import com.huawei.espace.util.ConversationUtil;
import com.huawei.espace.widget.tab.SmoothScroll;
import com.huawei.espacev2.R;
import com.huawei.reportstatistics.data.StatsEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 正在通话和最近通话
 */
public class TalkControl extends AbsControl {
    /**
     * 通知更新状态的间隔时间
     */
    private static final int SPACE_STATE = 2000;

    /**
     * 距上次通知超过该时长时立即通知
     */
    private static final int DELAY_STATE = 2500;

    /**
     * Message code for a deferred adapter state refresh; sendUpdateStatusMessage keeps at most one
     * such message queued at a time.
     */
    private static final int NOTIFY_STATE = 1006;

    private ListView callLv;

    private View loadingPb;

    private CallAdapter mAdapter;

    /**
     * Stays false until the list has been shown with data. NotifyByLoad sets it only when the tab
     * is visible; otherwise onNotifyBySwitch does the first reveal.
     */
    private boolean recordLoaded = false;

    private final Object lock = new Object();

    /**
     * Written by LoadingTask on the single worker thread and copied into the adapter on the UI
     * thread; every write and copy locks around it.
     */
    private final List<RecentBase> records = new ArrayList<>();

    /**
     * Reports the live call through OnTalkingListener; its broadcasts are registered in onCreate
     * and unregistered in onDestroy.
     */
    private final TalkingC talkingC = new TalkingC(new OnTalkingListener());

    /**
     * Handles two codes on the UI thread: 16 writes a new talking time into one row, and
     * NOTIFY_STATE asks the adapter to refresh presence states.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 16:
                updateTalkingTime(msg);
                break;
            case NOTIFY_STATE:
                if (mAdapter != null) {
                    mAdapter.notifyState();
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * One shared instance is queued on each trigger, so every rebuild runs the same code over the
     * current records.
     */
    private final LoadingTask loadingTask = new LoadingTask();

    /**
     * Both notify runnables are single shared instances, so removeCallbacks before post collapses
     * repeated triggers into one pending run.
     */
    private NotifyByLoad mNotifyByLoad = new NotifyByLoad();

    private NotifyByUpdate mNotifyByUpdate = new NotifyByUpdate();

    private final CRMListener listener = new CRMListener();

    private String[] commonActions = {
            "com.huawei.espace.module.update_contact_view", "com.huawei.espace.service.connecttoserver",
            "com.huawei.espace.module.back_to_login_view" };

    private final CReceiver cReceiver = new CReceiver();

    private static Parse parse = new Parse();

    /**
     * Wall-clock time in milliseconds when the last NOTIFY_STATE was scheduled;
     * sendUpdateStatusMessage compares against it to decide between no delay and a 2000 ms delay.
     */
    private long lastNotifyTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        talkingC.registerBroadcast();
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_call;
    }

    @Override
    public void onViewLoad() {
        super.onViewLoad();
        initRecentList();
    }

    @Override
    public void onDataLoad() {
        super.onDataLoad();
        // Starts listening for record changes before queuing the first load, so a change made
        // during the load queues another rebuild.
        CallRecentManager.getIns().addListener(listener);
        ThreadManager.getInstance().addToSingleThread(loadingTask);
        LocalBroadcast.getIns().registerBroadcast(cReceiver, commonActions);
    }

    /**
     * For example, if three loads finish before the UI thread runs, only one NotifyByLoad is left
     * pending.
     */
    private void loadNotify() {
        handler.removeCallbacks(mNotifyByLoad);
        handler.post(mNotifyByLoad);
    }

    private void hideLoadingAndNotify() {
        // A visible loading view means this is the first display. The loading view is hidden and
        // replaced by the no-call-history empty view before the adapter is notified, so
        // SetEmptyView is created only once.
        if (View.VISIBLE == loadingPb.getVisibility()) {
            loadingPb.setVisibility(View.GONE);
            setEmptyView();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void updateNotify() {
        handler.removeCallbacks(mNotifyByUpdate);
        handler.post(mNotifyByUpdate);
    }

    private class NotifyByLoad implements Runnable {
        @Override
        public void run() {
            // Records go to the adapter even when the tab is hidden. The loading view is kept and
            // recordLoaded stays false until the tab is visible and shown.
            if (mAdapter != null) {
                synchronized (lock) {
                    mAdapter.setResource(records);
                }
            }
            if (!isVisible() || !isShownCb()) {
                return;
            }
            recordLoaded = true;
            hideLoadingAndNotify();
        }
    }

    private class NotifyByUpdate implements Runnable {
        @Override
        public void run() {
            if (mAdapter != null) {
                synchronized (lock) {
                    mAdapter.setResource(records);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class LoadingTask implements Runnable {
        @Override
        public void run() {
            List<RecentCallContact> calls = CallRecentManager.getIns().getRecords();
            // Sorts the list returned by CallRecentManager in place, before the rows are built in
            // that order.
            Collections.sort(calls, new RecentComparator());
            List<RecentBase> loaded = new ArrayList<RecentBase>();
            // The live call, if any, is put ahead of all call records.
            if (talkingC.getTalking() != null) {
                loaded.add(talkingC.getTalking());
            }
            for (RecentCallContact item : calls) {
                loaded.add(parse.newRecentCall(item));
            }
            // The new list is built outside the lock and swapped in under it, so the lock covers
            // only the clear and addAll.
            synchronized (lock) {
                records.clear();
                records.addAll(loaded);
            }
            loadNotify();
        }
    }

    private class OnTalkingListener implements TalkingC.OnTalkingListener {

        @Override
        public void onAdd(TalkingRecent talking) {
            synchronized (lock) {
                // Removing first keeps the same call from appearing twice and moves it to the top
                // if it was already listed.
                records.remove(talking);
                records.add(0, talking);
            }
            updateNotify();
        }

        @Override
        public void onNotify(TalkingRecent talking) {
            // The duration is stored on the talking row and also sent with its uid, so the UI
            // thread can update just that row's TextView without a full notifyDataSetChanged.
            String duration = VoipFunc.getIns().getTalkingTime();
            Message msg = handler.obtainMessage();
            msg.what = 16;
            talking.setDate(duration);
            Bundle bundle = new Bundle();
            bundle.putString("uid", talking.getUid());
            bundle.putString("talking_time", duration);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }

        @Override
        public void onDelete(TalkingRecent talking) {
            synchronized (lock) {
                records.remove(talking);
            }
            updateNotify();
        }
    }

    private class CReceiver implements BaseReceiver {
        @Override
        public void onReceive(String action, BaseData data) {
            if ("com.huawei.espace.module.update_contact_view".equals(action)) {
                // Contact updates may change presence or trigger a rebuild; a reconnect or a
                // return to the login view rebuilds the list.
                onReceiveStateChange(data);
            } else if ("com.huawei.espace.service.connecttoserver".equals(action)
                    || "com.huawei.espace.module.back_to_login_view".equals(action)) {
                ThreadManager.getInstance().addToSingleThread(loadingTask);
            }
        }
        
        private void onReceiveStateChange(BaseData data) {
            if (!(data instanceof LocalBroadcast.ReceiveData)) {
                return;
            }
            LocalBroadcast.ReceiveData rcvData = (LocalBroadcast.ReceiveData) data;
            // Only a result of 1 is acted on; any other result leaves the list unchanged.
            if(rcvData.result!=1){
            	return;
            }
            if (!(rcvData.data instanceof UpdateContactResp)) {
                return;
            }
            UpdateContactResp resp = (UpdateContactResp) rcvData.data;
            
            // When getContactSynced returns 0, people are re-matched with call records and the
            // whole list is rebuilt. Otherwise only the presence of changed accounts is refreshed.
            if (resp.getContactSynced() == 0) {
                CallRecentManager.getIns().matchPersonWithConversations();
                ThreadManager.getInstance().addToSingleThread(loadingTask);
                return;
            } 
            
            List<String> accounts = resp.getStatusChangeAccounts();
            if (accounts == null || accounts.isEmpty()) {
                return;
            }
            updateRecentState(accounts);
            sendUpdateStatusMessage();
        }

        /**
         * Takes a snapshot under the lock and iterates outside it, changing the status on the
         * shared row objects. Only IStateRecent rows whose uid is in accounts and has a cached
         * contact are touched.
         */
        private void updateRecentState(List<String> accounts) {
            List<RecentBase> recent = new ArrayList<RecentBase>();
            synchronized (lock) {
                recent.addAll(records);
            }
            ContactCache contacts = ContactCache.getIns();
            for (RecentBase item : recent) {
                if (!(item instanceof IStateRecent)) {
                    continue;
                }
                if (!accounts.contains(item.getUid())) {
                    continue;
                }
                PersonalContact contact = contacts.getContactByAccount(item.getUid());
                if (contact == null) {
                    continue;
                }
                ((IStateRecent) item).setContactStatus(StateUtil.getContactStatus(contact));
            }
        }
    }

    private class CRMListener implements CallRecentManager.OnCallRecentListener {

        @Override
        public void onUpdate(RecentCallContact recent) {
            ThreadManager.getInstance().addToSingleThread(loadingTask);
        }

        @Override
        public void onDelete(RecentCallContact recent) {
            ThreadManager.getInstance().addToSingleThread(loadingTask);
        }
    }

    /**
     * A single static parser is shared by every instance; it only converts records and keeps no
     * list state.
     */
    private static class Parse extends ChatRecentParser {
        // 最近联系人的列表元素
        private RecentBase newRecentCall(RecentCallContact recentContact) {
            // Uses the record key as uid and the call number as content, and feeds the start time
            // into the last-change, shown and sort times. Status is reset to 0 before fixOther
            // sets the name, head key and status by type.
            CallRecent contact = new CallRecent();
            contact.setTop(recentContact.isTop());
            contact.setUid(recentContact.getKey());
            contact.setContactType(recentContact.getType());
            contact.setName(recentContact.getName());
            contact.setContent(recentContact.getCallNumber());
            contact.setCallType(recentContact.getCallType());
            contact.setCallTypeIcon(ConversationUtil.getCallLogTypeDrawable(recentContact.getCallType()));
            TimeUtil.transLastChangeTime(contact, recentContact.getStartTime());
            TimeUtil.transShownTime(contact, recentContact.getStartTime());
            TimeUtil.transSortTime(contact, recentContact.getStartTime());
            contact.setContactStatus(0);
            contact.setCallState(recentContact.getCallState());

            fixOther(contact, recentContact.getKey(), recentContact.getType(), recentContact.getName());
            return contact;
        }

        private void fixOther(CallRecent call, String uid, int type, String displayName) {
            // For type 3 the uid is a phone contact id and must be a decimal integer, because it
            // is parsed with Integer.parseInt. A found phone contact's name replaces the recorded
            // one.
            if (3 == type) {
                call.setHeadIconKey(uid);
                PhoneContact phone = PhoneContactCache.getIns().getContact(Integer.parseInt(uid));
                if (phone != null) {
                    call.setName(phone.getName());
                }
                return;
            }
            // Types 1 and 2 are looked up in ContactCache. Type 2 always gets status 0, while type
            // 1 takes the contact's status. Any other type keeps the recorded name and gets no
            // head icon key.
            if (2 == type || 1 == type) {
                People people = new People(uid, type);
                PersonalContact contact = ContactCache.getIns().getContactByPeople(people);
                if (contact != null) {
                    call.setHeadIconKey(getHeadId(contact));
                    call.setName(ContactTools.getDisplayName(contact, displayName, null));
                } else {
                    call.setHeadIconKey("");
                }
                boolean isMobile = 2 == type;
                call.setContactStatus(isMobile ? 0 : StateUtil.getContactStatus(contact));
            }
        }
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The time zone receiver lives from view creation to view destruction; onViewDestroyed
        // also drops the local broadcast registration made in onDataLoad.
        registerTimeZoneListener();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();
        unregisterTimeZoneListener();
        LocalBroadcast.getIns().unRegisterBroadcast(cReceiver, commonActions);
    }

    @Override
    public void onDestroy() {
        talkingC.unRegisterBroadcast();
        super.onDestroy();
    }

    // 初始化通话记录列表
    private void initRecentList() {
        loadingPb = mView.findViewById(R.id.loading_pb);
        // The view found at call_lv is cast to CustomTalkListView before being held as a plain
        // ListView.
        callLv = (CustomTalkListView) mView.findViewById(R.id.call_lv);

        // 在loading_pb显示情况下，数据加载完毕后，将该view去掉
        callLv.setEmptyView(mView.findViewById(R.id.loading_pb));
        // The loading view serves as the empty view until hideLoadingAndNotify swaps in the
        // no-call-history view.
        mAdapter = new CallAdapter(getActivity());
        callLv.setAdapter(mAdapter);
        mAdapter.setListView(callLv);
    }

    /**
     * 在ListView notifyDataSetChanged之前调用，将空视图从正在加载的view换成无通话记录的提示。
     */
    private void setEmptyView() {
        // Builds a new placeholder with the no-call-history icon and text, which replaces the
        // loading view as the list's empty view.
        new SetEmptyView(callLv, R.drawable.bg_no_call_history, com.huawei.R.string.no_call_msg_tip);
    }

    private void updateTalkingTime(Message msg) {
        if (msg == null) {
            return;
        }
        Bundle bundle = msg.getData();
        if (bundle == null) {
            return;
        }
        String uid = bundle.getString("uid");
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Rows tag their talking-time TextView with this key; for example, uid "abc" gives
        // "talking_time_abc". If the row is not on screen the lookup returns null and the tick is
        // skipped.
        String key = "talking_time_" + uid;
        if (callLv == null) {
            return;
        }
        TextView talkingTimeTV = (TextView) callLv.findViewWithTag(key);
        if (talkingTimeTV == null) {
            return;
        }
        String time = bundle.getString("talking_time");
        if (TextUtils.isEmpty(time)) {
            return;
        }
        talkingTimeTV.setText(time);
    }

    private TimeZoneReceiver timeZoneReceiver = new TimeZoneReceiver();

    private void registerTimeZoneListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Because a broadcast permission is given, only senders holding that permission can
        // deliver to this receiver.
        context.registerReceiver(timeZoneReceiver, intentFilter, "com.huawei.permission", null);

    }

    private void unregisterTimeZoneListener() {
        try {
            // The catch covers the case where registration never happened, so destroying the view
            // still completes.
            context.unregisterReceiver(timeZoneReceiver);
        } catch (IllegalArgumentException e) {
            Logger.debug("eSpaceApp", "receiver not registered");
        }
    }

    private class TimeZoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();

            // 用户手动调整时区
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                Logger.debug("eSpaceApp", "TimeZone Changed");
                // Shown times are derived from start times, so the list is rebuilt to recompute
                // them under the new zone.
                ThreadManager.getInstance().addToSingleThread(loadingTask);
                return;
            }
        }
    }

    @Override
    public void onNotifyBySwitch() {
        // 首次切换到通话tab。
        if (!recordLoaded) {
            recordLoaded = true;
            if (mAdapter != null) {
                synchronized (lock) {
                    mAdapter.setResource(records);
                }
            }
            hideLoadingAndNotify();
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        reportAction(StatsEvent.CLICK_SESSIONS);
    }

    /**
     * If a refresh is already queued, this call is dropped, since rows were already updated in
     * place and the pending refresh will show them.
     */
    private void sendUpdateStatusMessage() {
        if (!handler.hasMessages(NOTIFY_STATE)) {
            Message msg = handler.obtainMessage();
            msg.what = NOTIFY_STATE;
            long now = System.currentTimeMillis();
            long delay = SPACE_STATE;
            // For example, if the last refresh was scheduled at 10000 ms and now is 11000 ms, 1000
            // is not above 2500, so the refresh waits 2000 ms. At 13000 ms the gap of 3000 ms
            // sends it at once.
            if (DELAY_STATE < now - lastNotifyTime) {
                delay = 0;
            }
            lastNotifyTime = now;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    public void smoothToTalkTop() {
        // Posted to the list so the scroll to position 0 runs after any pending layout pass.
        if (callLv != null) {
            callLv.post(new SmoothScroll(callLv, 0));
        }
    }
}
