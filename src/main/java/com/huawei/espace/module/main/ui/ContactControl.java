/*
 * Runs the contact book screen. LoadingTask rebuilds the shared allCl list for the current team on
 * a thread pool, then posts LOAD_SUCCESS to the handler, which refreshes the adapter, index bar,
 * footer count and empty text. Local broadcasts, show-type changes, circle relation changes and
 * phone contact content changes lead either to a full reload or to a throttled NOTIFY_ONLY redraw
 * of the data already loaded. onCreate registers every listener and onDestroy removes them with
 * the same arguments. The handler cases read contactAdapter, so initContactView must have run
 * before any of those messages is handled.
 */
package com.huawei.espace.module.main.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.data.entity.ContactTeam;
import com.huawei.espace.data.proc.responsedata.UpdateContactResp;
import com.huawei.espace.framework.Services;
import com.huawei.espace.function.SelfInfoFunc;
import com.huawei.espace.module.main.adapter.ContactAdapter;
import com.huawei.espace.module.main.logic.EspaceContactLogic;
import com.huawei.espace.util.PermissionUtils;
import com.huawei.espace.util.UIUtil;
import com.huawei.espace.util.WaterMarkUtil;
import com.huawei.espace.widget.IndexLayout;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.tab.SmoothScroll;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.permission.NewPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View control from contact book.
 *
 */
public class ContactControl extends AbsControl {
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    public static final int TEAM_SELECT_CODE = 11;

    // notify at once if the last notify is older than this
    private static final int DELAY = 2500;

    // interval of notifying
    private static final int SPACE = 2000;

    /**
     * Sent by LoadingTask after allCl is rebuilt; handled by updateSuccessUI.
     */
    private static final int LOAD_SUCCESS = 2;

    /**
     * Sent one second late by onLoadContactFail; it may show a reload button and hides the index
     * bar when the list is empty.
     */
    private static final int LOAD_FAILED = 5;

    /**
     * Redraws from the current allCl without reloading; onStateNotify throttles it and
     * notifyRightNow sends it at once.
     */
    private static final int NOTIFY_ONLY = 6;

    // contact list under currentTeam
    private ContactAdapter contactAdapter;

    private EspaceContactLogic contactLogic = new EspaceContactLogic();

    private ListView contactLv;

    /**
     * Height the watermark was last drawn for. It starts at 0, and drawing needs a height above 0,
     * so the first real layout always draws.
     */
    private int contatctLvOldHeight;

    // index box
    private IndexLayout indexView;

    private View footerView;

    private TextView numberTv;

    /**
     * Tracks whether footerView is attached, so updateFooterView never adds or removes it twice.
     */
    private boolean isAddFooterView;

    private ContactTeam currentTeam;

    private ContactDialogHandler dialogHandler;

    /**
     * Set only by a show-type 2 update with showAll; showMatchResultDialog uses it up once.
     */
    private boolean showMatchToast = false;

    /**
     * True when the indexed list holds no more entries than the team's control items. Example: 3
     * control items and 3 indexed entries give true, so the index bar and footer are hidden.
     */
    private boolean contactEmpty = true;

    /**
     * Written by LoadingTask on a pool thread and read on the handler; the adapter is always given
     * a fresh copy, never this list itself.
     */
    final List<Object> allCl = new ArrayList<Object>();

    private boolean firstLogin = false;

    private ContentObserver contactObserver;

    /**
     * Starts at 0, so the first throttled notify is sent with no delay.
     */
    private long lastNotifyTime;

    /**
     * Built with the looper of the thread that constructs this control, so every UI update below
     * runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            Logger.debug("eSpaceApp", "msg#" + msg.what);
            switch (msg.what) {
                case LOAD_SUCCESS:
                    updateSuccessUI();
                    break;
                case LOAD_FAILED:
                    updateFirstFail();
                    updateIndexView();
                    break;
                case NOTIFY_ONLY:
                    // A hidden or unshown screen drops the message and leaves lastNotifyTime
                    // unchanged.
                    if (isVisible() && isShownCb()) {
                        Logger.debug("eSpaceApp", "show contact book");
                        initContactNum();
                        lastNotifyTime = System.currentTimeMillis();
                        // Handing the adapter a copy keeps a later clear and addAll in LoadingTask
                        // from changing rows it is showing.
                        contactAdapter.setDataSource(new ArrayList<Object>(allCl));
                        // fall back to all contacts when the current team no longer exists
                        if (currentTeam != null
                                && !contactLogic.isTeamExist(currentTeam.getTeamId(), currentTeam.getName())) {
                            // Cached control items are cleared before setCurrentTeam starts a
                            // reload for the fallback team.
                            contactLogic.clearContactControlItems();
                            setCurrentTeam("group_all_contact");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Work-circle actions; any of them causes a throttled redraw while the screen is shown.
     */
    final String[] ACTIONS = {"circle_notify_invite_list_changed"};

