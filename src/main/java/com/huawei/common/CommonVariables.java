/*
 * A process-wide singleton that caches login state, server ability flags and user settings in
 * fields and mirrors them into Android SharedPreferences. init must run first: it opens the four
 * preference files (a main file, a file for drafts and large strings, a common file for
 * per-account "don't show again" flags, and a file holding only the entrance-notify flag), and
 * most methods dereference them. Setters that have a backing field update it and then write the
 * matching key; resetDate reloads the fields from the main file, and clear empties them while
 * keeping a fixed list of server, proxy and push keys. saveOnCheckVersion passes a
 * CheckVersionAck's ability values to the individual setters. The version ack, login token, push
 * tokens and password are stored encrypted through PWapper's PBKDF2-key helpers.
 */
package com.huawei.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.constant.Constant;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.utils.FileUtil;
import com.huawei.utils.LocaleUtils;
import com.huawei.utils.encrypt.PWapper;
import com.huawei.utils.security.DataEncryption;

import java.nio.charset.Charset;
import java.util.Locale;

public final class CommonVariables
{
    /**
     * Compared case-insensitively with the is_hwuc_terminal string resource in
     * isHwucInTermialConfig.
     */
    public static final String IS_HWUC = "1";

    /**
     * Fourteen zeros: the starting and reset value of timeStamp and configTimestamp, and what
     * resetDate falls back to when those keys are absent.
     */
    public static final String DEFAULT_TIMESTAMP = "00000000000000";

    /**
     * Returned by getProtocolVersion when no "protocolVersion" key has been stored yet.
     */
    public static final short PROTOCOL_VERSION = 2;

    /**
     * The main "$_eSpaceCfg" file. It stays null until init runs, and nearly every getter and
     * setter goes through it.
     */
    private SharedPreferences sharPrefr = null;

    /**
     * Holds drafts and other strings written through putBigString; clear() wipes this whole file.
     */
    private SharedPreferences bigShared = null;

    /**
     * Holds the "don't show again" flags, mostly under keys prefixed with the account name.
     * clear() leaves it alone; only clearCommonConfigPrefr empties it.
     */
    private SharedPreferences commonConfigPrefr = null;

    /**
     * Holds only the entranceNotify flag, so that flag survives clear().
     */
    private SharedPreferences dimensShared = null;

    /**
     * Created lazily by getIns and never reset.
     */
    private static CommonVariables ins = null;

    private String userAccount = "";

    /**
     * Kept in plain form in memory; the preference copy under "plogintoken" is encrypted by
     * setPLoginTokenValue.
     */
    private String pLoginToken = "";

    private String name = "";

    /**
     * Used only as the default for getIntTransId, which prefers the stored "intTransId" value.
     */
    private int intTransId = 0;

    private String version = "";

    private String language = "";

    private String synFields = "";

    /**
     * Public, so it can be changed directly without the preference write that setTimestamp
     * performs.
     */
    public String timeStamp = DEFAULT_TIMESTAMP;

    private String configTimestamp = DEFAULT_TIMESTAMP;

    private boolean isVoip = false;

    private String ticket = "";

    private boolean isCTC = false;

    private boolean isAllowDataConference = false;

    private boolean isCTD = false;

    /**
     * Treated as a flag: isAllowPhoneCall returns true only when this is exactly 1.
     */
    private int allowPhoneCall = 0;

    private int sensitive = 0;

    /**
     * Starts as "UC2.0", which isUCTwo matches, but resetDate and clear set it to "" when no value
     * is stored.
     */
    private String serverType = "UC2.0";

    /**
     * Kept only in memory; neither resetDate nor clear touches it.
     */
    private short newHb;

    // the last check version ack
    private CheckVersionAck versionAck;

    /**
     * Null means "not parsed yet"; getSensitiveContent then fills it from "sensitivecontent".
     */
    private String[] sensitiveWords;

    /**
     * Null means "not loaded yet"; getMyAppName reads "third_app_name" on first use.
     */
    private String strMyAppName = null;

    /**
     * Private, so instances come only from getIns; the hash code in the log shows which instance
     * is in use.
     */
    private CommonVariables()
    {
        Logger.debug("eSpaceService", "hashCode#" + hashCode());
    }

    /**
     * get instance
     */
    public synchronized static CommonVariables getIns()
    {
        // The check runs inside a synchronized static method, so two threads calling for the first
        // time still end up sharing one instance.
        if (null == ins)
        {
            ins = new CommonVariables();
        }

        return ins;
    }

    /**
     * Precondition for the rest of the class: until this runs, the preference fields are null and
     * any method that reads or writes them throws NullPointerException. All four files are opened
     * in MODE_PRIVATE.
     */
    public void init(Context context)
    {
        commonConfigPrefr = context.getSharedPreferences("$_eSpaceCommonCfg",
                Context.MODE_PRIVATE);
        sharPrefr = context.getSharedPreferences("$_eSpaceCfg",
                Context.MODE_PRIVATE);
        bigShared = context.getSharedPreferences("$_eSpaceCfg_big",
                Context.MODE_PRIVATE);
        dimensShared = context.getSharedPreferences(
                "$_eSpaceCfg_dimens", Context.MODE_PRIVATE);
    }

    public void setVersionAck(CheckVersionAck value)
    {
        //update version ack in the file
        saveVersionAck(value);

        // The field is cached only after saveVersionAck has written the encrypted copy, so if that
        // step throws, the previously cached ack stays in memory.
        versionAck = value;
    }

