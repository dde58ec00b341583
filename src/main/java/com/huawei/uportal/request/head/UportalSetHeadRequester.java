/*
 * Sets the user's head photo, either to a system icon or to three image files of different sizes;
 * the constructor used decides which. sendRequest refreshes the token or address if needed, queues
 * the work on the uportal thread and returns an empty string at once. The queued task calls the
 * eaddr interface directly rather than going through a JSON payload, since getJsonData returns
 * null. onResponse turns each outcome into a local broadcast. Connection, timeout and token
 * failures then mark the retained token invalid.
 */
package com.huawei.uportal.request.head;

import android.content.Intent;

import com.huawei.concurrent.ThreadManager;
import com.huawei.data.UploadHeadPhotoResp;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.eaddr.TupEaddrDefIconSetItem;
import com.huawei.tup.eaddr.TupEaddrSetDefIconRst;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalHeadBaseRequester;

/**
 * 设置头像请求
 *
 */
public class UportalSetHeadRequester extends UportalHeadBaseRequester {

    /**
     * Result codes from the eaddr calls. handleTokenFailed checks for 10, 11 and 12, and 0 means
     * success.
     */
    public static final int CONNECT_FAIL = 10;
    public static final int SUCCESS_RESULT = 0;
    public static final int SYSTEM_ICON = 0;
    public static final int TIMEOUT = 11;
    public static final int TOKEN_FAIL = 12;

    /**
     * Set to true only by the no-argument constructor, and in that case the three path fields stay
     * null.
     */
    private boolean setSystemHead = false;
    private String smallPath;
    private String mediumPath;
    private String largePath;

    public UportalSetHeadRequester() {
        setSystemHead = true;
    }

    public UportalSetHeadRequester(String smallPath, String mediumPath, String largePath) {
        this.smallPath = smallPath;
        this.mediumPath = mediumPath;
        this.largePath = largePath;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_SetHead.value();
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.service.set_headphoto";
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        return UportalResponseResult.URE_ResponseSuccess;
    }

    @Override
    protected Object getJsonData() {
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return true;
    }

    @Override
    public Object sendRequest() {
        // This runs on the caller's thread before the work is queued.
        updateTokenOrAddressIfNeed();

        ThreadManager.getInstance().addToUportalThread(new Runnable() {

            @Override
            public void run() {
                if (setSystemHead) {
                    Logger.debug("eSpaceService", "Uportal Head setSystemHead");
                    setSystemHead();

                } else {
                    Logger.debug("eSpaceService", "Uportal Head setDefIcon");
                    setDefIcon();
                }

            }
        });

        // The empty string comes back before the icon is set, so the outcome is known only from
        // the broadcast.
        return "";
    }

    private void setDefIcon() {
        TupEaddrDefIconSetItem params = new TupEaddrDefIconSetItem();

        params.setSmallIcon_file(smallPath);
        params.setMediumIcon_file(mediumPath);
        params.setLargeIcon_file(largePath);

        TupEaddrSetDefIconRst set_rst = getTupEaddrInterface().setDefIcon(params);

        // -1 stands for a null result object. It counts as failure and matches none of the
        // token-failure codes.
        int result = -1;
        if (set_rst != null) {
            result = set_rst.getRst();
        }

        Logger.debug("eSpaceService", "Uportal Head setDefIcon result : " + result);

        if (result == SUCCESS_RESULT) {
            // The modify time is passed as rspData, and onResponse stores it as the head id in the
            // broadcast.
            onResponse(UportalResponseResult.URE_ResponseSuccess, set_rst.getModifyTime());

        } else {
            onResponse(UportalResponseResult.URE_ResponseCommonError, null);
        }

        // This runs after the broadcast, so the UI hears of the failure before the token is marked
        // invalid.
        handleTokenFailed(result);

    }

    private void setSystemHead() {
        int result = getTupEaddrInterface().setSysIcon(SYSTEM_ICON);

        Logger.debug("eSpaceService", "Uportal Head setSystemHead result : " + result);

        if (result == SUCCESS_RESULT) {
            // The system icon passes an empty string, so the broadcast head id is empty.
            onResponse(UportalResponseResult.URE_ResponseSuccess, "");

        } else {
            onResponse(UportalResponseResult.URE_ResponseCommonError, null);
        }

        handleTokenFailed(result);

    }

    /**
     * Only results 10, 11 and 12 mark the token invalid. Any other non-zero failure, including -1,
     * leaves the token as it is.
     */
    private void handleTokenFailed(int result) {
        if (result == CONNECT_FAIL || result == TIMEOUT || result == TOKEN_FAIL) {
            uportalInfoRetainer.markTokenInvalid();
        }

    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {
        Intent intent = new Intent();
        intent.setAction(getAction());
        if (UportalResponseResult.URE_ResponseSuccess == rspRet) {
            UploadHeadPhotoResp resp = new UploadHeadPhotoResp((BaseMsg) null);

            // The cast means a successful caller must pass a String or null as rspData.
            resp.setHeadId((String) rspData);

            // The broadcast sends result 1 on success and 0 on failure, and adds data only on
            // success.
            intent.putExtra("result", 1);
            intent.putExtra("data", resp);
        }
        else {
            intent.putExtra("result", 0);
        }
        Dispatcher.postLocBroadcast(intent);
    }

    @Override
    protected boolean isRequestNeedToken() {
        return true;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    protected boolean isTokenInvalidResponse(UportalResponseResult rspRet) {
        // Returns false for every result. The token is marked invalid only through
        // handleTokenFailed.
        return false;
    }

    @Override
    protected int parseRequestResultCode(Object data) {
        // Any non-null raw result counts as success (0) and null counts as failure (-1).
        return (null != data) ? 0 : -1;
    }

}
