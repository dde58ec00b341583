/*
 * Loads the user's data on a single background worker in two ordered chains, and unInit clears it
 * again. init queues doInit, which runs the base chain (optional database open, recent
 * conversations and calls, contacts, groups, marking failed messages, phone contacts) and, unless
 * only base data is wanted, the login chain (light apps, public accounts, work circle,
 * conferences). Each chain loops over enum states, with every step returning the next one, and the
 * shared cancel flag turns that state into LOAD_CANCEL to stop early. baseLoaded and loginInited
 * make repeat init calls skip finished chains until unInit resets them.
 */
package com.huawei.espace.module.main.logic;

import android.os.Handler;
import android.os.Message;

import com.huawei.common.CommonVariables;
import com.huawei.common.abs.BaseData;
import com.huawei.common.library.async.LooperThread;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.dao.DbVindicate;
import com.huawei.dao.impl.InstantMessageDao;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.function.CallRecentManager;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.function.RecentConversationFunc;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espacev2.R;
import com.huawei.module.lightApp.LightAppCache;
import com.huawei.module.publicaccount.PublicAccountCache;
import com.huawei.module.publicaccount.PublicAccountFunc;
import com.huawei.module.topic.TopicCache;
import com.huawei.module.topic.WorkCircleFunc;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataInitLogic {
    /**
     * Message.what sent to the init Handler once recent data is ready; arg1 carries the elapsed
     * milliseconds.
     */
    public static final int HANDLER_LOAD_DATA = 100;

    private static DataInitLogic ins = new DataInitLogic();

    private Handler handler;

    private RecentLogic logic;

    private BaseData mBaseData;

    private String mAction;

    /**
     * Set by unInit and cleared at the start of each doInit; read between steps of both chains
     * through getEvent and getOtherEvent.
     */
    private AtomicBoolean mCancel = new AtomicBoolean(false);

    /**
     * At most one worker thread, which ends after 60 idle seconds, so init and unInit tasks run
     * one at a time in submission order. The queue holds two waiting tasks; when a third arrives,
     * DiscardOldestPolicy drops the oldest waiting task rather than the new one.
     */
    ExecutorService executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(2), new ThreadPoolExecutor.DiscardOldestPolicy());

    private DataInitLogic() {
    }


    public static DataInitLogic getIns() {
        return ins;
    }

    /**
     * 在后台线程中初始化数据
     *
     * @param handler 初始化完成后的回调 Handler
     * @param openDatabase 是否需要打开数据库
     * @param initBaseData 是否只初始化基本数据
     */
    public void init(final Handler handler, final boolean openDatabase,
            final boolean initBaseData) {
        // Stored before the task is queued; the worker reads this field when it sends the finish
        // message, so a later init call also replaces the Handler for a load still running.
        this.handler = handler;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                doInit(openDatabase, initBaseData);
            }
        });
    }

    /**
     * 取消初始化并在后台线程中清理数据
     */
    public void unInit() {
        Logger.info("eSpaceApp", "unInit setCancel true");
        // Raised before the clean-up task is queued so a running chain stops at its next step
        // boundary; with one worker thread the clean-up runs only after that init task returns.
        mCancel.getAndSet(true);
        executor.execute(new UnInitRunnable());
    }

    /**
     * 只初始化基本数据，不打开数据库
     *
     * @param handler 初始化完成后的回调 Handler
     */
    public void initBaseData(final Handler handler) {
        Logger.info("eSpaceApp", "handler = " + handler);
        init(handler, false, true);
    }

    private void doInitBaseData(final boolean openDatabase) {
        // Already loaded: the caller still gets HANDLER_LOAD_DATA, with arg1 near zero because the
        // start time is taken right here.
        if (isBaseLoaded()) {
            sendLoadFinishMessage(System.currentTimeMillis());
            return;
        }
        // Marked before the steps run, so a cancelled chain still counts as loaded until doUnInit
        // clears the flag.
        setBaseLoaded(true);
        Logger.info("eSpaceApp", "init start openDatabase#" + openDatabase);
        // Without openDatabase the chain skips OPEN_DB and begins with the recent-data step.
        BaseEvent event = (openDatabase) ? BaseEvent.OPEN_DB : BaseEvent.LOAD_CONVERSATION;
        // Runs OPEN_DB, LOAD_CONVERSATION, LOAD_CONTACT, LOAD_GROUP, UPDATE_MESSAGE_FAIL,
        // LOAD_PHONE_CONTACT in that order until a step yields LOAD_CANCEL, either after the last
        // step or on cancel.
        do {
            Logger.debug("eSpaceApp", "event#" + event);
            event = doInitBaseDataStep(event);
        }
        while (!event.equals(BaseEvent.LOAD_CANCEL));
        Logger.info("eSpaceApp", "init base data end");
    }

    /**
     * Hands the RecentLogic built by LOAD_CONVERSATION to one caller and clears the field, so
     * later calls return null until the chain builds a new one; doUnInit only clears an instance
     * still held here.
     */
    public RecentLogic getAndDeleteLogic() {
        RecentLogic logic = this.logic;
        this.logic = null;
        return logic;
    }

    /**
     * Performs one step and returns the next state, passed through getEvent so cancellation
     * overrides it. The switch order is not the run order; each case names its own successor.
     */
    private BaseEvent doInitBaseDataStep(BaseEvent event) {
        switch (event) {
            case OPEN_DB:
                String userAccount = CommonVariables.getIns().getUserAccount();
                DbVindicate.getIns().openDatabase(userAccount);
                event = BaseEvent.LOAD_CONVERSATION;
                break;
            case LOAD_CONVERSATION:
                long time = System.currentTimeMillis();
                RecentConversationFunc.getIns().loadRecentFromDb();
                CallRecentManager.getIns().loadFromDb();
                LooperThread looperThread = new LooperThread("RecentLogic");
                // Builds the RecentLogic on its own looper thread named RecentLogic;
                // getAndDeleteLogic hands it out.
                logic = new RecentLogic(null, looperThread.getLooper());
                // Sent after recent conversations and calls are read and before contacts and
                // groups load; time is this step's start, so arg1 covers the two reads and the
                // RecentLogic setup.
                sendLoadFinishMessage(time);
                event = BaseEvent.LOAD_CONTACT;
                ImageLoaderFactory.ins().setDefaultRes(R.drawable.circle_video_default);
                ImageLoaderFactory.ins().setLoadingBitmap(R.drawable.circle_pic_default_big);
                break;
            case LOAD_GROUP:
                ContactLogic.getIns().loadGroups();
                event = BaseEvent.UPDATE_MESSAGE_FAIL;
                break;
            case LOAD_CONTACT:
                ContactLogic.getIns().loadFriends();
                event = BaseEvent.LOAD_GROUP;
                break;
            case UPDATE_MESSAGE_FAIL:
                InstantMessageDao.updateAllFail();
                event = BaseEvent.LOAD_PHONE_CONTACT;
                break;
            case LOAD_PHONE_CONTACT:
                PhoneContactCache.getIns().loadContacts();
                event = BaseEvent.LOAD_CANCEL;
                break;
            default:
                event = BaseEvent.LOAD_CANCEL;
        }
        return getEvent(event);
    }

    /**
     * Does nothing when no Handler was given. Example: start 1000 and finish 1250 give arg1 = 250,
     * the difference cast to int.
     */
    private void sendLoadFinishMessage(long time) {
        if (handler != null) {
            long readFinishedTime = System.currentTimeMillis();
            Message msg = new Message();
            msg.what = HANDLER_LOAD_DATA;
            msg.arg1 = (int) (readFinishedTime - time);
            handler.sendMessage(msg);
        }
    }

    private BaseEvent getEvent(BaseEvent event) {
        return mCancel.get() ? BaseEvent.LOAD_CANCEL : event;
    }

    /**
     * Same pattern as doInitBaseData for the chain LOAD_PUBLIC, LOAD_CIRCLE, LOAD_CONFERENCE, but
     * it sends no Handler message.
     */
    private void doInitLoginData() {
        if (isLoginInited()) {
            return;
        }
        setLoginInited(true);
        Logger.info("eSpaceApp", "init loginData start");
        OtherEvent event = OtherEvent.LOAD_PUBLIC;
        do {
            Logger.debug("eSpaceApp", "event =" + event);
            event = doInitLoginDataStep(event);
        }
        while (!event.equals(OtherEvent.LOAD_CANCEL));
        Logger.info("eSpaceApp", "login ack init end isCancel = " + mCancel.get());
    }

    /**
     * Each step checks a feature switch before loading, so a disabled feature is skipped while the
     * chain still moves to the next state.
     */
    private OtherEvent doInitLoginDataStep(OtherEvent event) {
        switch (event) {
            case LOAD_PUBLIC:
                if (PackageConfiguration.isOpenLightappInterface()) {
                    LightAppCache.getIns().reloadLappFromDB();
                }
                if (ContactLogic.getIns().getAbility().isPublicAccountEnable()) {
                    PublicAccountCache.getIns().reloadFromDataBase();
                    // After public accounts are reloaded from the database, broadcasts the sync
                    // action for public account info.
                    PublicAccountFunc.getIns().sendBroadcast("com.huawei.espace.action_sync_public_no_info", null);
                }
                event = OtherEvent.LOAD_CIRCLE;
                break;
            case LOAD_CIRCLE:
                if (ContactLogic.getIns().getAbility().isCircleEnable()) {
                    WorkCircleFunc.getIns().initTopicData(R.drawable.circle_pic_default_big,
                            R.drawable.circle_video_default);
                }
                event = OtherEvent.LOAD_CONFERENCE;
                break;
            case LOAD_CONFERENCE:
                if (ConferenceFunc.getIns().isConferenceEnable()) {
                    ConferenceDataHandler.getIns().initConfList();
                }
                event = OtherEvent.LOAD_CANCEL;
                break;
            default:
                event = OtherEvent.LOAD_CANCEL;
        }
        return getOtherEvent(event);
    }

    private OtherEvent getOtherEvent(OtherEvent event) {
        return mCancel.get() ? OtherEvent.LOAD_CANCEL : event;
    }

    private void doInit(final boolean openDatabase, final boolean onlyInitBaseData) {
        Logger.info("eSpaceApp",
                "Init Thread startopenDatabase = [" + openDatabase + "], " + "onlyInitBaseData = ["
                        + onlyInitBaseData + "]");
        // Cleared on the worker so an init queued after unInit runs in full even though unInit
        // raised the flag.
        mCancel.getAndSet(false);
        doInitBaseData(openDatabase);
        if (!onlyInitBaseData) {
            doInitLoginData();
        }
        Logger.info("eSpaceApp", "Init Thread end");
    }


    private boolean isBaseLoaded() {
        return baseLoaded;
    }

    private void setBaseLoaded(boolean baseLoaded) {
        this.baseLoaded = baseLoaded;
    }

    /**
     * Resets both loaded flags so the next init runs every step again, then empties the in-memory
     * caches the chains filled and the saved activity data.
     */
    private void doUnInit() {
        Logger.info("eSpaceApp", "unInit Thread start");
        setBaseLoaded(false);
        setLoginInited(false);
        if (logic != null) {
            logic.clear();
        }
        CallRecentManager.getIns().deleteAllFromCache();
        RecentConversationFunc.getIns().clearData();
        TopicCache.getIns().clear();
        PublicAccountCache.getIns().clear();
        LightAppCache.getIns().clear();
        ConferenceFunc.getIns().clear();
        ContactLogic.getIns().clearAll();
        clearCacheData();
        Logger.info("eSpaceApp", "unInit Thread end");
    }


    /**
     * 保存action和base数据
     *
     * @param action action
     * @param data base数据
     */
    public void saveDataForActivity(String action, BaseData data) {
        // Holds one action and data pair for a later reader; a new call overwrites the previous
        // pair, and doUnInit clears it.
        mAction = action;
        mBaseData = data;
    }

    /**
     * 清除缓存数据
     */
    public void clearCacheData() {
        mAction = null;
        mBaseData = null;
    }

    /**
     * 获取action
     *
     * @return action
     */
    public String getAction() {
        return mAction;
    }

    /**
     * 获取base数据
     *
     * @return base数据
     */
    public BaseData getBaseData() {
        return mBaseData;
    }

    private boolean isLoginInited() {
        return loginInited;
    }

    private void setLoginInited(boolean loginInited) {
        this.loginInited = loginInited;
    }

    /**
     * Written and read only on the executor's worker thread, through the private accessors.
     */
    private boolean baseLoaded;

    private boolean loginInited;


    private enum BaseEvent {
        /**
         * LOAD_TALK is never produced by doInitBaseDataStep, so it would end the chain through the
         * default branch.
         */
        OPEN_DB, LOAD_GROUP, UPDATE_MESSAGE_FAIL, LOAD_CONVERSATION, LOAD_TALK, LOAD_CONTACT,
        LOAD_PHONE_CONTACT, LOAD_CANCEL;
    }

    private enum OtherEvent {
        LOAD_PUBLIC, LOAD_CIRCLE, LOAD_CONFERENCE, LOAD_CANCEL;
    }

    private class UnInitRunnable implements Runnable {

        @Override
        public void run() {
            doUnInit();
        }
    }
}
