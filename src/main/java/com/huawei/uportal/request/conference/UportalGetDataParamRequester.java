/*
 * Requests data-conference access parameters for a conference and broadcasts them as ConfURLData.
 * getJsonData builds the body at send time from what ConfDataUrlManager holds for confId: the
 * saved URL address, password and random value. It adds the join number given to the constructor.
 * The credential fields depend on the conference kind: Mediax uses type 2 with a password, or type
 * 3 when a random value exists, and other conferences use type 1 with the password sent as
 * passcode. On a successful reply with parameters, onResponse copies them into ConfURLData, marks
 * the current data URL for this id and join number, and broadcasts the result.
 */
package com.huawei.uportal.request.conference;

import android.text.TextUtils;

import com.huawei.conference.entity.ConfURLData;
import com.huawei.tup.confctrl.ConfctrlCfgS;
import com.huawei.tup.confctrl.ConfctrlDataconfParams;
import com.huawei.tup.confctrl.ConfctrlGetConfParams;
import com.huawei.tup.confctrl.ConfctrlGetDataconfParams;
import com.huawei.tup.confctrl.ConfctrlOnConfParamsResult;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.CycleConfIdManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;

/**
 * 获取数据会议接入参数
 */
public class UportalGetDataParamRequester extends UportalConfBaseRequester {
    /**
     * Sent as the SIP number. It is also used as the attendee number when the reply has none.
     */
    private String joinNumber;

    public UportalGetDataParamRequester(String confId, String joinNumber) {
        super(confId);
        this.joinNumber = joinNumber;
    }

    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_GetDataParam.value();
    }

    @Override
    protected UportalResponseResult parseResponseCode(Object response) {
        if (response instanceof ConfctrlOnConfParamsResult) {
            ConfctrlOnConfParamsResult.Param param = ((ConfctrlOnConfParamsResult) response).param;
            if (param != null) {
                return transResultToUportalResponse(param.result);
            }
        }
        return UportalResponseResult.URE_Unknown;
    }

    @Override
    protected String getAction() {
        return "com.huawei.espace.service.conf_url";
    }

    @Override
    protected int parseRequestResultCode(Object requestBean) {
        return requestBean != null? 0:-1;
    }

    @Override
    protected Class getRequestResultData() {
        return null;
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
    protected boolean isNeedCtrlTokenRequester() {
        return true;
    }

    @Override
    protected Object getJsonData() {
        ConfctrlGetDataconfParams dataconfParams = new ConfctrlGetDataconfParams();
        // Only the main part of a possibly combined cycle id is sent.
        dataconfParams.setConfId(CycleConfIdManager.parseMainConfId(confId));
        dataconfParams.setConfUrl(ConfDataUrlManager.getInstance().getUrlAddress(confId));

        dataconfParams.setSipNum(joinNumber);

        String pwd = ConfDataUrlManager.getInstance().getDataUrlPwd(confId);
        String random = ConfDataUrlManager.getInstance().getDataUrlRandom(confId);

        // All three credential fields start as empty strings, so the ones the chosen type does not
        // use are sent empty rather than left unset.
        dataconfParams.setPasscode("");
        dataconfParams.setPassword("");
        dataconfParams.setRandom("");
        if (isMediaxConf()) {
            // Example: Mediax with an empty random gives type 2 with the password only, and with a
            // non-empty random gives type 3 with both. Non-Mediax gives type 1, with pwd in
            // passcode and an empty password.
            if (TextUtils.isEmpty(random)) {
                // 密码方式
                dataconfParams.setType(2);
                dataconfParams.setPassword(pwd);

            } else {
                // 密码加随机数方式
                dataconfParams.setType(3);
                dataconfParams.setPassword(pwd);
                dataconfParams.setRandom(random);
            }
        } else {
            dataconfParams.setType(1);
            dataconfParams.setPasscode(pwd);
        }

        dataconfParams.setMcuAddr(new ConfctrlCfgS("", 0));

        return new ConfctrlGetConfParams(dataconfParams);
    }

    @Override
    public void onResponse(UportalResponseResult result, Object response) {
        // Any non-success result broadcasts nothing here.
        if (result == UportalResponseResult.URE_ResponseSuccess && response instanceof ConfctrlOnConfParamsResult) {
            ConfctrlOnConfParamsResult.Param param = ((ConfctrlOnConfParamsResult) response).param;
            if (param != null) {
                // A successful reply without conf_params is dropped, so no URL is marked and
                // nothing is broadcast.
                if (param.conf_params == null) {
                    return;
                }
                ConfURLData uriData = parseParamXml(param.conf_params);
                uriData.setRequestConfId(confId);
                ConfDataUrlManager.getInstance().markCurDataUrl(confId, joinNumber);
                sendBroadcastToUI(uriData);
            }
        }
    }

    /**
     * Copies reply fields onto a new ConfURLData that carries this request's serial number. The
     * crypt key becomes the token and the SBC server address becomes the SBC URL.
     */
    private ConfURLData parseParamXml(ConfctrlDataconfParams conf_params) {
        ConfURLData uriData = new ConfURLData(serialNumber());
        uriData.setConfId(conf_params.getConfId());
        uriData.setAttendNum(conf_params.getUserUri());
        uriData.setDataConfUrl(conf_params.getServerIp());
        uriData.setSiteId(conf_params.getSiteId());
        uriData.setToken(conf_params.getCryptKey());
        uriData.setHostKey(conf_params.getHostKey());
        uriData.setCmAddress(conf_params.getCmAddress());
        uriData.setM(conf_params.getM());
        uriData.setT(conf_params.getT());
        uriData.setPinCode(conf_params.getPinCode());
        uriData.setParticipantId(conf_params.getParticipantId());
        uriData.setDataConfSbcURL(conf_params.getSbcServerAddress());
        // Falls back to the join number when the server returns a null or empty user URI.
        if (TextUtils.isEmpty(uriData.getAttendNum())) {
            uriData.setAttendNum(joinNumber);
        }
        return uriData;
    }

}
