/*
 * Maps numeric SDK error codes to user-facing login error messages in three tables: English,
 * Simplified Chinese and Traditional Chinese. A static initializer fills all three tables with the
 * same set of codes when the class loads. The two setters can then add or replace entries in the
 * English and Simplified Chinese tables. getErrMsgByErrCode picks one table from the default
 * locale's country on every call and returns the stored text, or null when that table has no
 * entry. All state is static, so every instance returned by getInstance shares the same tables.
 */
package com.huawei.anyoffice.sdk;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Lint suggests SparseArray for maps keyed by Integer; the warning is suppressed so the tables
 * stay HashMap, which is also the type the setters accept.
 */
@SuppressLint("UseSparseArrays")
public class CommonErrorCode {
    /**
     * No table has an entry for 0, so getErrMsgByErrCode(0) returns null rather than a success
     * text.
     */
    public static final int INIT_OK = 0;

    /**
     * Only some of these constants have messages. For example, -12 (SVN_UDPS_TUNNEL_BLOCK), -1004,
     * -1005 and -3001 appear in no table, so looking them up returns null unless a setter adds
     * them.
     */
    public static final int ANYOFFICE_ERROR_COMMON_REQUIRE_APPAUTHEN = -1002; // app校验失败
    public static final int ANYOFFICE_ERROR_LOGIN_MISTAKE_ERR = -1; // 登录过程失败
    public static final int ANYOFFICE_ERROR_LOGIN_RELOGINCAUSE_HIWORK_IPDENY = -2; // 禁止ip登录
    public static final int ANYOFFICE_ERROR_COMMON_INVALID_PROXY = -3; // 网关不可用
    public static final int ANYOFFICE_ERROR_CONMON_TLS_SHAKEHAND_FAILED = -4; // TLS握手失败，请检查网络后重新登录
    public static final int ANYOFFICE_ERROR_LOGIN_USERINFO_ERR = -5; // 获取登录后信息错误
    public static final int ANYOFFICE_ERROR_COMMON_REQUIRE_GET_POLICY = -1004; // 获取应用策略失败
    public static final int SVN_UDPS_TUNNEL_BLOCK = -12; // udp通道被阻断
    public static final int SVN_USER_EXCEED_LIMIT = -7; // svn用户数超过码票上限
    public static final int ANYOFFICE_ERROR_COMMON_VERSION_MISSMATCH = -1006; // 版本不匹配问题。
    public static final int ANYOFFICE_ERROR_LOGIN_CHECKBIND_ERROR = -5015; // 设备注册检查失败
    /**
     * Its messages contain positional placeholders %1$s and %2$s; getErrMsgByErrCode returns the
     * template unfilled, so the caller must pass it through String.format with two arguments.
     */
    public static final int ANYOFFICE_ERROR_LOGIN_IS_REGISTERED_BY_OTHER = -5003 ; // 设备已被其他用户注册，请取消注册后再登录
    public static final int ANYOFFICE_ERROR_LOGIN_IS_NOT_REGISTERED = -5005; // 登录失败，您的设备尚未注册

    /**
     * Its messages carry one %1$s placeholder, which the caller fills with String.format after
     * lookup.
     */
    public static final int ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED = -4302; //AnyOffice未安装

    public static final int ANYOFFICE_ERROR_COMMON_INVALID_PARAMETER = -1007; // 无效参数错误
    public static final int ANYOFFICE_ERROR_COMMON_REQUIRE_USERAUTHEN = -1003; // 需要用户认证
    public static final int ANYOFFICE_ERROR_COMMON_REQUIRE_LOGIN = -1005;
    public static final int ANYOFFICE_ERROR_COMMON_NOFUNCTION = -1008; // 用户无权限，请稍后重试