    /**
     * Serialises the ack to XML, encrypts it with the PBKDF2-key helper and stores it under
     * "checkVersionAck" with apply(), so the disk write happens asynchronously.
     */
    public void saveVersionAck(CheckVersionAck value)
    {
        String key = PWapper.getIns().encryptWithPbkdf2Key(value.toXml());
        sharPrefr.edit().putString("checkVersionAck", key).apply();
    }

    /**
     * Reads the stored copy, not the cached field, and never returns null. It returns a freshly
     * constructed empty ack when nothing is stored or decryption yields an empty string. resetDate
     * relies on this to rebuild versionAck.
     */
    public CheckVersionAck getVersionAck()
    {
        CheckVersionAck ack = new CheckVersionAck();
        String key = sharPrefr.getString("checkVersionAck", null);
        if (TextUtils.isEmpty(key))
        {
            Logger.info("eSpaceService", "[Hw_Login]old version ack is null.");
            return ack;
        }

        String result = PWapper.getIns().decryptWithPbkdf2Key(key);
        if (TextUtils.isEmpty(result))
        {
            Logger.info("eSpaceService", "[Hw_Login]decipher version ack is null.");
            return ack;
        }

        // A parse failure is only logged; the ack is still returned with whatever fromXml left in
        // it.
        if (!ack.fromXml(result))
        {
            Logger.info("eSpaceService", "[Hw_Login]result is false.");
        }

        return ack;
    }

    /**
     * getLanguage
     */
    public String getLanguage()
    {
        Logger.debug("eSpaceService", "language = " + language);
        return language;
    }

    /**
     * isAllowPhoneCall
     */
    public boolean isAllowPhoneCall()
    {
        // Only the exact value 1 counts; for example, 0 or 2 both give false.
        return (1 == allowPhoneCall);
    }

    public boolean getIsVoip()
    {
        return isVoip;
    }

    public boolean getIsCTC()
    {
        return isCTC;
    }

    public boolean getIsCTD()
    {
        return isCTD;
    }

    public int getUpdateFlag()
    {
        // Defaults to 2 when nothing is stored.
        return sharPrefr.getInt("updateFlag", 2);
    }

    /**
     * Reads the cached versionAck, so it stays false until setVersionAck or resetDate has filled
     * it, and also when the ack has no ability block.
     */
    public boolean isSubcribeStatusAbility() {
        boolean flag = false;
        if (null != versionAck && null != versionAck.getAbility()) {
            return (versionAck.getAbility().getTmpRlsFlag() == 1);
        }
        return flag;
    }

    /**
     * Needs a cached ack with an ability block, a server type other than UC2.0, and both the
     * battery-save and TmpRls flags equal to 1. For example, serverType "UC2.0" gives false
     * whatever the flags are.
     */
    public boolean isBatterySave()
    {
        boolean flag = false;
        if (null != versionAck && null != versionAck.getAbility() && !isUCTwo())
        {
            flag = ((versionAck.getAbility().getBatterySaveFlag() == 1) && versionAck.getAbility()
                    .getTmpRlsFlag() == 1);
        }
        return flag;
    }

    /**
     * Gives 0 when no ack is cached. After resetDate it is also 0, because the reloaded ack's flag
     * is zeroed there.
     */
    public int getUpgradeFlag()
    {
        if (null == versionAck)
        {
            return 0;
        }

        return versionAck.getUflag();
    }

    /**
     * With no cached ack this returns "", whereas getUpgradeUrl returns null in the same case.
     */
    public String getDesc()
    {
        if (null == versionAck)
        {
            return "";
        }

        return versionAck.getDesc();
    }

    public String getUpgradeUrl()
    {
        if (null == versionAck)
        {
            return null;
        }

        return versionAck.getUrl();
    }

    public String getTimestamp()
    {
        return timeStamp;
    }

