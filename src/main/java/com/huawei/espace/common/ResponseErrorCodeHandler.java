/*
 * Turns server response codes into user-facing messages and hands them to one static
 * OnResponseError listener. A non-empty server description is shown as is; otherwise the code is
 * looked up in a fixed table, with a generic fallback for unmapped codes. For generic errors and
 * session timeouts during a service update, a server-updating message replaces both. The
 * three-argument handleError may instead route to the password-reset callback, posted through
 * EventHandler. With no listener set, errors are only logged.
 */
package com.huawei.espace.common;

import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.data.login.UportalLoginContent;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.media.R;
import com.huawei.service.login.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 应答错误码处理逻辑<br>
 * 
 */
public final class ResponseErrorCodeHandler implements IResponseErrorCode {

    private static OnResponseError listener;

    /**
     * Maps codes to string ids used when no description is given; DISABLED_ACCOUNT's id comes from
     * the imported media R class, the rest come from com.huawei.R.
     */
    private static Map<ResponseCode, Integer> errorDescMap = new HashMap<ResponseCode, Integer>();
    static {
        errorDescMap.put(ResponseCode.DISABLED_ACCOUNT, R.string.module_error_3);
        errorDescMap.put(ResponseCode.TERMINAL_REQUEST_ERROR, com.huawei.R.string.module_error_4);
        errorDescMap.put(ResponseCode.SERVER_INTERFACE_ERROR, com.huawei.R.string.module_error_5);
        errorDescMap.put(ResponseCode.BAD_PAGENUMBER, com.huawei.R.string.module_error_7);
        errorDescMap.put(ResponseCode.NO_MSG_SERVER, com.huawei.R.string.module_error_8);
        errorDescMap.put(ResponseCode.SESSION_TIMEOUT, com.huawei.R.string.module_error_9);
        errorDescMap.put(ResponseCode.NO_MOBILE_PERMISSIONS, com.huawei.R.string.module_error_10);
        errorDescMap.put(ResponseCode.INCORRECT_DEVICEID, com.huawei.R.string.module_error_11);
        errorDescMap.put(ResponseCode.JOINCONF_FAILED, com.huawei.R.string.module_error_20);
        errorDescMap.put(ResponseCode.JOINCONF_LOCKED, com.huawei.R.string.module_error_21);
        errorDescMap.put(ResponseCode.CONF_NOT_EXIST, com.huawei.R.string.module_error_30);
        errorDescMap.put(ResponseCode.INVITE_ATTENDEE_FAILED, com.huawei.R.string.module_error_31);
        errorDescMap.put(ResponseCode.ATTENDEE_NOT_IN_CONF, com.huawei.R.string.module_error_35);
        errorDescMap.put(ResponseCode.NO_NEED_TO_MODIFY, com.huawei.R.string.module_error_43);
        errorDescMap.put(ResponseCode.SERVER_FORWARD, com.huawei.R.string.module_error_50);
        errorDescMap.put(ResponseCode.SERVICE_SET_CONFLICT, com.huawei.R.string.service_conflict);
        errorDescMap.put(ResponseCode.SESSION_OVERDUE, com.huawei.R.string.offlinetip);
    }

    private static ResponseErrorCodeHandler ins = new ResponseErrorCodeHandler();
    
    /**
     * setListener<br>
     *
     * @param listener
     */
    public static void setListener(final OnResponseError listener) {
        ResponseErrorCodeHandler.listener = listener;
    }

    /**
     * getIns<br>
     *
     * @return ResponseErrorCodeHandler 
     */
    public static synchronized ResponseErrorCodeHandler getIns() {
        if (null == ins) {
            ins = new ResponseErrorCodeHandler();
        }
        return ins;
    }
    
    @Override
    public void handleError(final ResponseCode errorCode, final String description, final String forgetPwdURL) {
        // Example: a non-empty URL with isDigist true goes to the password-reset callback; an
        // empty URL, or isDigist false, falls back to the two-argument handler and the URL is
        // dropped.
        if (!TextUtils.isEmpty(forgetPwdURL)) {
            if (UportalLoginContent.getIns().isDigist()) {
                onForgetPwd(description, forgetPwdURL);
            } else {
                handleError(errorCode, description);
            }
        } else {
            handleError(errorCode, description);
        }
    }
    @Override
    public void handleError(final ResponseCode errorCode, final String description) {
        Logger.debug("eSpaceApp", "errorCode : " + errorCode + " desc : " + description);
        
        // A null code shows nothing, even when a description is present; it is only logged above.
        if (null == errorCode) {
            return;
        }
        
        // 服务切换中的错误处理
        if ((ResponseCode.COMMON_ERROR == errorCode || ResponseCode.SESSION_TIMEOUT == errorCode)
            && !LocService.isRequestAble() && LoginUtil.checkIfServiceUpdating()) {
            // Reached only for COMMON_ERROR or SESSION_TIMEOUT while requests are not allowed and
            // a service update is running; any server description is ignored.
            onErrorCode(LocContext.getString(com.huawei.R.string.server_updating));
        } else if (!TextUtils.isEmpty(description)) {
            onErrorCode(description);
        } else { // 若无具体错误描述,则用本地提示
            // Example: SESSION_TIMEOUT with no description, outside a service update, shows
            // module_error_9; a code missing from the table shows module_error_1.
            Integer res = errorDescMap.get(errorCode);
            if (null == res) {
                onErrorCode(LocContext.getString(com.huawei.R.string.module_error_1));
            } else {
                onErrorCode(LocContext.getString(res));
            }
        }
    }
    
    /**
     * 显示错误描述。<br>
     * 
     * @param description 错误描述
     */
    private void onErrorCode(final String description) {
        if (null != listener) {
            listener.onResponseError(description);
        }
    }

    private void onForgetPwd(final String description, final String forgetPwdURL) {
        // Posted to EventHandler, so the callback runs when EventHandler executes it rather than
        // on the caller's stack.
        EventHandler.getIns().post(new ForgetPasswordRunnable(description, forgetPwdURL));
    }
    
    /**
     * Reads the static listener only when it runs, so a listener replaced or cleared after posting
     * decides what happens.
     */
    private static class ForgetPasswordRunnable implements Runnable {
        private String desc;
        
        private String forgetPwdURL;

        public ForgetPasswordRunnable(String description, String forgetPwdURL) {
            this.desc = description;
            this.forgetPwdURL = forgetPwdURL;
        }

        @Override
        public void run() {
            if (null != ResponseErrorCodeHandler.listener) {
                ResponseErrorCodeHandler.listener.onForgetPwd(desc, forgetPwdURL);
            }
        }
    }
}
