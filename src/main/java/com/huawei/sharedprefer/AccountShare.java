/*
 * Wraps the preferences store named "account_share" with typed getters and setters, one key per
 * setting. Each setter commits at once, so the value is written when it returns; only
 * setNeedReportToServer hands back the commit result. Settings kept per account join a prefix and
 * the account into one key, and a ringtone is stored as its parts joined by a newline.
 * clearAccount either wipes the whole store or only the last account and password, and each remove
 * method of the older server settings returns the stored value and deletes it in the same call.
 */
package com.huawei.sharedprefer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;

import java.util.Locale;

/**
 * The settings of the accounts that sign in on this device: the last account, its tones and
 * switches, the values of the database key and the single sign-on tokens.
 */
public class AccountShare extends AbsShare
{
    /**
     * The single instance; the constructor is private, so every caller goes through getIns.
     */
    private static final AccountShare INS = new AccountShare();

    /**
     * These strings are the key names on disk; renaming one loses every value already saved under
     * the old name.
     */
    private static final String LOGINUSER = "loginuser";
    private static final String LOGINSTATUS = "loginstatus";
    private static final String GUIDEPAGESVERSION = "guidepagesversion";
    private static final String LASTSHOWMYBONUSTIME = "lastshowmybonustime";
    private static final String NEEDREPORTTOSERVER = "needreporttoserver";
    private static final String NOTIFICATIONRING = "notificationring";
    private static final String OPENMAIL = "openmail";
    private static final String OPRNOTIFY = "oprnotify";
    private static final String POSTERBEGINTIME = "posterbegintime";
    private static final String POSTERENDTIME = "posterendtime";
    private static final String POSTERID = "posterid";
    private static final String POSTERTIMESTAMP = "postertimestamp";
    private static final String RANDOMENCRYPTIV = "randomencryptiv";
    private static final String RANDOMENCRYPTSALT = "randomencryptsalt";
    private static final String RANDOMSALT = "randomsalt";
    private static final String SHOWPRIVACYSTATEMENT = "showprivacystatement";
    private static final String SHOWPRIVACYSTATEMENTUPDATE = "showprivacystatementupdate";
    private static final String SSOTOKEN = "ssotoken";
    private static final String SSOUSERINPUT = "ssouserinput";
    private static final String URLSSOTOKEN = "urlssotoken";
    private static final String UNREADCOUNT = "unreadcount";
    private static final String VERSION = "version";
    private static final String CRASHEXIT = "crashexit";
    private static final String LOGFEEDBACK = "logfeedback";
    private static final String MULTITERMINALMOBILEMUTE = "multiterminalmobilemute";
    private static final String SHOULDSHOWCTDINTRODUCE = "shouldshowctdintroduce";
    private static final String SUPPORTFRAGMENT = "supportfragment";
    private static final String ISFROMLOGINACTIVITY = "isfromloginactivity";
    private static final String BATTERYOPTIMIZATIONS = "batteryoptimizations";


    private static final String USE_ANYOFFICE_SSO = "useanyofficesso";

    private static final String HTTPS_CERT_CHECK = "httpscertcheck";

    private static final String SERVER_PORT = "serverport";

    private static final String SERVICE_URL = "serviceurl";

    private static final String SVN_ACCOUNT = "svnaccount";

    private static final String SVN_FLAG = "svnflag";

    private static final String SVN_IP = "svnip";

    private static final String SVN_PORT = "svnport";

    /**
     * Prefixes of the settings that are kept for each account.
     */
    private static final String CALL_RINGTONE = "callringtone_";

    /**
     * Joined with the account name: the message ringtone of "bob" lives under "msgringtone_bob".
     */
    private static final String MSG_RINGTONE = "msgringtone_";

    private static final String NOTICE_RINGTONE = "noticeringtone_";

    private static final String MAILBOX_RINGTONE = "mailboxringtone_";

    private static final String FIRST_LOGIN_MSG = "firstloginmsg_";

    private static final String POWER_MODE = "powermode_";

    private static final String VOIP_SWITCH = "voipswitch_";

