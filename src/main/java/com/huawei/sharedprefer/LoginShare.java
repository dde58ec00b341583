/*
 * Persists a user's profile fields, a sync mode and per-number firewall modes in the preferences
 * that getPreferences returns, and keeps encrypted login acknowledgements in a second private
 * preferences file. getIns hands out one lazily created instance that every caller shares. The
 * acknowledgement methods read nPreferences, which stays null until other(Context) has run, so
 * that call must come first. Profile and firewall setters use commit, which writes synchronously,
 * while the acknowledgement savers use apply, which writes in the background.
 */
package com.huawei.sharedprefer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.encrypt.PWapper;

/**
 * LoginShare
 * 
 */
public class LoginShare extends AbsShare {
    /**
     * default sync mode
     */
    private static final int SYNCMODE_INIT = 2;

    /**
     * Keys for values held in the preferences that getPreferences returns; the firewall prefix is
     * joined with an access code and a number to build one key per pair.
     */
    private static final String SYNCMODE = "syncmode";

    private static final String MOBILE = "mobile";

    private static final String PHONE = "phone";

    private static final String ADDRESS = "address";

    private static final String SEX = "sex";

    private static final String SIGNATURE = "signature";

    private static final String FAX = "fax";

    private static final String POST = "post";

    private static final String FIREWALL_MODE_PREFIX = "firewall";

    /**
     * Handed to the parent class through getKey.
     */
    private static final String USER_POWER = "share_common";

    private static LoginShare ins;

    /**
     * Name of the second preferences file, opened in other(Context) to hold the encrypted
     * acknowledgements.
     */
    String nName = "$_eSpaceCfg";

    SharedPreferences nPreferences;

    /**
     * getIns
     * 
     * @return LoginShare
     */
    public static LoginShare getIns() {
        // Created on the first call; later calls return that same instance.
        if (null == ins) {
            ins = new LoginShare();
        }
        return ins;
    }

    public void clearLoginShare(){
        // Clears only the main preferences; the acknowledgements in nPreferences are kept.
        getPreferences().edit().clear().commit();
    }
    /**
     * getSyncmode
     * 
     * @return int
     */
    public int getSyncmode() {

        // Returns 2 until a mode has been saved.
        return getPreferences().getInt(SYNCMODE, SYNCMODE_INIT);

    }

    /**
     * setSyncmode
     * 
     * @param i int
     */
    public void setSyncmode(int i) {
        getPreferences().edit().putInt(SYNCMODE, i).commit();
    }

    /**
     * getMobile
     * 
     * @return String
     */
    public String getMobile() {
        // Returns an empty string when no value is stored, as do the other string getters here.
        return getPreferences().getString(MOBILE, "");
    }

    /**
     * setMobile
     * 
     * @param mobile String
     */
    public void setMobile(String mobile) {
        // commit stores the value before this method returns.
        getPreferences().edit().putString(MOBILE, mobile).commit();
    }

    /**
     * getPhone
     * 
     * @return String
     */
    public String getPhone() {
        return getPreferences().getString(PHONE, "");
    }

    /**
     * setPhone
     * 
     * @param phone String
     */
    public void setPhone(String phone) {
        getPreferences().edit().putString(PHONE, phone).commit();
    }

    /**
     * setAddress
     * 
     * @param address String
     */
    public void setAddress(String address) {
        getPreferences().edit().putString(ADDRESS, address).commit();
    }

    /**
     * getAddress
     * 
     * @return String
     */
    public String getAddress() {
        return getPreferences().getString(ADDRESS, "");
    }

    /**
     * setSex
     * 
     * @param sex String
     */
    public void setSex(String sex) {
        getPreferences().edit().putString(SEX, sex).commit();
    }

    /**
     * getSex
     * 
     * @return String
     */
    public String getSex() {
        return getPreferences().getString(SEX, "");
    }

