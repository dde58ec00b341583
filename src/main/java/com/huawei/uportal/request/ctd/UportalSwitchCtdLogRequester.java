/*
 * Changes the logging settings of the CTD module. The static switchLogLevel does the work: when
 * the module is initialised, it logs the level and passes a CtdLogSetParams to sendRequestToTup.
 * The instance overrides return 0, null or false, and getJsonData builds no payload.
 */
package com.huawei.uportal.request.ctd;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.ctd.CtdLogSetParams;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalCtdBaseRequester;

/**
 * 切换Ctd日志的请求
 *
 */
public class UportalSwitchCtdLogRequester extends UportalCtdBaseRequester {

    @Override
    public int cmdID() {
        return 0;
    }

    @Override
    protected String getAction() {
        return null;
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        return null;
    }

    /**
     * @param logPath
     *            日志路径
     * @param fileCount
     *            日志个数
     * @param maxFileSize
     *            每条日志大小
     * @param level
     *            日志级别
     */
    public static void switchLogLevel(String logPath, int fileCount, int maxFileSize, int level) {
        // If the module has not been initialised, the call returns without logging or sending
        // anything.
        if (!getInitStatus())
            return;
        Logger.info("eSpaceApp", "Switch the ctd module log level : " + level);
        // Here the arguments go in the order path, count, level, max size, which is not the order
        // the conference log request uses.
        CtdLogSetParams params = new CtdLogSetParams(logPath, fileCount, level, maxFileSize);
        sendRequestToTup(params);

    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    protected boolean isRequestNeedToken() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {

    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        return 0;
    }

    @Override
    protected Object getJsonData() {
        return null;
    }

}
