/*
 * Stand-in for the native single sign-on store of the device management (MDM) that the company
 * apps share: the account and passwords that one app writes, another reads back. It keeps them in
 * this process.
 */
package com.huawei.module.anyoffice;

import java.util.HashMap;
import java.util.Map;

public class W3SsoMDM {
    private static final Map<String, String> STORE = new HashMap<>();

    /**
     * The native library is not loaded; the store lives in this process.
     */
    public void loadLibrary() {
    }

    private static synchronized String get(String key) {
        String value = STORE.get(key);
        return value == null ? "" : value;
    }

    private static synchronized void put(String key, String value) {
        STORE.put(key, value == null ? "" : value);
    }

    public static String getMDMAccount() {
        return get("account");
    }

    public static void setMDMAccount(String account) {
        put("account", account);
    }

    public static String getMDMPValue() {
        return get("pvalue");
    }

    public static void setMDMPValue(String value) {
        put("pvalue", value);
    }

    public static String getMDMAdDomainPValue() {
        return get("addomain_pvalue");
    }

    public static void setMDMAdDomainPValue(String value) {
        put("addomain_pvalue", value);
    }

    public static void setMDMRsaMjetPValue(String value) {
        put("rsa_mjet_pvalue", value);
    }

    public static void setMDMRsaMcloudPValue(String value) {
        put("rsa_mcloud_pvalue", value);
    }

    /**
     * The password is marked for the other apps to take over.
     */
    public static void setMDMPValueSYN() {
        put("pvalue_syn", get("pvalue"));
    }

    public static void setMDMMCloudPValue() {
        put("mcloud_pvalue", get("pvalue"));
    }

    public static void setMDMMCloudPValueSYN() {
        put("mcloud_pvalue_syn", get("mcloud_pvalue"));
    }

    public static void setHwSsoMdmModifyTimestap() {
        put("modify_timestamp", String.valueOf(System.currentTimeMillis()));
    }

    public static void setMDMLastWriteApp(String app) {
        put("last_write_app", app);
    }
}