    public String getConfigTimestamp()
    {
        return configTimestamp;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * Delegates to getEncryptString, which on first read also re-saves a value stored in an older
     * format.
     */
    public String getPassword()
    {
        return getEncryptString("password", "password_new_encrypt_type");
    }

    public void setPassword(String password)
    {
        saveEncryptString("password", "password_new_encrypt_type", password);
    }

    // for check the login user
    public boolean sameUserAccount(String account)
    {
        // Case-sensitive exact match; a null argument gives false because equals(null) is false.
        return ((null != userAccount) && (userAccount.equals(account)));
    }

    public String getUserAccount()
    {
        return userAccount;
    }

    public String getPLoginTokenValue()
    {
        return pLoginToken;
    }

    /**
     * Stored in plain form under "loginuser". The account also forms the prefix of the per-account
     * keys in commonConfigPrefr and the key used by setAtList.
     */
    public void setUserAccount(String account)
    {
        userAccount = account;
        sharPrefr.edit().putString("loginuser", account).apply();
    }

    /**
     * The field holds the plain token; only the encrypted form reaches the preferences.
     */
    public void setPLoginTokenValue(String tokenValue)
    {
        pLoginToken = tokenValue;
        String key = PWapper.getIns().encryptWithPbkdf2Key(pLoginToken);
        sharPrefr.edit().putString("plogintoken", key).apply();
    }

    /**
     * @return lowercase userAccount
     */
    public String getLowerUserAccount()
    {
        // Locale.ENGLISH keeps the result independent of the device locale, for example avoiding
        // the dotless-i mapping of Turkish.
        return userAccount.toLowerCase(Locale.ENGLISH);
    }

    /**
     * getName
     */
    public String getName()
    {
        return name;
    }

    /**
     * setName
     */
    public void setName(String newName)
    {
        name = newName;
        sharPrefr.edit().putString("name", name).apply();
    }

    /**
     * The stored value wins; the field is used only when the key is missing, which is the case
     * after clear() removes it.
     */
    public int getIntTransId()
    {
        return sharPrefr.getInt("intTransId", intTransId);
    }

    public boolean isAllowDataConference()
    {
        return isAllowDataConference;
    }

    public String getServerType()
    {
        return serverType;
    }

    /**
     * Like most setters here it uses commit(), which writes synchronously, whereas a few others
     * such as setUserAccount use apply().
     */
    public void setAllowPhoneCall(int allowPhone)
    {
        allowPhoneCall = allowPhone;
        sharPrefr.edit().putInt("allowPhoneCall", allowPhone).commit();
    }

    public void setAllowDataConference(boolean allowDataConfer)
    {
        isAllowDataConference = allowDataConfer;
        sharPrefr.edit().putBoolean("allowDataConference", allowDataConfer).commit();
    }

    public void setIsVoip(boolean flag)
    {
        isVoip = flag;
        sharPrefr.edit().putBoolean("isVoip", isVoip).commit();
    }

    /**
     * Kept only in memory; resetDate and clear leave it unchanged.
     */
    public void setTicket(String ti) {
        ticket = ti;
    }

    public String getTicket()
    {
        return ticket;
    }

    public void setIsCTC(boolean isctc)
    {
        isCTC = isctc;
        sharPrefr.edit().putBoolean("isCTC", isCTC).commit();
    }

    public void setIsCTD(boolean ctd)
    {
        isCTD = ctd;
        sharPrefr.edit().putBoolean("isCTD", isCTD).commit();
    }

    public void setUpdateFlag(int flag)
    {
        sharPrefr.edit().putInt("updateFlag", flag).commit();
    }

    /**
     * set timestamp
     */
    public void setTimestamp(String value)
    {
        // The value is logged before the null check, so a null call still appears in the log.
        Logger.info("eSpaceService", "Set timeStamp->" + value);
        // Null is ignored, so the previous timestamp stays in memory and on disk.
        if (null == value)
            return;

        timeStamp = value;
        sharPrefr.edit().putString("timestamp", value).apply();
    }

    public void setConfigTimestamp(String value)
    {
        // Null is ignored, leaving both the field and "configtimestamp" unchanged.
        if (null == value)
            return;

        this.configTimestamp = value;
        sharPrefr.edit().putString("configtimestamp", value).commit();
    }

    public void setVersion(String ve)
    {
        version = ve;
        sharPrefr.edit().putString("version", ve).commit();
    }

    public void setIntTransId(int id)
    {
        intTransId = id;
        sharPrefr.edit().putInt("intTransId", intTransId).commit();
    }

    /**
     * setLanguage
     */
    public void setLanguage(String value)
    {
        language = value;
        sharPrefr.edit().putString("language", language).commit();
    }

    // IPT value is "IPT2.2"
    // UC value is "UC2.0"
    public void setServerType(String serviceType)
    {
        // Upper-cased with the default locale before storing, for example "uc2.0" becomes "UC2.0".
        // The isUCTwo/isIPTTwo/isHWUC checks compare ignoring case anyway.
        serverType = serviceType.toUpperCase(LocaleUtils.getDefault());
        sharPrefr.edit().putString("serverType", serverType).commit();
    }

    public String getMobileType()
    {
        return sharPrefr.getString("mobiletype", "");
    }

    public void setMobileType(String type)
    {
        sharPrefr.edit().putString("mobiletype", type).commit();
    }

    public String getMobileOsType()
    {
        // Defaults to "Android" when nothing is stored.
        return sharPrefr.getString("mobileostype", "Android");
    }

    public void setMobileOsType(String type)
    {
        sharPrefr.edit().putString("mobileostype", type).commit();
    }

    public String getSynFields()
    {
        return synFields;
    }

    public void setSynFields(String synFiel)
    {
        synFields = synFiel;
        sharPrefr.edit().putString("synfields", synFields).commit();
    }

    public boolean isVoipSupport()
    {
        // Defaults to true when nothing is stored.
        return sharPrefr.getBoolean("voip_switch_flag", true);
    }

    public void setVoipSupport(boolean flag)
    {
        sharPrefr.edit().putBoolean("voip_switch_flag", flag).commit();
    }

    public void setPowerMode(int powerMode)
    {
        sharPrefr.edit().putInt("powerMode_flag", powerMode).commit();
    }

    public int getPowerMode()
    {
        return sharPrefr.getInt("powerMode_flag", 0);
    }

    public int getSensitive()
    {
        return sensitive;
    }

    public void setSensitive(int sens)
    {
        sensitive = sens;
        sharPrefr.edit().putInt("sensitive", sensitive).commit();
    }

    /**
     * Parses lazily and hands out a clone, so callers cannot change the cached array. With nothing
     * stored, the empty string contains no separator, so the result is a one-element array holding
     * "".
     */
    public String[] getSensitiveContent()
    {
        if (null == sensitiveWords)
        {
            String info = sharPrefr.getString("sensitivecontent", "");
            sensitiveWords = splitSensitiveWords(info);
        }
        return sensitiveWords.clone();
    }

    public void setSensitiveContent(String value)
    {
        if (null == value)
            return;

        // A "|" takes precedence over ",": "a|b,c" gives ["a", "b,c"]. The raw string, not the
        // split array, is what gets stored.
        if (value.contains("|"))
        {
            sensitiveWords = value.split("\\|");
        }
        else if (value.contains(","))
        {
            sensitiveWords = value.split("\\,");
        }
        else
        {
            sensitiveWords = new String[]
            { value };
        }

        sharPrefr.edit().putString("sensitivecontent", value).commit();
    }

    /**
     * Uses the same rules as setSensitiveContent. String.split drops trailing empty strings, so
     * "a|b|" gives ["a", "b"], while "a,,b" keeps the middle empty entry: ["a", "", "b"].
     */
    private static String[] splitSensitiveWords(String value)
    {
        if (value.contains("|"))
        {
            return value.split("\\|");
        }
        if (value.contains(","))
        {
            return value.split("\\,");
        }
        return new String[]
        { value };
    }

    public int getSearchDept()
    {
        return sharPrefr.getInt("search_dept", 0);
    }

    public void setSearchDept(int searchDept)
    {
        sharPrefr.edit().putInt("search_dept", searchDept).commit();
    }

    public boolean isWifiOnly()
    {
        return sharPrefr.getBoolean("isWifiOnly", false);
    }

    public void setWifiOnly(boolean bWifi)
    {
        sharPrefr.edit().putBoolean("isWifiOnly", bWifi).commit();
    }
    
    public void setProtocolVersion(short version) {
        // The short is widened to an int for storage; getProtocolVersion casts it back.
        sharPrefr.edit().putInt("protocolVersion", version).commit();
    }

    public short getProtocolVersion() {
        return (short) sharPrefr.getInt("protocolVersion", PROTOCOL_VERSION);
    }

    public void setAPNsVersion(String value)
    {
        sharPrefr.edit().putString("APNsVersion", value).commit();
    }

    public String getAPNsVersion()
    {
        // Defaults to "0" when nothing is stored.
        return sharPrefr.getString("APNsVersion", "0");
    }

    public void setChatNotification(boolean bChat)
    {
        sharPrefr.edit().putBoolean("MESSAGE_NOTIFY", bChat).commit();
    }

    public boolean isChatNotification()
    {
        return sharPrefr.getBoolean("MESSAGE_NOTIFY", false);
    }

    public void setEncryptType(int encrypt)
    {
        sharPrefr.edit().putInt("ServerSupportEncryptType", encrypt).commit();
    }

    public int getEncryptType()
    {
        return sharPrefr.getInt("ServerSupportEncryptType", 0);
    }

    public void setUmAbility(int umAbility)
    {
        sharPrefr.edit().putInt("umAbility", umAbility).commit();
    }

    public int getUmAbility()
    {
        return sharPrefr.getInt("umAbility", 0);
    }

    public void setGroupAbility(int groupAbility)
    {
        sharPrefr.edit().putInt("groupAbility", groupAbility).commit();
    }

    public int getGroupAbility()
    {
        return sharPrefr.getInt("groupAbility", 0);
    }

    public void setEncrypt2(int encrypt2)
    {
        sharPrefr.edit().putInt("encrypt2Ability", encrypt2).commit();
    }

    public int getEncrypt2()
    {
        // Defaults to -1, unlike the neighbouring ability getters, which default to 0 or 1.
        return sharPrefr.getInt("encrypt2Ability", -1);
    }

    public void setGroupTcpv3(int tcpv3GroupSupport)
    {
        sharPrefr.edit().putInt("tcpv3GroupSupport", tcpv3GroupSupport).commit();
    }

    public int getGroupTcpv3()
    {
        // Defaults to 1 when nothing is stored.
        return sharPrefr.getInt("tcpv3GroupSupport", 1);
    }

    public boolean addUserDomain()
    {
        return sharPrefr.getBoolean("addUserDomain", true);
    }

    public void setAddUserDomain(boolean flag)
    {
        sharPrefr.edit().putBoolean("addUserDomain", flag).commit();
    }

    public void setESpaceAppId(String appId)
    {
        sharPrefr.edit().putString("eSpace_app_id", appId).apply();
    }

    public String getESpaceAppId()
    {
        return sharPrefr.getString("eSpace_app_id", "");
    }
    
    public String getMyAppID()
    {
        // Comes from a string resource, not from preferences, so no setter exists for it.
        return LocContext.getString(R.string.my_app_id);
    }
    
    public void setMyAppName(String name)
    {
        // Updates the cache and the key together. clear() removes the key but leaves this cached
        // field in place.
        strMyAppName = name;
        sharPrefr.edit().putString("third_app_name", strMyAppName).apply();
    }

    public String getMyAppName()
    {
        if (null == strMyAppName)
        {
            strMyAppName = sharPrefr.getString("third_app_name", "");
        }
        return strMyAppName;
    }

    public int getSendType()
    {
        // The resource text must be an integer; anything else makes Integer.parseInt throw
        // NumberFormatException.
        return Integer.parseInt(LocContext.getString(R.string.send_type));
    }

    /**
     * save whether the entrance notify should be shown
     *
     * @param entranceNotify entranceNotify
     */
    public void saveEntranceNotify(boolean entranceNotify)
    {
        // Written to the dimens file, so the flag survives clear(), which only empties the main
        // and big files.
        putBooleanDimen("entranceNotify", entranceNotify);
    }

    /**
     * judging if show entrance notify or not
     *
     * @return true if need to notify, else return false
     */
    public boolean isEntranceNotify()
    {
        return dimensShared.getBoolean("entranceNotify", false);
    }

    private void putBooleanDimen(String key, boolean value)
    {
        dimensShared.edit().putBoolean(key, value).apply();
    }

    public void putBigString(String key, String value)
    {
        bigShared.edit().putString(key, value).apply();
    }

    public void removeBigString(String key)
    {
        bigShared.edit().remove(key).apply();
    }

    public String getBigString(String key, String defValue)
    {
        return bigShared.getString(key, defValue);
    }

    public void addDraft(String key, String value)
    {
        // Skips the write when the stored draft is unchanged. Since findDraft returns "" for a
        // missing key, adding "" for a new key writes nothing. A null value never equals the
        // stored string, so it goes to putString, which removes the key for null.
        if (findDraft(key).equals(value))
        {
            return;
        }
        putBigString(key, value);
    }

    public void delDraft(String key)
    {
        removeBigString(key);
    }

    public String findDraft(String key)
    {
        return bigShared.getString(key, "");
    }
    
    public void setNotShowUportalChangePwdAgain(boolean isNot)
    {
        // The key is the current account followed by the suffix, for example
        // "user01notShowUportalChangePwdAgain". Before an account is set, the bare suffix is used
        // and shared.
        commonConfigPrefr.edit()
                .putBoolean(getUserAccount() + "notShowUportalChangePwdAgain", isNot)
                .commit();
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",uportal bNotTipAgain to " + isNot);
    }

