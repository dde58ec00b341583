/*
 * Controls the recent-conversation tab: the conversation list, a network-status banner and a
 * once-a-day bonus advert banner. onViewLoad finds the views and creates the adapter. onDataLoad
 * then creates a main-thread Handler and a RecentLogic bound to it, so it must run after
 * onViewLoad. Work arrives as handler message codes, some posted by this class's public methods,
 * which drop the request while the view is hidden or the handler is not yet created. The banner
 * shows one of four states (connected, connecting, connect error, disconnected), and the advert
 * may appear only in the connected state.
 */
package com.huawei.espace.module.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.library.async.LooperThread;
import com.huawei.common.res.LocService;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.main.adapter.RecentAdapter;
import com.huawei.espace.module.main.logic.DataInitLogic;
import com.huawei.espace.module.main.logic.RecentLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.tab.SmoothScroll;
import com.huawei.espacev2.R;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.EspaceService;
import com.huawei.service.login.LoginState;
import com.huawei.utils.CalenderUtil;

/**
 * Recent conversation fragment
 */

public class RecentControl extends AbsControl implements RecentLogic.LogicCallback {
    /**
     * Runs on the shared fixed thread pool after the banner is tapped. It does nothing if the
     * service is not running.
     */
    private static class LoginAgain implements Runnable {
        @Override
        public void run() {
            EspaceService service = EspaceService.getService();
            if (null != service) {
                service.reLogin();
            }
        }
    }