    /**
     * Actions handled in onBroadcastReceive; the same array is used to register in onCreate and to
     * unregister in onDestroy.
     */
    final String[] filters = {
            "com.huawei.espace.module.update_contact_view", "com.huawie.espace.service.configChangeNotify",
            "com.huawei.espace.service.matchmobile_fail",
            "com.huawei.espace.service.matchmobile"
    };

    /**
     * One shared instance, so removeCallbacks in onNotifyBySwitch can cancel a pending run.
     */
    private Runnable notifySwitch = new NotifySwitch();

    public ContactControl() {
        // Change callbacks are delivered on the constructing thread's looper.
        contactObserver = new PCContentObserver(new Handler());
    }

    private class NotifySwitch implements Runnable {
        @Override
        public void run() {
            onStateChange();
        }
    }

    private static class PCContentObserver extends ContentObserver {
        public PCContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each content change posts its own phone cache reload 4000 ms later.
            EventHandler.getIns().postDelayed(new PhoneContactRefresh(), 4000);
        }

        private static class PhoneContactRefresh implements Runnable {
            @Override
            public void run() {
                PhoneContactCache.getIns().loadContacts();
            }
        }

    }

    /**
     * Works out the team's control items and its indexed list for one team, fills allCl and
     * contactEmpty, then replaces any pending LOAD_SUCCESS with a new one.
     */
    class LoadingTask implements Runnable {
        @Override
        public void run() {
            ContactTeam ct = getCurrentTeam();
            int size = contactLogic.initContactControlItems(ct).size();
            List<Object> oldAllCl = contactLogic.getIndexContacts(ct);
            allCl.clear();
            allCl.addAll(oldAllCl);
            int allSize = allCl.size();
            contactEmpty = size >= allSize;
            Logger.debug("eSpaceApp", "size#" + allSize);
            firstLogin = SelfInfoFunc.getIns().isFirstLogin();
            // Removing first means a burst of loads leaves one LOAD_SUCCESS in the queue, not
            // several redraws.
            handler.removeMessages(LOAD_SUCCESS);
            handler.sendEmptyMessage(LOAD_SUCCESS);
        }
    }

    private BaseReceiver circleRelationChangeListener = new BaseReceiver() {
        @Override
        public void onReceive(String action, BaseData baseData) {
            // Relation changes are ignored while the contact book is not shown.
            if (!isShownCb()) {
                return;
            }
            onStateNotify();
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content observer is registered only after the permission is granted.
        requestContactsPermission();
        registerLocalBroadcast(filters);
        registerTypeChangeListener();
        registerCircleRelationChangeListener();
    }

    @Override
    void onViewLoad() {
        initContactView();
    }

    @Override
    void onDataLoad() {
        super.onDataLoad();
        onLoadContactSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An empty or missing team id falls through to the default handling.
        if (resultCode == TEAM_SELECT_CODE && data != null) {
            String teamId = data.getStringExtra("team_id");
            if (!TextUtils.isEmpty(teamId)) {
                contactLogic.clearContactControlItems();
                setCurrentTeam(teamId);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        removeIndexBox();
        unregisterObserver();
        unregisterLocalBroadcast(filters);
        unregisterTypeChangeListener();
        unregisterCircleRelationChangeListener();
        super.onDestroy();
    }

    public void setFirstLogin(boolean first) {
        this.firstLogin = first;
    }

    public void setDialogHandler(ContactDialogHandler l) {
        this.dialogHandler = l;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_contact;
    }

    @Override
    public void onBroadcastReceive(LocalBroadcast.ReceiveData rd) {
        // An unsynced update only refreshes presence; a synced one reloads or reports failure
        // depending on the result field.
        String action = Helper.getAction(rd);
        if ("com.huawei.espace.module.update_contact_view".equals(action)) {
            Logger.debug("eSpaceApp", "UPDATE_CONTACT_VIEW");
            Object object = Helper.getObject(rd);
            if (!(object instanceof UpdateContactResp)) {
                return;
            }
            
            UpdateContactResp resp = (UpdateContactResp) object;
            if (!resp.isContactSynced()) {
                // The state refresh runs only when switching is idle and the book is shown.
                if (isSwitchIdleCb() && isShownCb()) {
                    onStateChange();
                }
            }
            else {
                if (Helper.check(rd)) {
                    onLoadContactSuccess();
                }
                else {
                    onLoadContactFail();
                }
            }
        }
        else if ("com.huawei.espace.service.matchmobile".equals(action)) {
            showMatchResultDialog(true);
        }
        else if ("com.huawei.espace.service.matchmobile_fail".equals(action)) {
            showMatchResultDialog(false);
        }
        else if ("com.huawie.espace.service.configChangeNotify".equals(action)) {
            onLoadContactSuccess();
        }
    }

    /**
     * contact change
     */
    private void registerObserver() {
        // Registered with descendants set to true, so changes under any child URI of the contacts
        // data table also fire.
        Uri uri = ContactsContract.Data.CONTENT_URI;
        LocContext.getContext().getContentResolver()
                .registerContentObserver(uri, true, contactObserver);
    }

    private void unregisterObserver() {
        LocContext.getContext().getContentResolver().unregisterContentObserver(contactObserver);
    }

    private void registerCircleRelationChangeListener() {
        WorkCircleFunc.getIns().registerBroadcast(circleRelationChangeListener, ACTIONS);
    }

    private void unregisterCircleRelationChangeListener() {
        WorkCircleFunc.getIns().unRegisterBroadcast(circleRelationChangeListener, ACTIONS);
    }

    private void registerTypeChangeListener() {
        SelfInfoFunc.getIns().addShowTpyeListener(showTypeListener);
    }

    private void unregisterTypeChangeListener() {
        SelfInfoFunc.getIns().removeShowTpyeListener(showTypeListener);
    }

    private SelfInfoFunc.UpdateShowTypeListener showTypeListener = new SelfInfoFunc.UpdateShowTypeListener() {
        @Override
        public void onUpdateShowType(int type, boolean showAll) {
            // Type 1 updates the empty text and reloads; type 2 arms the match toast and reloads
            // the phone contact cache.
            if (1 == type) {
                Logger.debug("Hw_Fluent", "type#" + type);
                updateEmptyUI(showAll);
                onLoadContactSuccess();
            }
            else if (2 == type) {
                if (showAll) {
                    showMatchToast = true;
                }
                PhoneContactCache.getIns().loadContacts();
            }
        }
    };

    private void updateSuccessUI() {
        if (!isVisible()) {
            return;
        }
        
        showContactList();
    }

    private void updateFirstFail() {
        if (!isVisible()) {
            return;
        }
        // The reload button appears only when nothing is listed and this is a first login.
        if (!contactAdapter.isEmpty()) {
            return;
        }
        if (firstLogin) {
            makeReloadBtVisible();
            notifyRightNow();
        }
    }

    /**
     * initial contact view
     */
    private void initContactView() {
        contactLv = (ListView) mView.findViewById(R.id.contact_list);
        // The progress view stands in for the list until the adapter has rows.
        contactLv.setEmptyView(mView.findViewById(R.id.loading_pb));
        // hide the vertical scroll bar
        contactLv.setVerticalScrollBarEnabled(false);
        initContactsNumberLayout();
        indexView = (IndexLayout) mView.findViewById(R.id.index);
        // Jumps the list to the position stored for the touched index key; a key with no position
        // is ignored.
        indexView.setOnChangeListener(new IndexLayout.OnChangeListener() {
            @Override
            public void onChange(String key) {
                Map<String, Integer> indexPosition = contactLogic.getIndexPositions();
                if (indexPosition != null && indexPosition.get(key) != null) {
                    int position = indexPosition.get(key).intValue();
                    contactLv.setSelection(position);
                    Logger.debug("Hw_Fluent", "letter#" + key + "&position#" + position);
                }
            }
        });
        contactAdapter = new ContactAdapter(context, new ArrayList<Object>(allCl));
        // The adapter is attached 300 ms later, and the watermark listener is added only when the
        // watermark flag is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                contactAdapter.setListView(contactLv);
                contactLv.setAdapter(contactAdapter);
                
                if (ContactLogic.getIns().getMyOtherInfo().isbWatermark()) {
                    contactLv.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                
                                @Override
                                public void onGlobalLayout() {
                                    // Zero sizes and an unchanged height are skipped, so repeated
                                    // layout passes do not rebuild the background.
                                    if (contactLv.getHeight() > 0
                                            && contactLv.getWidth() > 0) {
                                        if (contatctLvOldHeight == contactLv.getHeight()) {
                                            Logger.debug("eSpaceService", "[WaterMark] same height ...");
                                            return;
                                        }
                                        contatctLvOldHeight = contactLv.getHeight();
                                        
                                        Logger.debug("eSpaceService", "[WaterMark] begin water mark ...");
                                        Drawable background = WaterMarkUtil.getWaterMarkBackground(contactLv.getBackground(), contactLv.getWidth(), contactLv.getHeight(), "");
                                        if (background != null) {
                                            UIUtil.setBackground(contactLv, background);
                                        }
                                        Logger.debug("eSpaceService", "[WaterMark] end water mark ...");
                                    }
                                }
                            });
                }
            }
        }, 300);
    }

    private void initContactsNumberLayout() {
        // Inflated against the list without attaching, so it gets list layout parameters, then
        // added as a footer before setAdapter runs in the delayed runnable.
        footerView = LayoutInflater.from(context)
                .inflate(R.layout.main_contact_bottom, contactLv, false);
        numberTv = (TextView) footerView.findViewById(R.id.contact_number);
        contactLv.addFooterView(footerView);
        isAddFooterView = true;
    }

    public void onLoadContactFail() {
        Message msg = new Message();
        msg.what = LOAD_FAILED;
        // The failure is handled on the handler after a one-second delay.
        handler.sendMessageDelayed(msg, 1000);
    }

    private void onLoadContactSuccess() {
        // Each call queues a fresh LoadingTask on the fixed thread pool.
        ThreadManager.getInstance().addToFixedThreadPool(new LoadingTask());
    }

    private void setCurrentTeam(String teamId) {
        // If getTeam yields null, getCurrentTeam later falls back to the first team.
        currentTeam = contactLogic.getTeam(teamId);
        onLoadContactSuccess();
    }

    private ContactTeam getCurrentTeam() {
        if (currentTeam == null) {
            // The fallback needs getContactTeams to be non-empty; get(0) throws on an empty list.
            currentTeam = contactLogic.getContactTeams().get(0);
        }
        return currentTeam;
    }

    private void makeReloadBtVisible() {
        contactAdapter.setShowContactReloadButton(true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When disconnected, no sync is started and error code -2 is handed to the error
                // handler; the button stays visible.
                if (SelfDataHandler.getIns().getSelfData().isConnect()) {
                    loadEspaceContacts(SelfDataHandler.getIns().getSelfData().getSyncmode());
                    contactAdapter.setShowContactReloadButton(false, null);
                    if (dialogHandler != null) {
                        dialogHandler.reloadContactDialog();
                    }
                }
                else {
                    Logger.debug("Hw_Fluent", "request error!");
                    RequestErrorCodeHandler.getIns().handleReqErrorCode(-2);
                }
            }

            private void loadEspaceContacts(int syncMode) {
                // Queued on a single thread, so repeated taps run their syncs one after another.
                ThreadManager.getInstance().addToSingleThread(new SyncRunnable(syncMode));
            }
        });
    }

    private static class SyncRunnable implements Runnable {
        private int syncMode;

        public SyncRunnable(int syncMode) {
            this.syncMode = syncMode;
        }

        @Override
        public void run() {
            Logger.debug("Hw_Fluent", "execute sync action");
            ServiceProxy service = Services.getService();
            // A null service makes the sync do nothing.
            if (service != null) {
                service.loadContacts(syncMode);
            }
        }
    }

    private void showContactList() {
        Logger.debug("eSpaceApp", "show contact book");
        // Empty-item mode is set before the data so the adapter lays out the new rows in the right
        // mode.
        contactAdapter.setEmptyItemEnable(contactEmpty);
        contactAdapter.setDataSource(new ArrayList<Object>(allCl));

        updateIndexView();
        setContactNumber();
        updateFooterView();
        // Holds the negation of the only-online setting and is passed as showAll. Example: with
        // only-online on it is false, so the "no online contact" text is chosen.
        boolean isOnlyShowOnline = !SelfDataHandler.getIns().getSelfData().isOnlyShowOnline();
        updateEmptyUI(isOnlyShowOnline);
    }

    private void updateIndexView() {
        if (indexView != null) {
            // The index bar is hidden when there are no contacts to index.
            indexView.setVisibility(contactEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void showMatchResultDialog(final boolean isSuccess) {
        // Toasts only once after a show-type 2 request, whatever the number of match broadcasts.
        if (!showMatchToast) {
            return;
        }
        showMatchToast = false;

        // Posted to the handler so the toast is shown on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int textId = isSuccess ? com.huawei.R.string.match_success
                        : com.huawei.R.string.match_failed;
                DialogUtil.showToast(context, getHint(textId));
            }
        });
    }

    // remove indexBox when destroy
    private void removeIndexBox() {
        if (indexView != null) {
            indexView.removeIndexBox();
        }
    }

    /**
     * update empty view
     */
    private void updateEmptyUI(boolean showAll) {
        // Empty text is set only when the list is empty; showAll picks the no-contact text,
        // otherwise the no-online-contact text.
        if (!contactEmpty) {
            return;
        }
        if (showAll) {
            contactAdapter.setEmptyViewParam(ViewGroup.LayoutParams.WRAP_CONTENT,
                    com.huawei.R.string.no_contact_tip);
            return;
        }
        contactAdapter.setEmptyViewParam(ViewGroup.LayoutParams.WRAP_CONTENT,
                com.huawei.R.string.not_have_online_contact);
    }

    /**
     * callback when state change
     */
    public void onStateChange() {
        // In only-online mode presence changes which contacts belong in the list, so a full reload
        // runs; otherwise only a throttled redraw.
        if (!isVisible() || !isShownCb()) {
            return;
        }
        if (SelfDataHandler.getIns().getSelfData().isOnlyShowOnline()) {
            Logger.debug("eSpaceApp", "update by state");
            onLoadContactSuccess();
            return;
        }
        onStateNotify();
    }

    private void notifyRightNow() {
        // Drops any delayed NOTIFY_ONLY and handles one right away.
        handler.removeMessages(NOTIFY_ONLY);
        handler.sendEmptyMessage(NOTIFY_ONLY);
    }

    private void onStateNotify() {
        if (!handler.hasMessages(NOTIFY_ONLY)) {
            // If the last notify was 3000 ms ago, 3000 > 2500 gives delay 0; if it was 1000 ms
            // ago, the delay is 2000 ms. A pending NOTIFY_ONLY makes later calls do nothing, so a
            // burst gives one redraw.
            long delayTime = DELAY < System.currentTimeMillis() - lastNotifyTime ? 0 : SPACE;
            handler.sendEmptyMessageDelayed(NOTIFY_ONLY, delayTime);
        }
    }

    @Override
    public void onNotifyBySwitch() {
        // Debounces: switching tabs again within 300 ms restarts the wait, while the click
        // statistic is reported every time.
        handler.removeCallbacks(notifySwitch);
        handler.postDelayed(notifySwitch, 300);
        reportAction(StatsEvent.CLICK_CONTACTS);
    }

    /**
     * show Contact number
     */
    private void setContactNumber() {
        int count = contactLogic.getContactsNumber(getCurrentTeam().getTeamId());
        // A count of zero shows an empty footer text.
        numberTv.setText(count != 0 ? getString(com.huawei.R.string.contact_number, count) : "");
    }

    private void initContactNum() {
        // Runs before setDataSource, so this compares the adapter's old count with the newly
        // loaded allCl size.
        if (contactAdapter.getCount() != allCl.size()) {
            contactAdapter.setEmptyItemEnable(contactEmpty);
            setContactNumber();
            boolean isOnlyShowOnline = !SelfDataHandler.getIns().getSelfData().isOnlyShowOnline();
            updateEmptyUI(isOnlyShowOnline);
        }
        updateFooterView();
    }

    /**
     * update footer view
     */
    private void updateFooterView() {
        // Returns only when the view has not been built yet.
        if (footerView == null && contactLv == null) {
            return;
        }
        if (contactEmpty) {
            if (isAddFooterView) {
                contactLv.removeFooterView(footerView);
                isAddFooterView = false;
            }
            return;
        }
        if (!isAddFooterView) {
            contactLv.addFooterView(footerView);
            isAddFooterView = true;
        }
    }

    public void smoothToContactTop() {
        if (contactLv != null) {
            // Posted on the list so the scroll to the top runs after any pending layout.
            contactLv.post(new SmoothScroll(contactLv, 0));
        }
    }

    private void requestContactsPermission() {
        // Grant registers the contacts observer; denial logs and shows the no-permission dialog.
        NewPermissionUtils.permission("android.permission.READ_CONTACTS")
                .callback(new NewPermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        registerObserver();
                    }

                    @Override
                    public void onDenied() {
                        Logger.info("eSpaceApp", "contacts permission denied");
                        PermissionUtils.showNoPermissionDialog(
                                com.huawei.R.string.apply_for_contact_permission, 0);
                    }
                }).request();
    }

    /**
     * Reads the fields of a broadcast; check is true only when the result is exactly 1.
     */
    static final class Helper {

        private Helper() {}

        static String getAction(LocalBroadcast.ReceiveData rd) {
            return rd.action;
        }

        static Object getObject(LocalBroadcast.ReceiveData rd) {
            return rd.data;
        }

        static boolean check(LocalBroadcast.ReceiveData rd) {
            return 1 == rd.result;
        }
    }
}