    public static final int ANYOFFICE_ERROR_APP_INVALID_APPID = -2001; // 无效的appid错误码
    public static final int SVN_VERIFY_CLIENT_CERT_ERR = -14; // svn客户端证书验证失败
    public static final int ANYOFFICE_ERROR_COMMON_UNINITIALIZED = -1001;
    public static final int SVN_SERVER_VERIFY_FAILED = -13;
    public static final int ANYOFFICE_ERROR_COMMON_GATEWAY_EXCEPTION = -99; //邮箱服务器连接失败
    public static final int SVN_TUNNEL_CLOSED = -11;
    public static final int ANYOFFICE_ERROR_APP_INVALID_SIGNATURE = -2002; // 无效的签名错误码
    public static final int ANYOFFICE_ERROR_COMMON_INTERNAL_EXCEPTION = -100;
    public static final int ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME = -8;
    public static final int ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME_PASSWD = -10;
    public static final int ANYOFFICE_ERROR_LOGIN_NO_PASSWD = -9;
    public static final int ANYOFFICE_ERROR_LOGIN_HIWORK_PUB_USEROVERTOP = -15;
    public static final int ANYOFFICE_ERROR_LOGIN_HIWORK_USERLOCKED = -16;
    public static final int ANYOFFICE_ERROR_LOGIN_ACCOUNT_SPECIFICATION_ERROR = -30;  //用户名规格校验失败

    public static final int ANYOFFICE_ERROR_LOGIN_AUTH_FAILED = -20015;

    public static final int ANYOFFICE_ERROR_LOGIN_LICENSE_VISIT_LIMIT_ERR = -102; //license用户数量超过上限
    public static final int ANYOFFICE_ERROR_LOGIN_DB_CORRUPT = -104;
    public static final int ANYOFFICE_ERROR_LOGIN_EXCEPTION = -101;
    public static final int ANYOFFICE_ERROR_LOGIN_CHANGE_ACCOUNT = -96;
    public static final int ANYOFFICE_ERROR_ACCOUNT_FROZEN = -20012; //账号被冻结
    public static final int ANYOFFICE_ERROR_LOGINE_OFFLINE = -95;  // 长时间不登陆离线
    public static final int ANYOFFICE_ERROR_GATEWAY_REQUIRE_CONFIG = -3007; //网关没有配置
    public static final int ANYOFFICE_ERROR_GATEWAY_REQUIRE_USER = -3006; //网关没有配置用户
    public static final int ANYOFFICE_ERROR_GATEWAY_INVALID_TOKEN = -3001; //获取鉴权信息失败
    public static final int ANYOFFICE_ERROR_LOGIN_POLICY_ENC_CHANGED = -103; // 安全策略改变，请重新登录
    public static final int ANYOFFICE_ERROR_LOGIN_MAILISLOGIN_ANDCFGISCHANGED = -105; // 邮箱已登录，配置改变需要重新登录
    public static final int ANYOFFICE_ERROR_LOGIN_GATEWAY_PORT_ERR = -97;
    public static final int ANYOFFICE_ERROR_LOGIN_GATEWAY_ADDRESS_ERR = -98;
    public static final int ANYOFFICE_ERROR_ANYOFFICE_ROOT = -1011; // root无法登录anyoffice

    /**
     * Set on the first getInstance call and reused after that; the instance holds no fields of its
     * own, since all tables are static.
     */
    private static CommonErrorCode myErrorCode = null;
    /**
     * English table. It is used for every default country other than CN, MO, TW and HK, including
     * an empty country, and setEnMsgByErrorCode writes into it.
     */
    private static HashMap<Integer, String> sdkErrorStrings_en = new HashMap<Integer, String>();
    /**
     * Simplified Chinese table, chosen when the default country contains "CN"; setChMsgByErrorCode
     * writes into it.
     */
    private static HashMap<Integer, String> sdkErrorStrings_cn = new HashMap<Integer, String>();
    /**
     * Traditional Chinese table, chosen for MO, TW and HK. Neither setter writes here, so entries
     * added at run time never reach these locales, and its contents stay as the static block
     * leaves them.
     */
    private static HashMap<Integer, String> sdkErrorStrings_mo = new HashMap<>();