    /**
     * Refreshes the recent data when the device time zone changes; any other broadcast action is
     * ignored.
     */
    private class TimeZoneReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                Logger.debug("eSpaceApp", "TimeZone Changed");
                mLogic.onRecentDataChange();
            }
        }
    }

    /**
     * Receives the unread count carried by message 1005, but only when that count is not negative.
     */
    public static interface OnRecentListener {
        public void onUnreadCountChange(int unReadCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_recent;
    }

    void onViewLoad() {
        super.onViewLoad();

        initRecentList();
        initAdvertisingHint();
        initNetworkHint();
    }

    /**
     * The handler is created before applyLogic because the logic is built with it, or registered
     * to it.
     */
    @Override
    void onDataLoad() {
        super.onDataLoad();

        initHandler();

        mLogic = applyLogic(handler);
        mLogic.setLogicCallback(this);

        // Shows the logic's current data at once rather than waiting for the first 1005 message.
        mAdapter.setResource(mLogic.getData());
        mAdapter.notifyDataSetChanged();

        // The public EMAIL conversation is removed when Golf mail is unsupported or the email
        // service is off.
        if (!ContactLogic.getIns().getAbility().isSupportGolfMail()
                || !CommonVariables.getIns().isOpenEmail()){
            // 如果不支持Golf邮箱，或者未开Golf邮箱服务
            RecentConversationFunc.getIns().delRecentOfPublic("EMAIL");
        }
    }

    void onViewCreated() {
        super.onViewCreated();

        registerTimeZoneListener();
        // Sets the banner state right away from the current login and network state.
        showNetworkHint();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts 1008, which runs showNetworkHint again on the handler; this is skipped while
        // hidden or before onDataLoad.
        showReconnectHint();
    }

    @Override
    public void onViewDestroyed() {
        super.onViewDestroyed();

        unregisterTimeZoneListener();
    }

    public void onTrimMemory(int level) {
        Logger.debug("Hw_Fluent", "level#" + level);

        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mLogic is null when onDataLoad never ran.
        if (null != mLogic) {
            mLogic.clear();
        }
    }

    // Init the recent conversation list
    private void initRecentList() {
        recentLv = mView.findViewById(R.id.conversation_list);
        setEmptyView();

        mAdapter = new RecentAdapter(getActivity());
        recentLv.setAdapter(mAdapter);
        mAdapter.setListView(recentLv);
    }

    /**
     * The SetEmptyView instance is not kept; it is only built from the list, the image and the tip
     * text.
     */
    private void setEmptyView() {
        new SetEmptyView(recentLv,
                R.drawable.bg_no_chat_history, com.huawei.R.string.no_chat_msg_tip);
    }

    /**
     * Each guard returns early: the bonus display is off, the advert was dismissed today, a view
     * is missing, or the banner is already shown. For example, if it was dismissed at 09:00 and a
     * connected hint runs at 15:00 the same day, sameDay is true and nothing shows.
     */
    private void showAdvertArea() {
        if (!ContactLogic.getIns().getMyOtherInfo().isMyBonusDisplay()) {
            return;
        }

        long lastShow = SelfDataHandler.getIns().getSelfData().getLastShowMyBonusTime();
        if (CalenderUtil.sameDay(lastShow, System.currentTimeMillis())) {
            return;
        }

        if (null == advertArea
                || null == advertHintTv
                || null == advertHideIv) {
            return;
        }

        if (advertArea.getVisibility() == View.VISIBLE) {
            // The advert area is visible
            return;
        }

        advertArea.setVisibility(View.VISIBLE);
        advertHintTv.setText(Html.fromHtml("<u>" + getAdvertHint() + "</u>"));

        advertArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ContactLogic.getIns().getMyOtherInfo().getMyBonusURL();
                AndroidSystemUtil.startBrowserWithAnyOffice(context, url, false);
                String className = context.getClass().getSimpleName();
                EventReporter.getIns().report(StatsEvent.CLICK_S_MYBONUS, className);
                // Clicking the advert also runs the hide icon's handler, so opening the link
                // records today's time and hides the banner, just like dismissing it.
                advertHideIv.performClick();
            }
        });

        advertHideIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLastShow(System.currentTimeMillis());
                //控件不可见
                hideAdvertisingHint();
            }
        });
    }

    /**
     * 根据系统语言获得提示内容
     */
    private String getAdvertHint() {
    	// Only the language code "ZH" selects the Chinese text; every other language gets the
    	// English text.
    	return "ZH".equals(DeviceManager.getLocalLanguage())
    			? ContactLogic.getIns().getMyOtherInfo().getMyBonusChineseDis()
    			: ContactLogic.getIns().getMyOtherInfo().getMyBonusEnglishDis();
    }

    /**
     * Does nothing when the view was not found or is already hidden.
     */
    private void hideAdvertArea() {
        if (null == advertArea) {
            return;
        }
        if (advertArea.getVisibility() != View.VISIBLE) {
            return;
        }

        advertArea.setVisibility(View.GONE);
    }

    // Hide/show the advertising hint
    private void initAdvertisingHint() {
        advertArea = mView.findViewById(R.id.advert_area);
        advertHideIv = mView.findViewById(R.id.advert_hide_iv);
        advertHintTv = mView.findViewById(R.id.advert_hint_tv);

        // The advert starts hidden; only onConnectedHint, through showAdvertArea, can show it.
        hideAdvertArea();
    }

    // Init the handler
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread running onDataLoad. Codes:
        // 1005 refreshes the list and the unread count, 1009 applies a status, 1008 re-evaluates
        // the banner, 1006 refreshes state only while visible and shown, 1012 hides the advert,
        // and 1013 refreshes the multi-terminal notice.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what) {
                case 1005:
                    mAdapter.setResource(mLogic.getData());
                    mAdapter.notifyDataSetChanged();
                    
                    //未读消息
                    int unReadCount = msg.arg1;
                    if(onRecentListener != null && unReadCount >= 0){
                        onRecentListener.onUnreadCountChange(msg.arg1);
                    }
                    
                    break;
                case 1009:
                    updateNetworkHint(msg.arg1);
                    break;
                case 1008:
                    showNetworkHint();
                    break;
                case 1006:
                    if (isVisible() && isShownCb()) {
                        mAdapter.notifyState();
                    }
                    break;
                case 1012:
                    if (null != advertArea) {
                        hideAdvertArea();
                    }
                    break;
                case 1013:
                    MultiTerminalReceiver.updateMultiTerminalNotify();
                    break;
                default:
                    break;
                }
            }
        };
    }

    // Update the reconnecting hint
    public void updateReconnectHint(int status) {
        // The status goes to updateNetworkHint(int): 1 means connecting, 2 means error or logged
        // in on another mobile, and anything else means disconnected.
        if (isVisible() && null != handler) {
            Message msg = handler.obtainMessage();
            msg.what = 1009;
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }

    public void hideAdvertisingHint() {
        if (isVisible() && null != handler) {
            handler.sendEmptyMessage(1012);
        }
    }

    // show the network hint
    public void showReconnectHint() {
        if (isVisible() && null != handler) {
            handler.sendEmptyMessage(1008);
        }
    }

    private void unregisterTimeZoneListener() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example after a second destroy; that case is only logged.
        try {
            context.unregisterReceiver(timeZoneReceiver);
        } catch (IllegalArgumentException e) {
            Logger.debug("eSpaceApp", "receiver not registered");
        }
    }

    private void registerTimeZoneListener() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
        // Takes broadcasts only from senders holding the given permission. The null scheduler
        // delivers them on the main thread.
        context.registerReceiver(timeZoneReceiver, filter, "com.huawei.permission", null);
    }

    @Override
    public void onNotifyBySwitch() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        reportAction(StatsEvent.CLICK_SESSIONS);
    }

    private RecentLogic applyLogic(Handler handler) {
        // getAndDeleteLogic hands a preloaded logic over only once; it is reused after being
        // pointed at this handler. Otherwise a new logic is built on the looper of a new thread
        // named RecentLogic.
        RecentLogic logic = DataInitLogic.getIns().getAndDeleteLogic();
        if (null == logic) {
            LooperThread rt = new LooperThread("RecentLogic");
            logic = new RecentLogic(handler, rt.getLooper());
        } else {
            logic.registerHandler(handler);
        }

        return logic;
    }

    private TimeZoneReceiver timeZoneReceiver = new TimeZoneReceiver();

    // For advertising hint
    private TextView advertHintTv;

    private ImageView advertHideIv;

    // For the recent chat list
    private ListView recentLv;

    private RecentAdapter mAdapter;

    /**
     * -1 means the next unread search starts from the top; onMessageIncoming sets it.
     */
    private int currentLocation = 0;

    private RecentLogic mLogic;

    private OnRecentListener onRecentListener ;

    // For handling message
    private Handler handler;

    private ImageView networkFailIv;

    private TextView networkHintTv;

    private ViewGroup networkHintArea;

    private ViewGroup advertArea;

    public void setOnRecentListener(OnRecentListener onRecentListener) {
        this.onRecentListener = onRecentListener;
    }

    public void smoothToUnreadMsg(){
        boolean isEnd = false;
        // For example, with 10 items and last visible position 9, 9 - 1 < ... gives 9 <= 9, so the
        // list is at its end and the search wraps to the start (-1).
        if(mAdapter.getCount() - 1 <= recentLv.getLastVisiblePosition()){
            //已显示到列表末尾，从头开始查找未读
            isEnd = true;
        }

        if(isEnd){
            currentLocation = mAdapter.nextUnreadLocation(-1);
        }else{
            // Otherwise the search starts at the first visible row, unless a new message reset the
            // position to -1. For example, with rows 5..12 visible and currentLocation 0, it
            // searches from 5.
            currentLocation = (-1 == currentLocation) ? -1 : recentLv.getFirstVisiblePosition();
            currentLocation = mAdapter.nextUnreadLocation(currentLocation);
        }

        // Posted so the scroll runs after any pending layout of the list.
        recentLv.post(new SmoothScroll(recentLv, currentLocation));
    }

    @Override
    public void onMessageIncoming() {
        currentLocation = -1;
    }

    // Get the network hint
    private SpannableString getNetworkHint() {
        String subString = getHint(com.huawei.R.string.recentChat_relogin_subString);
        String hint = getHint(com.huawei.R.string.offlinetip_click2relogin);

        SpannableString spannableString = null;
        // If the hint already contains the relogin substring, the text is colored blue from that
        // substring to the end of the hint.
        if (hint.contains(subString)) {
            spannableString = new SpannableString(hint);
            int start = hint.indexOf(subString);
            int end = hint.length();
            int blue = Color.BLUE;
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(blue);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        // Otherwise the LoginAgain text is appended and only it turns blue. For example, a
        // 20-character hint plus 4 appended characters gives a span of 20..24.
        String newStr = getHint(com.huawei.R.string.LoginAgain);
        hint += newStr;

        spannableString =  new SpannableString(hint);
        int start = hint.length() - newStr.length();
        int end = hint.length();
        int blue = Color.BLUE;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(blue);
        spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void initNetworkHint() {
        networkFailIv = mView.findViewById(R.id.save_img);
        networkHintTv = mView.findViewById(R.id.networkStatusTv);

        networkHintArea = mView.findViewById(R.id.networkStatusBLL);
        networkHintArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The area is disabled during a relogin so repeat taps cannot start more relogins;
                // updateNetworkHint(CharSequence) enables it again.
                networkHintArea.setEnabled(false);
                networkHintArea.setClickable(false);
                networkFailIv.setVisibility(View.GONE);
                networkHintTv.setText(com.huawei.R.string.reconnecting);

                ThreadManager.getInstance().addToFixedThreadPool(new LoginAgain());
            }
        });
    }

    /**
     * Checks in priority order: connected hides the banner; login on another mobile means
     * disconnected; if a hint is needed, an active network means connecting and otherwise an
     * error; if no hint is needed, disconnected.
     */
    private void showNetworkHint() {
        if (onConnectedHint()) {
            return;
        }
        // Logged in on another mobile device
        if (LoginState.instance().isLoginByOtherMobile()) {
            onDisconnectedHint();
            return;
        }

        if (BaseActivity.isNeedShowNetworkHint()) {
            if (DeviceManager.isNetActive()) {
                onConnectingHint();
            } else {
                onConnectErrorHint();
            }
        } else {
            onDisconnectedHint();
        }
    }

    private void updateNetworkHint(int status) {
        // A connected state wins over any reported status.
        if (onConnectedHint()) {
            return;
        }

        switch (status) {
        case 1:
            onConnectingHint();
            break;
        case 2:
            if (LoginState.instance().isLoginByOtherMobile()) {
                onDisconnectedHint();
            } else {
                onConnectErrorHint();
            }
            break;
        default:
            onDisconnectedHint();
            break;
        }
    }

    /**
     * Returns true when requests can be made, after hiding the banner and possibly showing the
     * advert; callers then stop.
     */
    private boolean onConnectedHint() {
        if (LocService.isRequestAble()) {
            networkFailIv.setVisibility(View.GONE);
            networkHintArea.setVisibility(View.GONE);
            showAdvertArea();

            MultiTerminalReceiver.updateMultiTerminalNotify();
            return true;
        }

        return false;
    }

    private void onConnectingHint() {
        onDisconnected();
        networkFailIv.setVisibility(View.GONE);
        updateNetworkHint(getHint(com.huawei.R.string.reconnecting));
    }

    /**
     * Closes cached dialogs. Without a network connection it shows the plain no-network text; with
     * one it shows the tappable relogin hint.
     */
    private void onConnectErrorHint() {
        onDisconnected();
        DialogCache.getIns().close();
        networkFailIv.setVisibility(View.GONE);

        CharSequence spanStr = getNetworkHint();
        String offInet = getHint(com.huawei.R.string.offinetip_nonetwork);

        updateNetworkHint(!DeviceManager.isNetConnected() ? offInet : spanStr);
    }

    /**
     * The only state that shows the failure icon next to the tappable relogin hint.
     */
    private void onDisconnectedHint() {
        onDisconnected();
        CharSequence spanStr = getNetworkHint();
        updateNetworkHint(spanStr);
        networkFailIv.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the three states other than connected: it shows the banner, hides the advert and
     * passes false to the multi-terminal notice.
     */
    private void onDisconnected() {
        networkHintArea.setVisibility(View.VISIBLE);
        hideAdvertArea();

        MultiTerminalReceiver.updateMultiTerminalNotify(false);
    }

    private void updateNetworkHint(CharSequence hint) {
        networkHintTv.setText(hint);
        // Enables again the area that its click listener disabled, so the user can retry.
        networkHintArea.setEnabled(true);
        networkHintArea.setClickable(true);
    }

    /**
     * Stored time that showAdvertArea compares with today to keep the advert from reappearing the
     * same day.
     */
    private void setLastShow(long time) {
        SelfDataHandler.getIns().getSelfData().setLastShowMyBonusTime(time);
    }
}
