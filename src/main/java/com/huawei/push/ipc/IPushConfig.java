/*
 * Carries the push sign-in settings from the app to the push process as a Parcelable, and is also
 * the object that PushInfoHolder keeps as JSON. The creator reads the fields in exactly the order
 * writeToParcel writes them, so a field added to one must be added at the same place in the other.
 * isEnable decides whether a config is usable, and a default-built one, with pushAbility 0 and no
 * account, is not.
 */
package com.huawei.push.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.push.PushAddressDRManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What the push service needs to sign in to the push server for the account of the session.
 */
public class IPushConfig implements Parcelable {
    /**
     * Rebuilds a config from a parcel. The server list is filled in place, into the empty list the
     * field starts with.
     */
    public static final Creator<IPushConfig> CREATOR = new Creator<IPushConfig>() {
        @Override
        public IPushConfig createFromParcel(Parcel in) {
            IPushConfig config = new IPushConfig();
            config.account = in.readString();
            config.pLoginToken = in.readString();
            config.language = in.readString();
            config.pushAbility = in.readInt();
            in.readTypedList(config.pushServerInfos, PushServerInfo.CREATOR);
            config.checkServiceName = in.readString();
            // The boolean travels as an int, 1 for true and 0 for false; any non-zero value reads
            // back as true.
            config.openForegroundService = in.readInt() != 0;
            config.APNsVersion = in.readString();
            config.pushWakeInterval = in.readInt();
            config.hearBeat = in.readInt();
            return config;
        }

        @Override
        public IPushConfig[] newArray(int size) {
            return new IPushConfig[size];
        }
    };

    private String account;

    private String pLoginToken;

    private String language;

    /**
     * 1 when the account may use push.
     */
    private int pushAbility;

    /**
     * Starts as an empty list rather than null, and setPushServerInfos turns null into a new empty
     * list, so the setter and the parcel path both leave it non-null.
     */
    private List<PushServerInfo> pushServerInfos = new ArrayList<>();

    private String checkServiceName;

    private boolean openForegroundService;

    /**
     * Starts empty, and getAPNsVersion also turns a null set later into an empty string.
     */
    private String APNsVersion = "";

    /**
     * Minutes between two wake-ups of the push service.
     */
    private int pushWakeInterval;

    /**
     * Milliseconds between two heartbeats.
     */
    private int hearBeat;

    /**
     * Needs both pushAbility exactly 1 and an account that is neither null nor empty. For example,
     * pushAbility 1 with account "" is not enabled, and neither is pushAbility 2 with any account.
     */
    public boolean isEnable() {
        return pushAbility == 1 && !TextUtils.isEmpty(account);
    }

    /**
     * The servers are tried again from the first.
     */
    public void resetPushAddressToCache() {
        // Hands this config's own server list to PushAddressDRManager.
        PushAddressDRManager.getIns().resetAddress(pushServerInfos);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getpLoginToken() {
        return pLoginToken;
    }

    public void setpLoginToken(String pLoginToken) {
        this.pLoginToken = pLoginToken;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPushAbility(int pushAbility) {
        this.pushAbility = pushAbility;
    }

    public void setPushServerInfos(List<PushServerInfo> pushServerInfos) {
        this.pushServerInfos = pushServerInfos == null ? new ArrayList<PushServerInfo>() : pushServerInfos;
    }

    public void setCheckServiceName(String checkServiceName) {
        this.checkServiceName = checkServiceName;
    }

    public boolean isOpenForegroundService() {
        return openForegroundService;
    }

    public void setOpenForegroundService(boolean openForegroundService) {
        this.openForegroundService = openForegroundService;
    }

    public String getAPNsVersion() {
        return APNsVersion == null ? "" : APNsVersion;
    }

    public void setAPNsVersion(String APNsVersion) {
        this.APNsVersion = APNsVersion;
    }

    public int getPushWakeInterval() {
        return pushWakeInterval;
    }

    public void setPushWakeInterval(int pushWakeInterval) {
        this.pushWakeInterval = pushWakeInterval;
    }

    public int getHearBeat() {
        return hearBeat;
    }

    public void setHearBeat(int hearBeat) {
        this.hearBeat = hearBeat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that CREATOR reads back. The list goes through
        // writeTypedList, so each entry writes itself through PushServerInfo.writeToParcel.
        dest.writeString(account);
        dest.writeString(pLoginToken);
        dest.writeString(language);
        dest.writeInt(pushAbility);
        dest.writeTypedList(pushServerInfos);
        dest.writeString(checkServiceName);
        dest.writeInt(openForegroundService ? 1 : 0);
        dest.writeString(APNsVersion);
        dest.writeInt(pushWakeInterval);
        dest.writeInt(hearBeat);
    }
}
