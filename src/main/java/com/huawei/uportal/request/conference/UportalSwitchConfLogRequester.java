/*
 * Changes the logging settings of the conference control module. Only the static switchLogLevel
 * does real work. When the module is initialised, it logs the new level and passes a
 * ConfctrlSetLogParams straight to sendRequestToTup. The instance overrides return 0, null or
 * false and build no payload, so an instance of this class has no request of its own to send.
 */
package com.huawei.uportal.request.conference;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.ConfctrlSetLogParams;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 切换会议日志的请求
 *
 */
public class UportalSwitchConfLogRequester extends UportalConfBaseRequester {

    public UportalSwitchConfLogRequester(String confId) {
        super(confId);

    }

    @Override
    public int cmdID() {
        return 0;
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
     * @param fileSize
     *            每条日志大小
     * @param level
     *            日志级别
     */
    public static void switchLogLevel(String logPath, int fileCount, int fileSize, int level) {
        // If the module has not been initialised, the call returns without logging or sending
        // anything.
        if (!getInitStatus())
            return;
        Logger.info("eSpaceApp", "Switch the conference module log level : " + level);

        // The constructor takes its arguments in a different order from this method: path, size,
        // level, then count.
        ConfctrlSetLogParams param = new ConfctrlSetLogParams(logPath, fileSize, level, fileCount);

        sendRequestToTup(param);
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return false;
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
