/*
 * Upgrades an existing conference by adding a media type to it. The constructor builds a
 * ConfctrlAddMedia with the given type and an empty group URI, resolves the conference handle for
 * confId once, and stores the resulting ConfctrlUpgradeConf. getJsonData returns that object
 * unchanged. The reply's ret field is mapped to a response result, and onResponse broadcasts it to
 * the UI on the upgrade action.
 */
package com.huawei.uportal.request.conference;

import com.huawei.tup.confctrl.ConfctrlAddMedia;
import com.huawei.tup.confctrl.ConfctrlOnUpgradeConfResult;
import com.huawei.tup.confctrl.ConfctrlUpgradeConf;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 升级会议请求
 *
 */
public class UportalUpgradeConferenceRequester extends UportalConfBaseRequester {

    public UportalUpgradeConferenceRequester(String confId, int confType) {
        super(confId);
        ConfctrlAddMedia addMedia = new ConfctrlAddMedia();
        addMedia.setMediaType(confType);
        addMedia.setGroupUri("");
        // The handle is captured here, so getJsonData does not pick up a handle that changes after
        // construction.
        int handle = getConfHandle(confId);
        upgradeConf = new ConfctrlUpgradeConf(addMedia, handle);
    }

    /**
     * Named values for confType. The constructor passes on whatever value it receives without
     * checking it against these.
     */
    public static final int AUDIO_TO_MULTI = 17;
    public static final int VIDEO_TO_MULTI = 19;
    private ConfctrlUpgradeConf upgradeConf;

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_UpgradeConference.value();
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.service.upgrade";
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object data) {
        if (data instanceof ConfctrlOnUpgradeConfResult) {
            ConfctrlOnUpgradeConfResult.Param param = ((ConfctrlOnUpgradeConfResult) data).param;

            if (null != param) {
                return transResultToUportalResponse(param.ret);
            }
        }

        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected Object getJsonData() {
        return upgradeConf;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        return false;
    }

    @Override
    public void onResponse(UportalResponseResult rspRet, Object rspData) {
        // Every reply reaches the UI through this broadcast, whether it succeeded or not.
        sendBroadcastToUI(generateBaseResponseData(rspRet));
    }

    @Override
    protected boolean isNeedCtrlTokenRequester() {
        return true;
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
    protected int parseRequestResultCode(Object data) {
        return (null != data) ? 0 : -1;
    }

}