    /**
     * Joined with the login name, it maps that name to the account it signed in as; setPowerMode
     * reads this mapping.
     */
    private static final String REAL_ACCOUNT = "realaccount_";

    /**
     * Separates the parts of a ringtone: its name and its URI.
     */
    private static final String RINGTONE_SEPARATOR = "\n";

    private AccountShare()
    {
    }

    public static AccountShare getIns()
    {
        return INS;
    }

    @Override
    String getKey()
    {
        return "account_share";
    }

    public String getLoginUser()
    {
        // Defaults to "", so getLowerLoginUser works even before any account has signed in.
        return getPreferences().getString(LOGINUSER, "");
    }

    public void setLoginUser(String value)
    {
        // commit writes synchronously; its result is not returned here.
        getPreferences().edit().putString(LOGINUSER, value).commit();
    }

    public int getLoginStatus()
    {
        // Reads 0 while nothing is stored.
        return getPreferences().getInt(LOGINSTATUS, 0);
    }

    public void setLoginStatus(int value)
    {
        getPreferences().edit().putInt(LOGINSTATUS, value).commit();
    }

    public int getGuidepagesVersion()
    {
        return getPreferences().getInt(GUIDEPAGESVERSION, 0);
    }

    public void setGuidepagesVersion(int value)
    {
        getPreferences().edit().putInt(GUIDEPAGESVERSION, value).commit();
    }

    public long getLastShowMyBonusTime()
    {
        return getPreferences().getLong(LASTSHOWMYBONUSTIME, 0L);
    }

    public void setLastShowMyBonusTime(long value)
    {
        getPreferences().edit().putLong(LASTSHOWMYBONUSTIME, value).commit();
    }

    public boolean getNeedReportToServer()
    {
        return getPreferences().getBoolean(NEEDREPORTTOSERVER, false);
    }

    public boolean setNeedReportToServer(boolean value)
    {
        // Returns true only when the commit wrote the value.
        return getPreferences().edit().putBoolean(NEEDREPORTTOSERVER, value).commit();
    }

    public String getNotificationRing()
    {
        // Null while unset, unlike the login user, so callers must handle null.
        return getPreferences().getString(NOTIFICATIONRING, null);
    }

    public void setNotificationRing(String value)
    {
        getPreferences().edit().putString(NOTIFICATIONRING, value).commit();
    }

    public boolean getOpenMail()
    {
        return getPreferences().getBoolean(OPENMAIL, false);
    }

    public void setOpenMail(boolean value)
    {
        getPreferences().edit().putBoolean(OPENMAIL, value).commit();
    }

    public String getOprNotify()
    {
        return getPreferences().getString(OPRNOTIFY, null);
    }

    public void setOprNotify(String value)
    {
        getPreferences().edit().putString(OPRNOTIFY, value).commit();
    }

    public long getPosterBeginTime()
    {
        return getPreferences().getLong(POSTERBEGINTIME, 0L);
    }

    public void setPosterBeginTime(long value)
    {
        getPreferences().edit().putLong(POSTERBEGINTIME, value).commit();
    }

    public long getPosterEndTime()
    {
        return getPreferences().getLong(POSTERENDTIME, 0L);
    }

    public void setPosterEndTime(long value)
    {
        getPreferences().edit().putLong(POSTERENDTIME, value).commit();
    }

    public String getPosterId()
    {
        return getPreferences().getString(POSTERID, null);
    }

    public void setPosterId(String value)
    {
        getPreferences().edit().putString(POSTERID, value).commit();
    }

    public long getPosterTimestamp()
    {
        return getPreferences().getLong(POSTERTIMESTAMP, 0L);
    }

    public void setPosterTimestamp(long value)
    {
        getPreferences().edit().putLong(POSTERTIMESTAMP, value).commit();
    }

    public String getRandomEncryptIv()
    {
        // The random IV and salts read as "" rather than null while unset.
        return getPreferences().getString(RANDOMENCRYPTIV, "");
    }

    public void setRandomEncryptIv(String value)
    {
        getPreferences().edit().putString(RANDOMENCRYPTIV, value).commit();
    }

    public String getRandomEncryptSalt()
    {
        return getPreferences().getString(RANDOMENCRYPTSALT, "");
    }

