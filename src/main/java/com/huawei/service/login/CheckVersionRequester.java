package com.huawei.service.login;

import android.os.Build;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.CheckVersion;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.network.SessionlessRequester;

/**
 * First step of a sign-in on the server: the client tells its version and abilities, the server
 * answers with its abilities, its key and whether the client must be upgraded.
 */
public class CheckVersionRequester extends SessionlessRequester {
    /**
     * The client can exchange an RSA-encrypted session key.
     */
    private static final int ENCRYPT2_RSA = 2;

    private final ILoginResult result;

    public CheckVersionRequester(ILoginResult result) {
        super("CheckVersion");
        this.result = result;
    }

    public static ArgMsg getRequestData(LoginM loginM) {
        CheckVersion request = new CheckVersion();
        request.setUser(loginM.getAccount());
        request.setLa(loginM.getLanguage());
        request.setVr(loginM.getCurrentVersion());
        request.setOs(loginM.getOs());
        // Model and brand come from the device, not from the sign-in material.
        request.setUa(Build.MODEL);
        request.setDeviceBrand(Build.BRAND);
        request.setEncrypt(1);
        request.setEncrypt2(ENCRYPT2_RSA);
        // Abilities are sent as 1 or 0.
        request.setUmAbility(loginM.isUmAbility() ? 1 : 0);
        request.setGroupAbility(loginM.isGroupAbility() ? 1 : 0);
        return request;
    }

    @Override
    public String getAction() {
        return "com.huawei.espace.service.checkversion";
    }

    @Override
    public void onResponse(BaseMsg msg) {
        // A reply that is not a CheckVersionAck is reported as an error with code -1.
        if (msg instanceof CheckVersionAck) {
            result.onCheckVersionOK((CheckVersionAck) msg);
        } else {
            result.onCheckVersionError(msg, -1);
        }
    }

    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode) {
        // The network error code is passed on unchanged.
        result.onCheckVersionError(msg, errorCode);
    }
}
