/*
 * Holds the state of one sign-in, which the request builders read and the sign-in steps write back
 * into. The account and value never hold null, as their setters turn null into an empty string,
 * and isLoginEnable needs an account plus at least one credential. The random key part is fixed
 * when the object is created, so only a new LoginM brings a new part. Both timestamps start as
 * fourteen zeros until set; LoginMHelper.decode replaces them with the stored ones.
 */
package com.huawei.service.login;

import android.text.TextUtils;

import com.huawei.common.os.LoginType;
import com.huawei.network.NetAddressData;
import com.huawei.utils.StringUtil;

/**
 * The material of one sign-in: who signs in and with what, and what the sign-in learned on the
 * way (the server's key, the other terminal signed in, the addresses of the connection).
 */
public class LoginM {
    /**
     * Length in characters of the random key part made for each new LoginM.
     */
    private static final int RANDOM_KEY_PART_LENGTH = 15;

    private String account = "";

    private String value = "";

    private String language;

    private String os;

    private String devicId;

    private String strAnyofficeSsoTicket;

    private String urlSsoToken;

    private String currentVersion;

    /**
     * Sent unchanged in the login request while no timestamp has been set.
     */
    private String timestamp = "00000000000000";

    private String configTimestamp = "00000000000000";

    private boolean groupAbility;

    private boolean umAbility;

    private boolean waitAckError;

    private boolean waitToContinue;

    private boolean beKickedOut;

    private int encrypt2;

    /**
     * Kept by reference: setRsaKey and getRsaKey hand over the same array, so a change by the
     * caller shows here.
     */
    private byte[] rsaKey;

    /**
     * The client's part of the session key, made once per sign-in material.
     */
    private final String randomKeyPart = StringUtil.getRandomString(RANDOM_KEY_PART_LENGTH);

    /**
     * Null until set; LoginRequester puts it into the login request as it stands.
     */
    private String random;

    private short updateFlag;

    private LoginType otherLoginType = LoginType.NULL;

    /**
     * LoginRequester sends the MAA IP of this object only when it is not null.
     */
    private NetAddressData netData;

    /**
     * A sign-in can be made with a password, or with a single sign-on ticket or token.
     */
    public boolean isLoginEnable() {
        // Example: account "a", value "", ticket null, token "t" gives true; any empty account
        // gives false whatever the credentials.
        return !TextUtils.isEmpty(account) && (!TextUtils.isEmpty(value)
                || !TextUtils.isEmpty(strAnyofficeSsoTicket) || !TextUtils.isEmpty(urlSsoToken));
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // Null becomes "", so getAccount never returns null and the request builders can use it
        // directly.
        this.account = account == null ? "" : account;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        // Same null-to-empty rule as the account.
        this.value = value == null ? "" : value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDevicId() {
        return devicId;
    }

    public void setDevicId(String devicId) {
        this.devicId = devicId;
    }

    public String getStrAnyofficeSsoTicket() {
        return strAnyofficeSsoTicket;
    }

    public void setStrAnyofficeSsoTicket(String ticket) {
        this.strAnyofficeSsoTicket = ticket;
    }

    public String getUrlSsoToken() {
        return urlSsoToken;
    }

    public void setUrlSsoToken(String urlSsoToken) {
        this.urlSsoToken = urlSsoToken;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getConfigTimestamp() {
        return configTimestamp;
    }

    public void setConfigTimestamp(String configTimestamp) {
        this.configTimestamp = configTimestamp;
    }

    public boolean isGroupAbility() {
        return groupAbility;
    }

    public void setGroupAbility(boolean groupAbility) {
        this.groupAbility = groupAbility;
    }

    public boolean isUmAbility() {
        return umAbility;
    }

    public void setUmAbility(boolean umAbility) {
        this.umAbility = umAbility;
    }

    public boolean isWaitAckError() {
        return waitAckError;
    }

    public void setWaitAckError(boolean waitAckError) {
        this.waitAckError = waitAckError;
    }

    public boolean isWaitToContinue() {
        return waitToContinue;
    }

    public void setWaitToContinue(boolean waitToContinue) {
        this.waitToContinue = waitToContinue;
    }

    public boolean isBeKickedOut() {
        return beKickedOut;
    }

    public void setBeKickedOut(boolean beKickedOut) {
        this.beKickedOut = beKickedOut;
    }

    public int getEncrypt2() {
        return encrypt2;
    }

    public void setEncrypt2(int encrypt2) {
        this.encrypt2 = encrypt2;
    }

    public byte[] getRsaKey() {
        return rsaKey;
    }

    public void setRsaKey(byte[] rsaKey) {
        // The array is stored as given, not copied.
        this.rsaKey = rsaKey;
    }

    public String getRandomKeyPart() {
        // Returns the same string on every call for the life of this object.
        return randomKeyPart;
    }

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public short getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(short updateFlag) {
        this.updateFlag = updateFlag;
    }

    public LoginType getOtherLoginType() {
        return otherLoginType;
    }

    public void setOtherLoginType(LoginType otherLoginType) {
        this.otherLoginType = otherLoginType;
    }

    /**
     * This client signs in as a mobile terminal.
     */
    public LoginType getMyLoginType() {
        // Fixed, whatever the fields hold.
        return LoginType.MOBILE;
    }

    public NetAddressData getNetData() {
        return netData;
    }

    public void setNetData(NetAddressData netData) {
        // May be set to null, which makes the login request leave out the MAA IP.
        this.netData = netData;
    }
}
