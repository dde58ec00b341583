/*
 * Sets up and tunes the app's on-disk logging under a single log directory. initializeLog runs
 * only when external-storage write permission is granted: it creates the directory, applies the
 * saved log-feedback flag through setSaveLogSwitch, and installs a crash handler. setSaveLogSwitch
 * creates the app logger on first use, picks its level, saves the flag and updates the VoIP log
 * switch. setTupLogLevel passes the same choice to the call manager, the three uportal requesters
 * and conference handling. clearUnnecessaryLog removes regular files below the log directory
 * unless their names are on a fixed keep-list.
 */
package com.huawei.espace.framework.util;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.Constant;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.LogLevel;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.CrashExceptionHandler;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.service.CallInvoker;
import com.huawei.uportal.request.conference.UportalSwitchConfLogRequester;
import com.huawei.uportal.request.ctd.UportalSwitchCtdLogRequester;
import com.huawei.uportal.request.login.UportalSwitchLoginLogRequster;
import com.huawei.utils.AndroidLogger;
import com.huawei.utils.FileUtil;
import com.huawei.utils.permission.NewPermissionUtils;
import com.huawei.voip.CallManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LocalLog {
    private static final int FILE_COUNT = 1;
    private static final int FILE_MAX_SIZE = 5000;
    private static final int LOG_LEVEL_DEBUG = 3;
    private static final int LOG_LEVEL_ERROR = 0;
    /**
     * Computed once when the class loads, from the file-storage root plus the configured log path,
     * so later changes to either are not picked up.
     */
    public static final String LOG_PATH = (FileUtil.getFileStorage() + Constant.getLogPath());

    /**
     * File names that clearUnnecessaryLog keeps; they are matched by exact name only, so a listed
     * name is kept in any subdirectory.
     */
    private static List<String> excludeDelLogfiles = new ArrayList<>();

    static {
        excludeDelLogfiles.add("eSpaceLog.txt");
        excludeDelLogfiles.add("anyoffice_log.txt");
        excludeDelLogfiles.add("push.txt");
        excludeDelLogfiles.add("user_log.txt");
        excludeDelLogfiles.add("tup_call.log");
        excludeDelLogfiles.add("tup_mediaservice.log");
        excludeDelLogfiles.add("tup_callapi.log");
        excludeDelLogfiles.add("tup_audio.log");
        excludeDelLogfiles.add("tup_video.log");
        excludeDelLogfiles.add("tup_bfcpservice.log");
        excludeDelLogfiles.add("tup_offlinefile.log");
        excludeDelLogfiles.add("tup_exception.log");
        excludeDelLogfiles.add("tup_videotrace.log");
        excludeDelLogfiles.add("tup_offlinefile.log");
        excludeDelLogfiles.add("HME_Stream.log");
        excludeDelLogfiles.add("HME_Net.log");
        excludeDelLogfiles.add("HME_MediaEngine.log");
        excludeDelLogfiles.add("HME_Audev.log");
        excludeDelLogfiles.add("HME_Rtp.log");
        excludeDelLogfiles.add("hme_v_log_all.txt");
        excludeDelLogfiles.add("hme_v_log_api.txt");
        excludeDelLogfiles.add("hme_v_log_trace.txt");
        excludeDelLogfiles.add("hme_v_log_io.txt");
        excludeDelLogfiles.add("hme_v_log_error.txt");
        excludeDelLogfiles.add("kmc_log.txt");
        excludeDelLogfiles.add("kmc_key.dat");
        excludeDelLogfiles.add("kmc_key_bak.dat");
    }

    /**
     * Holds only static members, so no instances are made.
     */
    private LocalLog() {
    }

    public static void initializeLog() {
        if (NewPermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            File dir = new File(LOG_PATH);
            // A regular file already sitting at this path also leads here; mkdirs then fails and
            // only an info line is logged.
            if (!dir.isDirectory() || !dir.exists()) {
                if (!dir.mkdirs()) {
                    Logger.info("eSpaceApp", "Create directory fail...");
                }
            }
            // Restores the user's saved feedback choice, which also creates the logger if none
            // exists yet.
            setSaveLogSwitch(SelfDataHandler.getIns().getSelfData().isLogFeedBack());
            Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler());
        }
    }

    public static void setSaveLogSwitch(boolean allowWriteLog) {
        if (Logger.getLogger() == null) {
            // Installs the logger only once, so a later call cannot change its file or its
            // 10485760-byte argument (10 × 1024 × 1024).
            Logger.setLogger(new AndroidLogger(LOG_PATH + Constant.getLogFileName(), 10485760L));
        }
        // True gives DEBUG and false gives INFO; the choice is also saved to self data and passed
        // on to the VoIP log.
        Logger.setLogLevel(allowWriteLog ? LogLevel.DEBUG : LogLevel.INFO);
        SelfDataHandler.getIns().getSelfData().setLogFeedBack(allowWriteLog);
        setVoipLog(allowWriteLog);
    }

    public static void setTupLogLevel(boolean allowWriteLog) {
        // Level is 3 when logging is allowed, otherwise 0.
        int logLevel = allowWriteLog ? LOG_LEVEL_DEBUG : 0;
        CallManager manager = CallInvoker.instance().obtainManager();
        if (manager != null) {
            // With no call manager this step is skipped, but the requesters and conference
            // handling are still switched. Note the argument order here (level, size, count, path)
            // is the reverse of the requester calls below.
            manager.switchLogLevel(logLevel, FILE_MAX_SIZE, 1, LOG_PATH);
        }
        UportalSwitchLoginLogRequster.switchLogLevel(LOG_PATH, 1, FILE_MAX_SIZE, logLevel);
        UportalSwitchCtdLogRequester.switchLogLevel(LOG_PATH, 1, FILE_MAX_SIZE, logLevel);
        UportalSwitchConfLogRequester.switchLogLevel(LOG_PATH, 1, FILE_MAX_SIZE, logLevel);
        ConferenceFunc.getIns().setLogLevelDynamic(allowWriteLog);
    }

    public static void setVoipLog(boolean allowWriteLog) {
        // The path is built relative to the log path with a leading slash, not from LOG_PATH with
        // its storage root.
        CommonVariables.getIns().setFastLogSwitch("/" + Constant.getLogPath() + "/voipLog/", allowWriteLog);
    }

    public static void clearUnnecessaryLog() {
        delete(new File(LOG_PATH), excludeDelLogfiles);
    }

    // Recursively deletes files not named in excludeList; directories themselves are kept.
    private static void delete(File file, List<String> excludeList) {
        // A path that does not exist is neither a file nor a directory, so it falls through to the
        // return with nothing done.
        if (!file.isFile() || excludeList.contains(file.getName())) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles gives null when the directory can't be read; that is treated like an
                // empty directory.
                if (files == null || files.length == 0) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    delete(files[i], excludeList);
                }
            }
            return;
        }
        // A failed deletion is only logged at debug level, and the walk goes on with the remaining
        // files.
        if (!file.delete()) {
            Logger.debug("eSpaceService", "file delete failed");
        }
    }
}
