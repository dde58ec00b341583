/*
 * Stores VoIP connection settings as strings in a private shared-preferences file named
 * voip_share, reached through a lazily created singleton: account, password, server address and
 * port, domain, user agent, country code and outgoing access code. Every getter and setter goes
 * through getVoIPShare, which opens the file on first use and caches it in a static field. Getters
 * return an empty string for a key that was never set, and each setter commits its one value on
 * its own. clearVoIPShare empties the entries, while delVoipShareFile removes the backing XML
 * file.
 */
package com.huawei.espace.sharedprefer;

import android.content.SharedPreferences;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.application.EspaceApp;

import java.io.File;

/**
 * VoIP相关的配置
 */
public class VoipShare {
    
    /**
     * Static, so the opened preferences object is shared by all callers once created.
     */
    private static SharedPreferences VoIP_share = null;
    private static VoipShare ins;

    public static VoipShare getIns() {
        if (ins == null) {
            ins = new VoipShare();
        }
        return ins;
    }
    /**
     * Also names the file voip_share.xml that delVoipShareFile deletes, so the two must stay in
     * step.
     */
    private static final String VOIP_SHARE = "voip_share";
    private static final String VOIP_SERVERPORT = "serverport";
    private static final String VOIP_DOMAIN = "domain";
    private static final String VOIP_USERAGENT = "useragent";
    private static final String VOIP_COUNTRYCODE = "countrycode";
    /**
     * Stored under the key outcountrycode; changing this string would leave values saved earlier
     * unreachable.
     */
    private static final String OUTGOINGACCESSCODE = "outcountrycode";
    private static final String VOIP_ACCOUNT = "account";
    private static final String VOIP_PASSWORD = "password";
    private static final String VOIP_SERVERIP = "serverip";
    
    public void clearVoIPShare() {
        // Removes every key in the file but keeps the file and the cached handle.
        getVoIPShare().edit().clear().commit();
    }
    
    public SharedPreferences getVoIPShare() {
        if (VoIP_share == null) {
            VoIP_share = EspaceApp.getIns().getSharedPreferences(VOIP_SHARE, 0);
        }
        return VoIP_share;
    }
    
    public String getVoIPAccount() {
        return getVoIPShare().getString(VOIP_ACCOUNT, "");
    }
    
    public void setVoIPAccount(String account) {
        // Each setter opens its own editor and commits, so setting several fields writes the file
        // once per call.
        getVoIPShare().edit().putString(VOIP_ACCOUNT, account).commit();
    }
    
    public String getVoipPassword() {
        return getVoIPShare().getString(VOIP_PASSWORD, "");
    }
    
    public void setVoipPassword(String password) {
        getVoIPShare().edit().putString(VOIP_PASSWORD, password).commit();
    }
    
    public String getVoIPServerIp() {
        return getVoIPShare().getString(VOIP_SERVERIP, "");
    }
    
    public void setVoIPServerIp(String voipServerIp) {
        getVoIPShare().edit().putString(VOIP_SERVERIP, voipServerIp).commit();
    }
    
    public String getVoIPServerPort() {
        // The port is kept as text and comes back empty when unset, so callers must parse it.
        return getVoIPShare().getString(VOIP_SERVERPORT, "");
    }
    
    public void setVoIPServerPort(String voipServerPort) {
        getVoIPShare().edit().putString(VOIP_SERVERPORT, voipServerPort).commit();
    }
    
    public String getVoIPDomain() {
        return getVoIPShare().getString(VOIP_DOMAIN, "");
    }
    
    public void setVoIPDomain(String voipDomain) {
        getVoIPShare().edit().putString(VOIP_DOMAIN, voipDomain).commit();
    }
    
    public String getVoIPUserAgent() {
        return getVoIPShare().getString(VOIP_USERAGENT, "");
    }
    
    public void setVoIPUserAgent(String voipUserAgent) {
        getVoIPShare().edit().putString(VOIP_USERAGENT, voipUserAgent).commit();
    }
    
    public String getVoIPCountryCode() {
        return getVoIPShare().getString(VOIP_COUNTRYCODE, "");
    }
    
    public void setVoIPCountryCode(String countryCode) {
        getVoIPShare().edit().putString(VOIP_COUNTRYCODE, countryCode).commit();
    }
    
    public String getOutgoingAccessCode() {
        return getVoIPShare().getString(OUTGOINGACCESSCODE, "");
    }
    
    public void setOutgoingAccessCode(String acc) {
        getVoIPShare().edit().putString(OUTGOINGACCESSCODE, acc).commit();
    }
    
    public void delVoipShareFile() {
        // The shared_prefs folder is found as a sibling of the app's files directory, the parent
        // of getFilesDir.
        String voipshare = EspaceApp.getIns().getFilesDir().getParent() + "/shared_prefs";
        File f = new File(voipshare, VOIP_SHARE + ".xml");
        if (f.exists()) {
            if (!f.delete()) {
                // A failed delete is only logged and does not throw.
                Logger.debug("eSpaceApp", "delete " + VOIP_SHARE + " fail");
            }
        }
    }
}