    public void setRandomEncryptSalt(String value)
    {
        getPreferences().edit().putString(RANDOMENCRYPTSALT, value).commit();
    }

    public String getRandomSalt()
    {
        return getPreferences().getString(RANDOMSALT, "");
    }

    public void setRandomSalt(String value)
    {
        getPreferences().edit().putString(RANDOMSALT, value).commit();
    }

    public boolean getShowPrivacyStatement()
    {
        // True while unset, so the statement is shown until it is switched off.
        return getPreferences().getBoolean(SHOWPRIVACYSTATEMENT, true);
    }

    public void setShowPrivacyStatement(boolean value)
    {
        getPreferences().edit().putBoolean(SHOWPRIVACYSTATEMENT, value).commit();
    }

    public boolean getShowPrivacyStatementUpdate()
    {
        return getPreferences().getBoolean(SHOWPRIVACYSTATEMENTUPDATE, false);
    }

    public void setShowPrivacyStatementUpdate(boolean value)
    {
        getPreferences().edit().putBoolean(SHOWPRIVACYSTATEMENTUPDATE, value).commit();
    }

    public String getSsoToken()
    {
        // Defaults to ""; LoginMHelper puts this value into the sign-in material as its ticket,
        // and isLoginEnable counts an empty ticket as no ticket.
        return getPreferences().getString(SSOTOKEN, "");
    }

    public void setSsoToken(String value)
    {
        getPreferences().edit().putString(SSOTOKEN, value).commit();
    }

    public boolean getSsoUserInput()
    {
        return getPreferences().getBoolean(SSOUSERINPUT, false);
    }

    public void setSsoUserInput(boolean value)
    {
        getPreferences().edit().putBoolean(SSOUSERINPUT, value).commit();
    }

    public String getUrlSsoToken()
    {
        // Separate from the ticket above; LoginMHelper does not read this one.
        return getPreferences().getString(URLSSOTOKEN, "");
    }

    public void setUrlSsoToken(String value)
    {
        getPreferences().edit().putString(URLSSOTOKEN, value).commit();
    }

    public int getUnreadCount()
    {
        return getPreferences().getInt(UNREADCOUNT, 0);
    }

    public void setUnreadCount(int value)
    {
        getPreferences().edit().putInt(UNREADCOUNT, value).commit();
    }

    public String getVersion()
    {
        return getPreferences().getString(VERSION, "");
    }

    public void setVersion(String value)
    {
        getPreferences().edit().putString(VERSION, value).commit();
    }

    public boolean isCrashExit()
    {
        return getPreferences().getBoolean(CRASHEXIT, false);
    }

    public void setCrashExit(Boolean value)
    {
        // A null Boolean is stored as false.
        getPreferences().edit().putBoolean(CRASHEXIT, Boolean.TRUE.equals(value)).commit();
    }

    public boolean isLogFeedBack()
    {
        return getPreferences().getBoolean(LOGFEEDBACK, false);
    }

    public void setLogFeedBack(Boolean value)
    {
        getPreferences().edit().putBoolean(LOGFEEDBACK, Boolean.TRUE.equals(value)).commit();
    }

    public boolean isMultiTerminalMobileMute()
    {
        return getPreferences().getBoolean(MULTITERMINALMOBILEMUTE, false);
    }

    public void setMultiTerminalMobileMute(boolean value)
    {
        getPreferences().edit().putBoolean(MULTITERMINALMOBILEMUTE, value).commit();
    }

    public boolean isShouldShowCtdIntroduce()
    {
        // True while unset, so the introduction shows until it is turned off.
        return getPreferences().getBoolean(SHOULDSHOWCTDINTRODUCE, true);
    }

    public void setShouldShowCtdIntroduce(boolean value)
    {
        getPreferences().edit().putBoolean(SHOULDSHOWCTDINTRODUCE, value).commit();
    }

    public boolean isSupportFragment()
    {
        return getPreferences().getBoolean(SUPPORTFRAGMENT, false);
    }

    public void setSupportFragment(boolean value)
    {
        getPreferences().edit().putBoolean(SUPPORTFRAGMENT, value).commit();
    }

