/*
 * Runs app startup differently for each process. initState compares the name of the process with
 * the current pid to the given name, then picks either the front-process or the push-process
 * initializer. initContext and initOtherData pass on to that choice and throw
 * IllegalStateException if initState has not run. The front path sets up more shared singletons,
 * picks the database encryption strategy, creates salts and an IV, restores a cached login
 * acknowledgement, and changes how AsyncTask's shared pool handles a full queue.
 */
package com.huawei.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.config.info.ConfigInfo;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.dao.AESStrategy;
import com.huawei.dao.DbEncryptionHelper;
import com.huawei.dao.KeyEncryption;
import com.huawei.dao.Xml2DbTools.AESEncryptSaveStrategy;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;
import com.huawei.sharedprefer.LoginShare;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.permission.PermissionLog;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class BaseApp {
    /**
     * Two-phase initializer. FrontProcessInit.initOtherData uses LoginShare and PWapper, which its
     * initContext sets up, so initContext is expected to run first; BaseApp itself does not
     * enforce that order.
     */
    private interface InitState {
        void initContext(Context context);

        void initOtherData(Context context);
    }

    /**
     * The push process sets up only the context holder, the dispatcher and PWapper, then runs
     * PWapper's push-specific encrypt step.
     */
    private static class PushProcessInit implements InitState {
        public void initContext(Context context) {
            LocContext.init(context);
            Dispatcher.init(context);
            PWapper.getIns().init(context);
        }

        public void initOtherData(Context context) {
            PWapper.getIns().encryptForPushProcess();
        }
    }

    private static class FrontProcessInit implements InitState {
        @Override
        public void initContext(Context context) {
            LocContext.init(context);
            Dispatcher.init(context);
            ConfigInfo.init(context);
            PWapper.getIns().init(context);
            LoginShare.getIns().init(context);
            CachedShare.getIns().init(context);
            AccountShare.getIns().init(context);
            CommonVariables.getIns().init(context);
        }

        @Override
        public void initOtherData(Context context) {
            configAECStrategy(context);
            PWapper.getIns().encrypt();
            KeyEncryption.initRandomSaltAndSave();

            KeyEncryption.initRandomEncryptSaltAndSave();
            KeyEncryption.initRandomEncryptIvAndSave();
            // A stored LoginAck is taken as a restart after login, which the warning text calls
            // low-memory mode. The date is reset and the ack is handed to ContactLogic again.
            LoginAck mLoginAck = LoginShare.getIns().getLoginAck();
            if (mLoginAck != null) {
                PermissionLog.getsInstance().warn("eSpaceService", "Base App"
                        + " start on lowMemory mode:");
                CommonVariables.getIns().resetDate();
                ContactLogic.getIns().saveLoginAck(mLoginAck);
            }
            setAsyncTask();
        }
    }

    private InitState state;

    private BaseApp() {
    }

    private static final BaseApp INSTANCE = new BaseApp();

    public static BaseApp instance() {
        return INSTANCE;
    }

    /**
     * If the process list can't be read, or the current pid isn't in it, the push-process path is
     * chosen. Calling this again replaces the earlier choice.
     */
    public void initState(Context context, String processName) {
        if (isFrontProcessStatic(context, processName)) {
            state = new FrontProcessInit();
        } else {
            state = new PushProcessInit();
        }
    }

    public void initContext(Context context) {
        if (state == null) {
            throw new IllegalStateException("Must call initState");
        }

        state.initContext(context);
    }

    public void initOtherData(Context context) {
        if (state == null) {
            throw new IllegalStateException("Must call initState");
        }

        state.initOtherData(context);
    }

    /**
     * 配置加密基础,之前没有登录过的走新策略,登录过的一共走两种旧方法,如果都没有提前返回不配置加密
     */
    private static void configAECStrategy(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "$_eSpaceCfg_encrypt", Context.MODE_MULTI_PROCESS);
        // An empty version in the self data is taken as no earlier login, so a new random string
        // is written to sp.
        if (TextUtils.isEmpty(SelfDataHandler.getIns().getSelfData().getVersion())) {
            AESEncryptSaveStrategy strategy = AESEncryptSaveStrategy.getIns();
            strategy.createRandomString(sp);
            DbEncryptionHelper.setStrategy(strategy);
            return;
        }

        AESEncryptSaveStrategy strategy = AESEncryptSaveStrategy.getIns();
        // setRandomString returns false when it can't take the value from sp; the older
        // AESStrategy is then tried on the same preferences file. MODE_MULTI_PROCESS makes the
        // file be read again when other processes may have written it.
        if (strategy.setRandomString(sp)) {
            DbEncryptionHelper.setStrategy(strategy);
            return;
        }

        AESStrategy strategy1 = AESStrategy.getIns();
        if (strategy1.setRandomString(sp)) {
            DbEncryptionHelper.setStrategy(strategy1);

        }
    }



    /**
     * Affects every AsyncTask user in the process. When the shared pool's queue is full, the
     * oldest queued task is silently dropped instead of RejectedExecutionException being thrown.
     */
    private static void setAsyncTask() {
        // Force to discard the oldest task
        ThreadPoolExecutor e = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        e.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Both deprecated entry points always throw UnsupportedOperationException when called.
     */
    public static boolean isMainProcess(Context context) {
        // 直接调用isFrontProcessStatic即可
        throw new UnsupportedOperationException("deprecated");
    }

    public static void initData(Context ctx) {
        // 直接调用instance().initOtherData(Context context)
        throw new UnsupportedOperationException("deprecated");
    }

    /**
     * The answer comes only from the class of the initializer chosen by initState.
     */
    public boolean isFrontProcess() {
        if (state == null) {
            throw new IllegalStateException("Must call initState");
        }
        return state instanceof FrontProcessInit;
    }

    /**
     * processName is the receiver of equals, so it must not be null once the current pid is found
     * in the list.
     */
    private static boolean isFrontProcessStatic(Context context,String processName) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        if (infos == null || infos.isEmpty()) {
            // 获取不到进程信息时认为非主进程
            return false;
        }

        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
            if (appProcess.pid == pid) {
                Logger.debug("eSpaceService", appProcess.processName);

                return processName.equals(appProcess.processName);
            }
        }
        return false;
    }

    public static void registerDefaultLocalReceiver() {
        Dispatcher.registerDefLocReceiver();
    }

    public static void unregisterDefaultLocalReceiver() {
        Dispatcher.unregisterDefLocReceiver();
    }
}
