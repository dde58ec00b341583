/*
 * Static helpers that take parts of the uPortal sign-in answer and write them into CommonVariables
 * preferences under fixed keys, or, for the deployment mode, into UportalConnectManager. Each save
 * overwrites the earlier value under its key.
 */
package com.huawei.uportal;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.tup.login.LoginAuthorizeSiteInfo;
import com.huawei.uportal.data.ConfDeployMode;
import com.huawei.utils.JsonResolveUtil;
import com.huawei.voip.data.VOIPConfigParamsData;

import java.util.List;

/**
 * Keeps the call and conference settings that the uPortal sign-in answers with, in the settings
 * that the call module reads.
 */
public final class UportalLoginRespDataSaver {
    /**
     * Public so that readers of these preferences use the same key strings.
     */
    public static final String SIP_REQUEST_URI = "sipRequestUri";

    public static final String SIP_PASSWORD_TYPE = "sipPasswordType";

    public static final String SIP_URI = "sipUri";

    public static final String SIP_MULTI_SERVER = "sipMultiServer";

    private UportalLoginRespDataSaver() {
    }

    /**
     * Sites of older servers leave out their server count; the count is taken from the list.
     */
    public static void preHandleUri(List<LoginAuthorizeSiteInfo> siteInfos) {
        for (LoginAuthorizeSiteInfo siteInfo : siteInfos) {
            // Example: a site with three access servers and count 0 gets count 3; a null server
            // list, or a positive count even if it is wrong, is left as is.
            if (siteInfo.getAccessServer() != null && siteInfo.getNumOfServer() <= 0) {
                siteInfo.setNumOfServer(siteInfo.getAccessServer().size());
            }
        }
    }

    public static void saveSipRequestUri(String requestUri) {
        CommonVariables.getIns().saveStringPreferences(SIP_REQUEST_URI, requestUri);
    }

    public static void saveSipAuthorizeResult(String account, String password, String domain, int passwordType) {
        // Account, password and domain go under keys owned by VOIPConfigParamsData; the password
        // type goes under this class's own key.
        CommonVariables.getIns().saveStringPreferences(VOIPConfigParamsData.VOIP_NUMBER, account);
        CommonVariables.getIns().saveStringPreferences(VOIPConfigParamsData.VOIPPASSWORD, password);
        CommonVariables.getIns().saveStringPreferences(VOIPConfigParamsData.DOMAIN, domain);
        CommonVariables.getIns().saveIntPreferences(SIP_PASSWORD_TYPE, passwordType);
    }

    public static void saveLoginMultiServerInfo(Object servers) {
        // Null saves an empty string; anything else is saved as its Gson JSON text.
        CommonVariables.getIns().saveStringPreferences(SIP_MULTI_SERVER,
                servers == null ? "" : JsonResolveUtil.beanToJsonByGson(servers));
    }

    /**
     * The SIP servers are kept as one text, each followed by ';'.
     */
    public static void saveSipUri(List<String> sipUris) {
        StringBuilder builder = new StringBuilder();
        // Null or empty entries are skipped. Example: [a, "", b] saves "a;b;". The list itself
        // must not be null.
        for (String uri : sipUris) {
            if (!TextUtils.isEmpty(uri)) {
                builder.append(uri).append(';');
            }
        }
        CommonVariables.getIns().saveStringPreferences(SIP_URI, builder.toString());
    }

    public static void saveConfInfo(int deployMode) {
        // The int goes through ConfDeployMode.get before it is stored.
        UportalConnectManager.getIns().setConfDeployMode(ConfDeployMode.get(deployMode));
    }
}