    public boolean getIsFromLoginActivity()
    {
        return getPreferences().getBoolean(ISFROMLOGINACTIVITY, false);
    }

    public void setIsFromLoginActivity(boolean value)
    {
        getPreferences().edit().putBoolean(ISFROMLOGINACTIVITY, value).commit();
    }

    public boolean getBatteryOptimizations()
    {
        return getPreferences().getBoolean(BATTERYOPTIMIZATIONS, false);
    }

    public void setBatteryOptimizations(boolean value)
    {
        getPreferences().edit().putBoolean(BATTERYOPTIMIZATIONS, value).commit();
    }

    public String getLowerLoginUser()
    {
        return getLoginUser().toLowerCase(Locale.ENGLISH);
    }

    /**
     * Remembers the account that a login name signed in as.
     */
    public void setAccountAndRealAccount(String loginName, String account)
    {
        // A null login name becomes part of the key as the text "null", since string concatenation
        // turns null into "null".
        getPreferences().edit().putString(REAL_ACCOUNT + loginName, account).commit();
    }

    /**
     * @return the account that the login name last signed in as, the login name itself if none
     */
    public String getRealAccountWithAccount(String loginName)
    {
        // Example: with no mapping stored for "bob" this returns "bob".
        return getPreferences().getString(REAL_ACCOUNT + loginName, loginName);
    }

    public String getIsUseAnyofficeSso()
    {
        // Kept as a string and read as "" while unset.
        return getPreferences().getString(USE_ANYOFFICE_SSO, "");
    }

    public void setUseAnyofficeSso(String value)
    {
        getPreferences().edit().putString(USE_ANYOFFICE_SSO, value).commit();
    }

    /**
     * @param def the value while none is stored
     */
    public String getIsOpenHttpsCertiCheck(String def)
    {
        // Example: with nothing stored, getIsOpenHttpsCertiCheck("1") returns "1".
        return getPreferences().getString(HTTPS_CERT_CHECK, def);
    }

    public void setUseHttpsCertiCheck(String value)
    {
        getPreferences().edit().putString(HTTPS_CERT_CHECK, value).commit();
    }

    private String[] getRingtone(String prefix, String account)
    {
        // Null when no ringtone is stored for the account under this prefix.
        String value = getPreferences().getString(prefix + account, null);
        // The limit -1 keeps trailing empty parts: "name\n" reads back as two parts, "name" and
        // "".
        return value == null ? null : value.split(RINGTONE_SEPARATOR, -1);
    }

    private void setRingtone(String prefix, String account, String[] ringtone)
    {
        SharedPreferences.Editor editor = getPreferences().edit();
        // A null ringtone removes the key, so the next read returns null.
        if (ringtone == null)
        {
            editor.remove(prefix + account);
        }
        else
        {
            // The parts must not contain a newline themselves, or they read back as more parts
            // than were stored.
            editor.putString(prefix + account, TextUtils.join(RINGTONE_SEPARATOR, ringtone));
        }
        // One commit serves both the remove and the put.
        editor.commit();
    }

    public String[] getCallRingtone(String account)
    {
        // The four ringtone kinds share getRingtone and setRingtone and differ only in their key
        // prefix.
        return getRingtone(CALL_RINGTONE, account);
    }

    public void setCallRingtone(String account, String[] ringtone)
    {
        setRingtone(CALL_RINGTONE, account, ringtone);
    }

    public String[] getMsgRingtone(String account)
    {
        return getRingtone(MSG_RINGTONE, account);
    }

    public void setMsgRingtone(String account, String[] ringtone)
    {
        setRingtone(MSG_RINGTONE, account, ringtone);
    }

    public String[] getNoticeRingtone(String account)
    {
        return getRingtone(NOTICE_RINGTONE, account);
    }

    public void setNoticeRingtone(String account, String[] ringtone)
    {
        setRingtone(NOTICE_RINGTONE, account, ringtone);
    }

    public String[] getMailboxRingtone(String account)
    {
        return getRingtone(MAILBOX_RINGTONE, account);
    }