    public boolean isNotShowUportalChangePwdAgain()
    {
        boolean isNot = commonConfigPrefr.getBoolean(getUserAccount()
                + "notShowUportalChangePwdAgain", false);
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",uportal bNotTipAgain is " + isNot);
        return isNot;
    }
    
    public void setNotShowDialPhonePermissionDialogAgain(boolean isNot)
    {
        commonConfigPrefr.edit()
                .putBoolean(getUserAccount() + "notShowDialPhonePermissionDialogAgain", isNot)
                .commit();
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",dialPhonePermissionDialog to " + isNot);
    }

    public boolean isNotShowDialPhonePermissionDialogAgain()
    {
        // Reads the same account-prefixed key that the setter writes, so a different login sees
        // its own flag, which defaults to false.
        boolean isNot = commonConfigPrefr.getBoolean(getUserAccount()
                + "notShowDialPhonePermissionDialogAgain", false);
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",dialPhonePermissionDialog to " + isNot);
        return isNot;
    }
    
    public void setNotShowChangePwdAgain(boolean isNot)
    {
        commonConfigPrefr.edit().putBoolean(getUserAccount() + "notShowChangePwdAgain", isNot)
                .commit();
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",bNotTipAgain to " + isNot);
    }

    public boolean isNotShowChangePwdAgain()
    {
        boolean isNot = commonConfigPrefr.getBoolean(getUserAccount() + "notShowChangePwdAgain",
                false);
        Logger.debug("eSpaceService", "[commonConfigPrefr] user account : " + getUserAccount()
                + ",bNotTipAgain is " + isNot);
        return isNot;
    }

    public void setNotShowNotificationSettingDialogAgain(boolean isNot)
    {
        // Unlike the three flags above, this key has no account prefix, so it applies to every
        // account on the device.
        commonConfigPrefr.edit()
                .putBoolean("NotShowNotificationSettingAgain", isNot)
                .commit();
    }

    public boolean isNotShowNotificationSettingDialogAgain()
    {
        return commonConfigPrefr.getBoolean(
                "NotShowNotificationSettingAgain", false);
    }
    
    public void clearCommonConfigPrefr()
    {
        // The null check makes this a no-op before init. commit() returns whether the clear was
        // written, and that result is logged.
        if (null != commonConfigPrefr)
        {
            Logger.info("eSpaceService", "[commonConfigPrefr] clear commonConfigPrefr");
            boolean bReturn = commonConfigPrefr.edit().clear().commit();
            Logger.info("eSpaceService", "[commonConfigPrefr] bReturn" + bReturn);
        }
    }
    
	public void setSsoAutoLogin(boolean bAuto)
	{
		sharPrefr.edit().putBoolean("sso_autologin_flag", bAuto).commit();
		Logger.info("eSpaceService", "SSO_AUTOLOGIN_FLAG to " + bAuto);
	}
	
	public boolean isSsoShouldAutoLogin()
	{
		// Defaults to true, so automatic login is assumed until the flag is stored as false.
		return sharPrefr.getBoolean("sso_autologin_flag", true);
	}

    public void setFirstLogin(boolean flag) {
        Logger.info("eSpaceService", "Set firstLogin to#" + flag);
        sharPrefr.edit().putBoolean("isFirstLogin", flag).apply();
    }

    public boolean isFirstLogin() {
        // Defaults to true when nothing is stored.
        return sharPrefr.getBoolean("isFirstLogin", true);
    }

    public boolean isSupportAccountProtection() {
        return sharPrefr.getBoolean("is_support_account_protection", false);
    }

    public void setSupportAccountProtection(boolean support) {
        sharPrefr.edit().putBoolean("is_support_account_protection", support).commit();
    }

    public void setHwDeviceToken(String value)
    {
        // A non-empty token is stored encrypted. An empty or null token is stored as a plain "" so
        // the getter can detect absence without decrypting. This key is on the keep list in
        // clearSharPrefrenceData.
        if(!TextUtils.isEmpty(value))
        {
            String key = PWapper.getIns().encryptWithPbkdf2Key(value);
            sharPrefr.edit().putString("hwpushdevicetoken", key).commit();
        }
        else
        {
            sharPrefr.edit().putString("hwpushdevicetoken", "").commit();
        }
    }

    public String getHwDeviceToken()
    {
        String tempOldToken = sharPrefr.getString("hwpushdevicetoken", "");
        // An empty stored value returns "" directly and skips decryption.
        if(TextUtils.isEmpty(tempOldToken))
        {
            return "";
        }
        else
        {
            return PWapper.getIns().decryptWithPbkdf2Key(tempOldToken);
        }
    }

    public void setLastUportalLoginMaaDomain(String maaDomain)
    {
        sharPrefr.edit().putString("lastUportalLoginMaaDomain", maaDomain).commit();
    }

    public String getLastUportalLoginMaaDomain()
    {
        return sharPrefr.getString("lastUportalLoginMaaDomain", "");
    }

    public void setFcmDeviceToken(String value)
    {
        // Same storage rules as setHwDeviceToken, under "fcmpushdevicetoken", which is also kept
        // by clearSharPrefrenceData.
        if(!TextUtils.isEmpty(value))
        {
            String key = PWapper.getIns().encryptWithPbkdf2Key(value);
            sharPrefr.edit().putString("fcmpushdevicetoken", key).commit();
        }
        else
        {
            sharPrefr.edit().putString("fcmpushdevicetoken", "").commit();
        }
    }

    public String getFcmDeviceToken()
    {
        String tempOldToken = sharPrefr.getString("fcmpushdevicetoken", "");
        if(TextUtils.isEmpty(tempOldToken))
        {
            return "";
        }
        else
        {
            return PWapper.getIns().decryptWithPbkdf2Key(tempOldToken);
        }
    }

    public void setTlsServerModifyTime(long dateTime)
    {
        sharPrefr.edit().putLong("tlsServerModifyTime", dateTime).commit();
    }

    public long getTlsServerModifyTime()
    {
        // Defaults to -1 when nothing is stored; the key survives clearSharPrefrenceData.
        return sharPrefr.getLong("tlsServerModifyTime", -1);
    }

    public void setFastLogSwitch(String value, boolean flag)
    {
        // The flag and the path are committed as two separate writes.
        sharPrefr.edit().putBoolean("isLogOpen", flag).commit();
        sharPrefr.edit().putString("sipLogPath", value).commit();
    }

    public boolean getFastLogSwitch()
    {
        return sharPrefr.getBoolean("isLogOpen", true);
    }

    public String getFastLogRelativePath()
    {
        return sharPrefr.getString("sipLogPath", "/");
    }

    /**
     * Where the conference HTTP library writes its log; by default the app's log folder.
     */
    public String getHttpLogPath()
    {
        // The default joins the storage root from FileUtil with Constant's log path; a stored
        // value under Resource.HTTP_LOG_PATH overrides it.
        return sharPrefr.getString(Resource.HTTP_LOG_PATH, FileUtil.getFileStorage() + Constant.getLogPath());
    }

    /**
     * Prefix of the app's broadcast actions; empty when none is configured.
     */
    public String getBroadcastReceiverPermission()
    {
        return sharPrefr.getString(Resource.EXTRA_BROADCAST_RECEIVER_PERMISSION, "");
    }

    public int getNotifyChatId()
    {
        // The stored and default values are drawable resource ids, not icon data.
        return sharPrefr.getInt(Resource.S_CFG_NOTIFY_CHAT_ID, R.drawable.message_notice_icon);
    }

    public int getNewMessageTitleID()
    {
        // Likewise a string resource id, defaulting to have_new_message.
        return sharPrefr.getInt(Resource.S_CFG_NEW_MESSAGE_TITLE_ID, R.string.have_new_message);
    }

    /**
     * @return the ringtone uri of new messages, or null for silence
     */
    public String getRingtone()
    {
        return sharPrefr.getString(Resource.S_CFG_IM_RING_TONE, null);
    }

    public boolean getVibrate()
    {
        return sharPrefr.getBoolean(Resource.S_CFG_IM_VIBRATE, false);
    }

    public void setAtList(String value)
    {
        // The preference key is the account name itself, so each account keeps its own list in the
        // main file; clear() removes these keys.
        String key = getUserAccount();
        sharPrefr.edit().putString(key, value).apply();
    }

    public String getAtList()
    {
        String key = getUserAccount();
        return sharPrefr.getString(key, "");
    }

    public String getGroupFileChangedGroups()
    {
        return getStringPreferences("groupFileChangedGroups", "");
    }

    public void setGroupFileChangedGroups(String groupId)
    {
        // Replaces the whole stored value with the given string. The key is on the keep list of
        // clearSharPrefrenceData, so only clearGroupFileChangedGroups removes it.
        saveStringPreferences("groupFileChangedGroups", groupId);
    }

    /**
     * clear group file changed groups multi account
     */
    public void clearGroupFileChangedGroups()
    {
        sharPrefr.edit().remove("groupFileChangedGroups").commit();
    }

    // Reload the cached values from the preferences
    public void resetDate()
    {
        // Rebuilds the cached fields from the main file, using the same defaults as the field
        // initialisers except serverType, which falls back to "" rather than "UC2.0". intTransId
        // is not reloaded, since its getter reads the preference directly.
        allowPhoneCall = sharPrefr.getInt("allowPhoneCall", 0);
        userAccount = sharPrefr.getString("loginuser", "");
        name = sharPrefr.getString("name", "");
        pLoginToken = PWapper.getIns().decryptWithPbkdf2Key(
                sharPrefr.getString("plogintoken", ""));
        timeStamp = sharPrefr.getString("timestamp", DEFAULT_TIMESTAMP);
        configTimestamp = sharPrefr.getString("configtimestamp", DEFAULT_TIMESTAMP);
        isCTC = sharPrefr.getBoolean("isCTC", false);
        isCTD = sharPrefr.getBoolean("isCTD", false);
        isVoip = sharPrefr.getBoolean("isVoip", false);
        version = sharPrefr.getString("version", "");
        language = sharPrefr.getString("language", "");
        serverType = sharPrefr.getString("serverType", "");
        isAllowDataConference = sharPrefr.getBoolean("allowDataConference", false);
        synFields = sharPrefr.getString("synfields", "");
        sensitive = sharPrefr.getInt("sensitive", 0);
        // Splits with the same separator rules as setSensitiveContent, so a reload yields the
        // same words.
        sensitiveWords = splitSensitiveWords(sharPrefr.getString("sensitivecontent", ""));

        // getVersionAck never returns null, so versionAck is non-null after this. The upgrade flag
        // is zeroed only in memory; the stored ack keeps its value.
        versionAck = getVersionAck();
        versionAck.setUflag((short) 0);
    }

    public void clear()
    {
        // The in-memory reset does not cover ticket, newHb or strMyAppName, and commonConfigPrefr
        // and dimensShared are not cleared.
        userAccount = "";
        pLoginToken = "";
        language = "";
        timeStamp = DEFAULT_TIMESTAMP;
        configTimestamp = DEFAULT_TIMESTAMP;
        intTransId = 0;
        allowPhoneCall = 0;
        isCTC = false;
        isCTD = false;
        isVoip = false;
        version = "";
        serverType = "";
        isAllowDataConference = false;
        synFields = "";
        name = "";
        versionAck = null;
        sensitive = 0;
        sensitiveWords = null;
        // The main file is pruned key by key, keeping the listed entries, while the big file is
        // emptied in full.
        clearSharPrefrenceData();
        bigShared.edit().clear().apply();
    }

    /**
     * clear sharprefer data but keep the server, svn, proxy and push settings
     */
    public void clearSharPrefrenceData()
    {
        Logger.info("eSpaceService", "clearSharPrefrenceData");
        // Iterates over the map returned by getAll and removes through a new editor each time,
        // committing every removal separately.
        for (String key : sharPrefr.getAll().keySet())
        {
            /**
             * The svn/proxy password should not be clear
             */
            if (!"svnPassword".equals(key)
                && !"password_new_encrypt_type".equals(key)
                && !"password_svn_encrypt_type".equals(key)
                && !"password_encrypt_type".equals(key)
                && !"svnServerAddress".equals(key)
                && !"svnServerPort".equals(key)
                && !"enablesvn".equals(key) && !"svnAccount".equals(key)
                && !"serviceurl".equals(key) && !"serviceport".equals(key)
                && !"autservertype".equals(key)
                && !"hwpushdevicetoken".equals(key)
                && !"enableauthproxy".equals(key)
                && !"proxyServerAddress".equals(key)
                && !"proxyServerPort".equals(key)
                && !"proxyAccount".equals(key)
                && !"proxyPassword".equals(key)
                && !"password_proxy_encrypt_type".equals(key)
                && !"enableproxy".equals(key)
                && !"groupFileChangedGroups".equals(key)
                && !"lastUportalLoginMaaDomain".equals(key)
                && !"tlsServerModifyTime".equals(key)
                && !"fcmpushdevicetoken".equals(key))
            {
                sharPrefr.edit().remove(key).commit();
            }
        }
    }

    /**
     * Lists the main cached fields but leaves out the login token, ticket and password.
     */
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("CommonVariables [");
        builder.append("sharPrefr=");
        builder.append(sharPrefr);
        builder.append(", userAccount=");
        builder.append(userAccount);
        builder.append(",name = ");
        builder.append(name);
        builder.append(", intTransId=");
        builder.append(intTransId);
        builder.append(" version=");
        builder.append(version);
        builder.append(", language=");
        builder.append(language);
        builder.append(",+ synFields=");
        builder.append(synFields);
        builder.append(", timeStamp=");
        builder.append(timeStamp);
        builder.append(", isVoip=");
        builder.append(isVoip);
        builder.append(", isCTC=");
        builder.append(isCTC);
        builder.append(", isAllowDataConference=");
        builder.append(isAllowDataConference);
        builder.append(", isCTD=");
        builder.append(isCTD);
        builder.append(", allowPhoneCall=");
        builder.append(allowPhoneCall);
        builder.append(", serverType=");
        builder.append(serverType);
        builder.append(", sensitive=");
        builder.append(sensitive);
        builder.append("]");
        return builder.toString();
    }

    public boolean isIPTTwo()
    {
        // The comparison ignores case and gives false for the "" that clear and resetDate may
        // leave.
        return "IPT2.2".equalsIgnoreCase(serverType);
    }

    public boolean isUCTwo()
    {
        return "UC2.0".equalsIgnoreCase(serverType);
    }

    public boolean isHWUC()
    {
        return "HUAWEIUC".equalsIgnoreCase(serverType);
    }

    public boolean isHwucInTermialConfig()
    {
        // Reads a build resource, not the server type, so the result does not change between
        // logins.
        return CommonVariables.IS_HWUC.equalsIgnoreCase(LocContext.getString(R.string.is_hwuc_terminal));
    }

    public boolean isUCOne()
    {
        // A prefix test after English lower-casing: for example, "UC1.5" gives true and "UC2.0"
        // gives false. A null serverType would throw here.
        return serverType.toLowerCase(Locale.ENGLISH).startsWith("uc1");
    }

    /**
     * Needs an ack with a non-null ability block. The ack is cached and stored first, then each
     * ability value goes through its own setter, and each of those setters commits on its own.
     */
    public void saveOnCheckVersion(CheckVersionAck ack)
    {
        // save check version ack
        setVersionAck(ack);
        setEncrypt2(ack.getAbility().getEncrypt2());
        setEncryptType(ack.getAbility().getEncrypt());
        setAddUserDomain(ack.getAbility().isVoip_userDomain());
        setIsCTC(ack.getAbility().isCTC());
        setIsCTD(ack.getAbility().isCTD());
        setAllowPhoneCall(ack.getAbility().isCTD_allowPhoneCall() ? 1 : 0);
        setAllowDataConference(ack.getAbility().isDataConf());
        setIsVoip(ack.getAbility().isVoip());
        setServerType(ack.getAbility().getServerType());
        setSensitive(ack.getAbility().getSensitive());
        setSearchDept(ack.getAbility().getSearchDept());
    }

    public void saveConfig(short protocolVersion, boolean isVoip)
    {
        // Both values go only to preferences; no cached field is updated.
        setProtocolVersion(protocolVersion);
        setVoipSupport(isVoip);
    }

    /**
     * whether the account is login user itself
     * 
     * @param address address
     * @return true if itself, else return false
     */
    public boolean isSelf(String address)
    {
        // Case-sensitive exact comparison with the stored account, with no lower-casing as in
        // getLowerUserAccount.
        return getUserAccount().equals(address);
    }
   
    
    public void setFirstUseEmail(boolean flag)
    {
        sharPrefr.edit().putBoolean("isFirstUseEmail", flag).commit();
        Logger.info("eSpaceService", "setFirstEmailto " + flag);
    }

    public boolean isFirstUseEmail()
    {
        return sharPrefr.getBoolean("isFirstUseEmail", true);
    }

    public short getNewHb()
    {
        return newHb;
    }

    public void setNewHb(short value)
    {
        newHb = value;
    }

    public boolean isOpenEmail()
    {
        // Defaults to "1", so email counts as open until some other value is stored; only "1"
        // gives true.
        return sharPrefr.getString("isOpenUseEmail", "1").equalsIgnoreCase("1");
    }
    
    public void setOpenEmail(String isOpen)
    {
        sharPrefr.edit().putString("isOpenUseEmail", isOpen).commit();
    }

    public String getLogData()
    {
        // Builds a query string from the Base64 of the account and of the decrypted password
        // (default charset), plus the default locale's language and a fixed page type. For
        // example, account "ab" becomes "user=YWI=".
        String param = "user=" + Base64.encode(getUserAccount().getBytes(Charset.defaultCharset()))
                + "&secret="
                + Base64.encode(getPassword().getBytes(Charset.defaultCharset())) + "&lang="
                + LocaleUtils.getDefault().getLanguage() + "&loginPageType=mi";
        return param;
    }

    /**
     * @param autServerType authentication server type, -1 when not set
     */
    public void saveAutServerType(int autServerType) {
        // Stored with apply(); getAutServerType returns -1 when unset, and the key survives
        // clearSharPrefrenceData.
        sharPrefr.edit().putInt("autservertype", autServerType).apply();
    }

    public int getAutServerType() {
        return sharPrefr.getInt("autservertype", -1);
    }

    public void saveBooleanPreferences(String key, boolean value)
    {
        // An empty or null key is ignored here and in the int and string variants, so nothing is
        // stored under "".
        if(TextUtils.isEmpty(key))
        {
            return;
        }
        sharPrefr.edit().putBoolean(key, value).apply();
    }

    public boolean getBooleanPreferences(String key)
    {
        return sharPrefr.getBoolean(key, false);
    }

    public boolean getBooleanPreferences(String key, boolean defValue)
    {
        return sharPrefr.getBoolean(key, defValue);
    }

    public void saveIntPreferences(String key, int value)
    {
        if(TextUtils.isEmpty(key))
        {
            return;
        }
        sharPrefr.edit().putInt(key, value).apply();
    }

    public int getIntPreferences(String key)
    {
        // Defaults to -1 here, whereas the boolean variant defaults to false and the string
        // variant to "".
        return sharPrefr.getInt(key, -1);
    }

    public int getIntPreferences(String key, int defValue)
    {
        return sharPrefr.getInt(key, defValue);
    }

    public void saveStringPreferences(String key, String value)
    {
        if(TextUtils.isEmpty(key))
        {
            return;
        }
        sharPrefr.edit().putString(key, value).apply();
    }

    public String getStringPreferences(String key)
    {
        return sharPrefr.getString(key, "");
    }

    public String getStringPreferences(String key, String defValue)
    {
        return sharPrefr.getString(key, defValue);
    }
    
    public void saveEncryptString(String key, String typeKey, String value)
    {
        // The encrypted value and the type marker "6" are written by two separate apply() calls;
        // getEncryptString uses the marker to choose the decryption path.
        String strValue = PWapper.getIns().encryptWithPbkdf2Key(value);
        sharPrefr.edit().putString(key, strValue).apply();
        sharPrefr.edit().putString(typeKey, "6").apply();
    }

    public String getEncryptString(String key, String typeKey)
    {
        String value = sharPrefr.getString(key, "");

        // A "6" marker means the value was written by saveEncryptString and is decrypted directly.
        if ("6".equals(sharPrefr.getString(typeKey, "")))
        {
            return PWapper.getIns().decryptWithPbkdf2Key(value);
        }
        else
        {
            // older stored values are migrated to the current encryption type
            String decryptWord;
            // Without a marker, the shared "password_encrypt_type" key decides whether the older
            // value still uses the PBKDF2 helper or the DataEncryption AES path.
            String deprecatedType = sharPrefr.getString("password_encrypt_type", "");
            Logger.debug("eSpaceService","Deprecated encryptType = " + deprecatedType);

            if ("6".equals(deprecatedType))
            {
                decryptWord = PWapper.getIns().decryptWithPbkdf2Key(value);
            }
            else
            {
                String deprecatedKey = "7B6D6A04";
                // The AES path combines PWapper's encryption key with the fixed second argument
                // above.
                decryptWord = DataEncryption.aesUnEncrypt(PWapper.getIns().getEncryptKey(),
                        deprecatedKey, value);
            }
            // The decrypted text is re-saved in the current format with the "6" marker, so later
            // reads take the direct branch.
            saveEncryptString(key, typeKey, decryptWord);

            return decryptWord;
        }
    }
}