    static {
        // 英文
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_MISTAKE_ERR,
                "Sorry, an error occurred in the login process. If the login still fails "
                        + "after your restart the software, feed the problem back to us, and we will handle it as soon as possible.");
        // The static block runs once at class load, before any method can read the tables. A new
        // code needs an entry in each of the three tables, or lookups will return null in the
        // locales whose table lacks it.
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_RELOGINCAUSE_HIWORK_IPDENY,
                "Your IP address is forbidden to access the server. Failed to log in");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_COMMON_INVALID_PROXY,
                "The system is busy. Please log in later");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_CONMON_TLS_SHAKEHAND_FAILED,
                "Server connection failed. Please check the network connection.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_USERINFO_ERR,
                "Login failed, possibly because incorrect user name or password,password "
                        + "expiration or account locked");
        sdkErrorStrings_en.put(SVN_USER_EXCEED_LIMIT, "User certificate error");
        // Codes -8, -9 and -10 share one message in every table, so the text alone does not show
        // which of the three was returned.
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME, "The user name and password cannot be empty");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_NO_PASSWD, "The user name and password cannot be empty");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME_PASSWD, "The user name and password cannot be empty");

        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_HIWORK_PUB_USEROVERTOP,
                "The use of your account on multiple devices has reached the upper limit.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_HIWORK_USERLOCKED,
                "Incorrect password attempts exceed the limit. The account is locked");
        // The keys -17, -20, -90 and 20000 are literals with no named constant. Edit them by value
        // and keep them in step across all three tables; 20000 is the only positive key.
        sdkErrorStrings_en.put(-17,
                "Login failed because you are not in a valid user group");
        sdkErrorStrings_en.put(-20, "Login is not allowed during this period");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_ACCOUNT_SPECIFICATION_ERROR, "Account attributes invalid");
        sdkErrorStrings_en.put(-90,
                "You have not logged in to the application for a long time. Please contact the administrator");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_PORT_ERR,
                "Port is empty");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_ADDRESS_ERR,
                "Gateway address is empty");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_COMMON_GATEWAY_EXCEPTION,
                "Failed to connect to the mail server");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_COMMON_INTERNAL_EXCEPTION,
                "Failed to obtain the policy. Please contact the administrator");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_EXCEPTION,
                "Failed to log in. Please contact the administrator");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_LICENSE_VISIT_LIMIT_ERR,
                "The number of users exceeds the licensed capacity. Please contact the administrator");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_MAILISLOGIN_ANDCFGISCHANGED,
                "Configuration changed, exit and re-login");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_COMMON_REQUIRE_APPAUTHEN,
                "Failed to verify the app. Please download it from a formal way.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_COMMON_NOFUNCTION,
                "The user does not have the permission temporarily. Please try again later.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_IS_REGISTERED_BY_OTHER,
                "This device is registered by the account (%1$s). Contact the original account user and deregister " +
                        "the device in \"Terminal Manager\" using %2$s.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_IS_NOT_REGISTERED,
                "Failed to log in. Your device is not registered.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_CHECKBIND_ERROR,
                "Failed to log in. Device registration check failed.");
        sdkErrorStrings_en.put(20000,
                "The system is busy. Try later");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_ACCOUNT_FROZEN,
                "Cannot log in on this device. Please contact the administrator.");

        sdkErrorStrings_en.put(ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED,
                "Login failed,you have not installed %1$s.");
        sdkErrorStrings_en.put(ANYOFFICE_ERROR_ANYOFFICE_ROOT,
                "Security check is not passed. The root device is prohibited to log on.");

        sdkErrorStrings_en.put(ANYOFFICE_ERROR_LOGIN_AUTH_FAILED,
                "Authentication failed. Please check your account or password, or contact the administrator.");

        // 简体中文
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_MISTAKE_ERR,
                "抱歉，登录过程出错，如果您重启软件仍无法恢复，请将问题反馈给我们，我们将尽快处理");
        // Same codes as the English block, in Simplified Chinese; a few texts differ in detail
        // from their English versions, such as the one for -7.
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_RELOGINCAUSE_HIWORK_IPDENY, "IP地址受限，登录失败");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_COMMON_INVALID_PROXY, "系统繁忙，请稍候再试");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_CONMON_TLS_SHAKEHAND_FAILED, "服务器连接失败，请检查网络连接");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_USERINFO_ERR,
                "登录失败，可能原因是用户名或密码错误、密码过期或者帐号锁定");
        sdkErrorStrings_cn.put(SVN_USER_EXCEED_LIMIT, "证书验证失败");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME, "用户名和密码不能为空");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_NO_PASSWD, "用户名和密码不能为空");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME_PASSWD, "用户名和密码不能为空");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_HIWORK_PUB_USEROVERTOP, "您的账号已在多台终端使用，达到上限");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_HIWORK_USERLOCKED, "输入错误次数超过限制，用户帐号被锁定 ");
        sdkErrorStrings_cn.put(-17, "登录失败，未找到您所在的用户组");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_ACCOUNT_SPECIFICATION_ERROR, "账号规格校验有误 ");
        sdkErrorStrings_cn.put(-20, "不在系统允许登录时间范围内");
        sdkErrorStrings_cn.put(-90, "您已经长时间没有登录，请联系管理员");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_PORT_ERR, "端口号为空");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_ADDRESS_ERR, "网关地址为空");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_COMMON_GATEWAY_EXCEPTION, "邮箱服务器连接失败");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_COMMON_INTERNAL_EXCEPTION, "获取策略异常，请联系管理员");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_EXCEPTION, "登录失败，请联系管理员");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_LICENSE_VISIT_LIMIT_ERR, "license用户数量超过上限，请联系管理员");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_MAILISLOGIN_ANDCFGISCHANGED, "配置更改，请退出并重新登录");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_COMMON_REQUIRE_APPAUTHEN, "应用校验失败，请从正规途径重新下载应用");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_COMMON_NOFUNCTION, "用户暂无权限，请稍后重试");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_IS_REGISTERED_BY_OTHER,
                "该设备已被帐号(%1$s)注册，请联系原帐号使用人通过%2$s的“终端管理”解绑本设备");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_IS_NOT_REGISTERED,
                "登录失败，您的设备尚未注册");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_CHECKBIND_ERROR,
                "登录失败，设备注册检查未通过");
        sdkErrorStrings_cn.put(20000,
                "系统繁忙，请稍后再试");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_ACCOUNT_FROZEN,
                "终端已停用，请联系管理员");
        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED,
                "登录失败，您尚未安装%1$s。");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_ANYOFFICE_ROOT,
                "不符合安全策略，root设备禁止登录。");

        sdkErrorStrings_cn.put(ANYOFFICE_ERROR_LOGIN_AUTH_FAILED,
                "认证失败，请确认用户名密码是否正确，或联系管理员");

        // 繁体版
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_MISTAKE_ERR,
                "抱歉，登錄過程出錯，如果您重啟軟件仍無法恢復，請將問題反饋給我們，我們將盡快處理");
        // Traditional Chinese version of the same code set, read for MO, TW and HK countries.
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_RELOGINCAUSE_HIWORK_IPDENY, "IP地址受限，登錄失敗");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_COMMON_INVALID_PROXY, "系統繁忙，請稍候再試");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_CONMON_TLS_SHAKEHAND_FAILED, "服務器連接失敗，請檢查網絡連接");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_USERINFO_ERR,
                "登錄失敗，可能原因是用戶名或密碼錯誤、密碼過期或者帳號鎖定");
        sdkErrorStrings_mo.put(SVN_USER_EXCEED_LIMIT, "證書驗證失敗");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME, "用戶名和密碼不能爲空");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_NO_PASSWD, "用戶名和密碼不能爲空");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_HIWORK_NO_USRNAME_PASSWD, "用戶名和密碼不能爲空");

        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_HIWORK_PUB_USEROVERTOP, "您的賬號已在多台終端使用，達到上限");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_HIWORK_USERLOCKED, "輸入錯誤次數超過限制，用戶帳號被鎖定 ");
        sdkErrorStrings_mo.put(-17, "登錄失敗，未找到您所在的用戶組");

        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_ACCOUNT_SPECIFICATION_ERROR, "賬號規格校驗有誤 ");
        sdkErrorStrings_mo.put(-20, "不在系統允許登錄時間範圍內");
        sdkErrorStrings_mo.put(-90, "您已經長時間沒有登錄，請聯系管理員");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_PORT_ERR, "端口號爲空");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_GATEWAY_ADDRESS_ERR, "網關地址爲空");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_COMMON_GATEWAY_EXCEPTION, "郵箱服務器連接失敗");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_COMMON_INTERNAL_EXCEPTION, "獲取策略異常，請聯系管理員");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_EXCEPTION, "登錄失敗，請聯系管理員");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_LICENSE_VISIT_LIMIT_ERR, "license用戶數量超過上限，請聯系管理員");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_MAILISLOGIN_ANDCFGISCHANGED, "配置更改，請退出並重新登錄");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_COMMON_REQUIRE_APPAUTHEN, "應用校驗失敗，請從正規途徑重新下載應用");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_COMMON_NOFUNCTION, "用戶暫無權限，請稍後重試");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_IS_REGISTERED_BY_OTHER,
                "該設備已被帳號(%1$s)註冊，請聯系原帳號使用人通過%2$s的“終端管理”註銷本設備");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_IS_NOT_REGISTERED,
                "登錄失敗，您的設備未註冊");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_CHECKBIND_ERROR,
                "登錄失敗，設備註冊檢查未通過");
        sdkErrorStrings_mo.put(20000, "系統繁忙，請稍後再試");

        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_ACCOUNT_FROZEN,
                "終端已停用，請聯系管理員");
        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_ANYOFFICE_NOT_INSTALLED,
                "登錄失敗，您尚未安裝%1$s。");

        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_ANYOFFICE_ROOT,
                "不符合安全性原則，root設備禁止登錄。");

        sdkErrorStrings_mo.put(ANYOFFICE_ERROR_LOGIN_AUTH_FAILED,
                "認證失敗，請確認用戶名密碼是否正確，或聯系管理員");
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls. Since
     * the tables are static, any instance gives the same results.
     */
    public static CommonErrorCode getInstance() {
        if (null == myErrorCode) {
            myErrorCode = new CommonErrorCode();
        }
        return myErrorCode;
    }

    /**
     * 设置 错误码对应中文描述
     *
     * @param mapCn 错误码->错误信息
     */
    public void setChMsgByErrorCode(HashMap<Integer, String> mapCn) {
        // A null map is ignored without error. Each entry replaces the text for an existing code
        // or adds a new code, for example {-1: "X"} overrides the built-in -1 text and {-12: "Y"}
        // gives -12 a message for the first time. Changes are global and last until the process
        // ends.
        if (null != mapCn) {
            for (Map.Entry<Integer, String> entry : mapCn.entrySet()) {
                sdkErrorStrings_cn.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 设置 错误码对应英文描述
     *
     * @param mapEn 错误码->错误信息
     */
    public void setEnMsgByErrorCode(HashMap<Integer, String> mapEn) {
        // Works like the Chinese setter on the English table. Because that table is the fallback
        // for all other countries, an override here is seen in locales such as en_US or fr_FR, but
        // not in zh_CN or zh_TW.
        if (null != mapEn) {
            for (Map.Entry<Integer, String> entry : mapEn.entrySet()) {
                sdkErrorStrings_en.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Reads the default locale on every call without caching, so a locale change at run time takes
     * effect on the next lookup. Only the country is checked, never the language: en_CN gives
     * Simplified Chinese and zh_HK gives Traditional Chinese, while zh with no country gives
     * English. A code missing from the chosen table returns null, so callers must handle null.
     */
    public String getErrMsgByErrCode(int errorCode) {
        // contains is used instead of equals; with two-letter country codes the two give the same
        // result.
        if (Locale.getDefault().getCountry().contains("CN")) {
            return sdkErrorStrings_cn.get(errorCode);
        } else if (Locale.getDefault().getCountry().contains("MO")
                || Locale.getDefault().getCountry().contains("TW")
                || Locale.getDefault().getCountry().contains("HK")) {
            // MO, TW and HK all share one table, so the three regions cannot be given different
            // texts.
            return sdkErrorStrings_mo.get(errorCode);
        } else {
            // Any country not matched above, including an empty one, falls through to English.
            return sdkErrorStrings_en.get(errorCode);
        }
    }
}