    public void setMailboxRingtone(String account, String[] ringtone)
    {
        setRingtone(MAILBOX_RINGTONE, account, ringtone);
    }

    public int getFirstloginMsg(String key)
    {
        // Reads 0 while nothing is stored for the key.
        return getPreferences().getInt(FIRST_LOGIN_MSG + key, 0);
    }

    public void setFirstloginMsg(String key, int value)
    {
        getPreferences().edit().putInt(FIRST_LOGIN_MSG + key, value).commit();
    }

    /**
     * @param def the mode while none is stored for the account
     */
    public int getPowerMode(String account, int def)
    {
        // The account passed here must be the real account, as setPowerMode stores under that
        // name.
        return getPreferences().getInt(POWER_MODE + account, def);
    }

    /**
     * Stores the mode of the account that signs in.
     */
    public void setPowerMode(int mode)
    {
        // The key uses the real account of the current login user: if "bob" signed in as "b001",
        // the mode goes under "powermode_b001".
        getPreferences().edit().putInt(POWER_MODE + getRealAccountWithAccount(getLoginUser()), mode).commit();
    }

    /**
     * VoIP is on for an account until it is switched off.
     */
    public boolean isVoIPSwitchFlag(String account)
    {
        // True while unset for the account.
        return getPreferences().getBoolean(VOIP_SWITCH + account, true);
    }

    public void setVoIPSwitchFlag(String account, Boolean flag)
    {
        // A null flag is stored as false, which differs from the unset default of true.
        getPreferences().edit().putBoolean(VOIP_SWITCH + account, Boolean.TRUE.equals(flag)).commit();
    }

    public void clearOprNotify()
    {
        getPreferences().edit().remove(OPRNOTIFY).commit();
    }

    /**
     * The password is kept by CommonVariables.
     */
    public void removePwd()
    {
        // Touches no preference key.
        CommonVariables.getIns().setPassword("");
    }

    /**
     * @param all true: forgets every setting; false: only the last account and its password
     */
    public void clearAccount(boolean all)
    {
        if (all)
        {
            // Removes every key, including the per-account ringtones, modes and account mappings.
            getPreferences().edit().clear().commit();
            return;
        }
        // Only the last login user is removed; the other settings and the per-account keys stay.
        getPreferences().edit().remove(LOGINUSER).commit();
        removePwd();
    }

    /*
     * The server settings that older versions kept here: NetSettingActivity takes them over.
     */

    public boolean containsServerPort()
    {
        // A caller can tell a missing key apart from a stored one before removing it, as the
        // remove methods return the same value in both cases.
        return getPreferences().contains(SERVER_PORT);
    }

    public String removeServicePort()
    {
        // Returns null when no port string was stored.
        return removeString(SERVER_PORT);
    }

    public boolean containsServiceUrl()
    {
        return getPreferences().contains(SERVICE_URL);
    }

    public String removeServiceUrl()
    {
        return removeString(SERVICE_URL);
    }

    public boolean containsSvnAccount()
    {
        return getPreferences().contains(SVN_ACCOUNT);
    }

    public String removeSvnAccount()
    {
        return removeString(SVN_ACCOUNT);
    }

    public boolean containsSvnIp()
    {
        return getPreferences().contains(SVN_IP);
    }

    public String removeSvnIp()
    {
        return removeString(SVN_IP);
    }

    public boolean containsSvnPort()
    {
        return getPreferences().contains(SVN_PORT);
    }

    public String removeSvnPort()
    {
        return removeString(SVN_PORT);
    }

    public boolean containsSvnFlag()
    {
        return getPreferences().contains(SVN_FLAG);
    }

    public boolean removeSvnFlag()
    {
        // Returns false both when the flag is absent and when false was stored; containsSvnFlag
        // tells the two apart.
        boolean flag = getPreferences().getBoolean(SVN_FLAG, false);
        getPreferences().edit().remove(SVN_FLAG).commit();
        return flag;
    }

    private String removeString(String key)
    {
        // Reads the value first, so the caller still gets what was stored after the key is gone.
        String value = getPreferences().getString(key, null);
        // Removed whether or not a value was present.
        getPreferences().edit().remove(key).commit();
        return value;
    }
}
