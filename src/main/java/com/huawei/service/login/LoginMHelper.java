package com.huawei.service.login;

import com.huawei.common.CommonVariables;
import com.huawei.config.PackageConfiguration;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;

/**
 * Builds the sign-in material from the account and settings that the app keeps.
 */
public final class LoginMHelper {
    private LoginMHelper() {
    }

    /**
     * The material of a sign-in from the sign-in screen; the screen sets the timestamps.
     */
    public static LoginM createLoginM() {
        LoginM loginM = new LoginM();
        loginM.setAccount(AccountShare.getIns().getLoginUser());
        // The password comes from the session variables, not from the stored account.
        loginM.setValue(CommonVariables.getIns().getPassword());
        loginM.setLanguage(DeviceManager.getCurLanaguageForServer());
        loginM.setOs("Android");
        loginM.setDevicId(DeviceManager.getDeviceId());
        // The stored SSO token fills the AnyOffice ticket, not urlSsoToken.
        loginM.setStrAnyofficeSsoTicket(AccountShare.getIns().getSsoToken());
        loginM.setCurrentVersion(PackageConfiguration.getServerVersion());
        loginM.setGroupAbility(true);
        loginM.setUmAbility(true);
        return loginM;
    }

    /**
     * The material of a sign-in that the service makes again by itself, with the timestamps of
     * the last synchronisation.
     */
    public static LoginM decode() {
        // Built on createLoginM, so the two differ only in the timestamps.
        LoginM loginM = createLoginM();
        loginM.setTimestamp(SelfDataHandler.getIns().getSelfData().getTimestamp());
        // The configuration timestamp is stored per account.
        loginM.setConfigTimestamp(CachedShare.getIns().getConfigTimestamp(loginM.getAccount()));
        return loginM;
    }
}