    /**
     * getSignature
     * 
     * @return String
     */
    public String getSignature() {
        return getPreferences().getString(SIGNATURE, "");
    }

    /**
     * setSignature
     * 
     * @param signature String
     */
    public void setSignature(String signature) {
        getPreferences().edit().putString(SIGNATURE, signature).commit();
    }
    /**
     * getFax
     * 
     * @return String
     */
    public String getFax() {
        return getPreferences().getString(FAX, "");
    }

    /**
     * setFax
     * 
     * @param fax String
     */
    public void setFax(String fax) {
        getPreferences().edit().putString(FAX, fax).commit();
    }

    public String getPost() {
        return getPreferences().getString(POST, "");
    }

    /**
     * setPost
     * 
     * @param post String
     */
    public void setPost(String post) {
        getPreferences().edit().putString(POST, post).commit();
    }
    @Override
    String getKey() {
        return USER_POWER;
    }

    @Override
    void other(Context context) {
        // Opened with MODE_PRIVATE, so only this app can read the file.
        nPreferences = context.getSharedPreferences(nName, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until other(Context) has run.
     */
    public SharedPreferences getOtherPreferences() {
        return nPreferences;
    }
    
    public LoginAck getLoginAck() {
        LoginAck loginAck = null;
        // The default is null, and TextUtils.isEmpty treats both null and an empty string as no
        // stored ack.
        String ackXml = LoginShare.getIns().getOtherPreferences().getString("loginAck", null);
        if (TextUtils.isEmpty(ackXml)) {
            Logger.info("eSpaceService", "ackXml is null!");
        } else {
            loginAck = new LoginAck();
            // The stored text is decrypted before parsing. When parsing fails, the method returns
            // null instead of a partly filled object.
            boolean isSuccess = loginAck.fromXml(PWapper.getIns().decryptWithPbkdf2Key(ackXml));
            if (!isSuccess) {
                return null;
            }
        }
        return loginAck;
    }
    
    public void saveLoginAck(LoginAck loginAck) {
        SharedPreferences pref = LoginShare.getIns().getOtherPreferences();
        // Encrypted with the same key routine that getLoginAck uses to decrypt. loginAck must not
        // be null, since toXml is called on it.
        String result = PWapper.getIns().encryptWithPbkdf2Key(loginAck.toXml());
        // apply makes the value readable in memory at once and writes it to disk in the
        // background.
        pref.edit().putString("loginAck", result).apply();
    }
    
    public String getLoginUportalAck() {
        String ackJsonData = LoginShare.getIns().getOtherPreferences().getString("loginUportalAck", null);
        if (TextUtils.isEmpty(ackJsonData)) {
            Logger.info("eSpaceService", "ackJsonData is null!");
            return null;
        } else {
            // Returns the decrypted JSON text. A value that was never saved gives null.
            return PWapper.getIns().decryptWithPbkdf2Key(ackJsonData);
        }
    }
    
    public void saveLoginUportalAck(String ackJsonData) {
        SharedPreferences pref = LoginShare.getIns().getOtherPreferences();
        String result = PWapper.getIns().encryptWithPbkdf2Key(ackJsonData);
        pref.edit().putString("loginUportalAck", result).apply();
    }

    public int getFirewallMode(String accessCode,String number){
        String modeKey = generateFirewallModeKey(accessCode,number);
        // Returns -1 when no mode has been saved for this access code and number.
        return getPreferences().getInt(modeKey, -1);
    }


    public void saveFirewallMode(String accessCode,String number,int mode){
        String modeKey = generateFirewallModeKey(accessCode,number);
        getPreferences().edit().putInt(modeKey, mode).commit();
    }

    private String generateFirewallModeKey(String accessCode,String number){
        // Example: access code "12" with number "345" gives "firewall12345". No separator is
        // added, so any pairs whose joined text is the same share one key.
        return FIREWALL_MODE_PREFIX + accessCode + number;
    }
}
