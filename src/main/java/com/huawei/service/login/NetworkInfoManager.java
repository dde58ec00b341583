/*
 * Keeps network settings per type string (address, port, account, password value and on/off
 * switches) in memory, backed by preferences read and written through CommonVariables. Small
 * manager classes map each type to its preference key, and a type without a mapping reads as an
 * empty string, port -1 or false. Reads go through getNetworkInfoData, which loads an entry from
 * preferences and caches it on first use. getIpList and getPortList also resolve the stored host
 * into a server list when none is cached. The single-field setters update the cached entry if
 * there is one and then write the preference, while server lists live only in memory.
 */
package com.huawei.service.login;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.config.PackageConfiguration;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.login.ServerInfo;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.network.LoginAddress;
import com.huawei.utils.IPAddress;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkInfoManager {
    /**
     * Type keys used by callers and by the preference-key maps below; MAA_INFO, REVERSE_PROXY_INFO
     * and PUSH_INFO appear in none of those maps, so their preference reads fall back to an empty
     * string, -1 or false.
     */
    public static final String AUT_SERVER_INFO = "aut_server_info";
    public static final String MAA_INFO = "maa_info";
    public static final String PROXY_INFO = "proxy_info";
    public static final String REVERSE_PROXY_INFO = "reverse_proxy_info";
    public static final String PUSH_INFO = "push_info";
    public static final String SVN_INFO = "svn_info";
    /**
     * Maps a type to the boolean preference saying whether authentication is on for it; only
     * PROXY_INFO has one.
     */
    private static final Map<String, String> NETWORK_AUTH_OPEN_PREFERENCES_MAP = new HashMap();

    /**
     * Maps a type to the boolean preference saying whether that type is enabled; only SVN_INFO and
     * PROXY_INFO are listed.
     */
    private static final Map<String, String> NETWORK_OPEN_PREFERENCES_MAP;

    /**
     * Single shared instances that turn a type into address, port, account and password preference
     * keys.
     */
    private static final NetworkManager<String> ADDRESS_MANAGER;

    private static final PortManager PORT_MANAGER;

    private static final NetworkManager<String> ACCOUNT_MANAGER;

    private static final NetworkManager<String> PWD_MANAGER;

    /**
     * Maps a preference key to a string resource holding its default value; keys not listed get an
     * empty default from getDefaultValue.
     */
    private static final Map<String, Integer> DEF_PREFERENCES_MAP;

    /**
     * Created at the end of the static block, after every static map above has been filled.
     */
    private static NetworkInfoManager ins;
    /**
     * Cache of entries per type; the setters below change these objects in place, while
     * getNetworkInfoData hands out clones.
     */
    private final Map<String, NetworkInfoData> networkInfoDataMap = new HashMap();
    /**
     * Once a type has an entry here, it overrides the stored preference in isNetworkOpen.
     */
    private final Map<String, Boolean> networkInfoSwitch = new HashMap();

    private final Map<String, Boolean> networkInfoAuthSwitch = new HashMap();

    /**
     * Resolved lazily by getAutServerType and then kept until saveAutServerType replaces it.
     */
    private AutServerType autServerType;

    private NetworkInfoDataHelper networkInfoDataHelper = new NetworkInfoDataHelper();

    private NetWorkInfoParser netWorkInfoParser = new NetWorkInfoParser();
    static {
        NETWORK_AUTH_OPEN_PREFERENCES_MAP.put(PROXY_INFO,
                "enableauthproxy");
        NETWORK_OPEN_PREFERENCES_MAP = new HashMap<>();
        NETWORK_OPEN_PREFERENCES_MAP.put(SVN_INFO,
                "enablesvn");
        NETWORK_OPEN_PREFERENCES_MAP.put(PROXY_INFO,
                "enableproxy");
        ADDRESS_MANAGER = new AddressManager();
        PORT_MANAGER = new PortManager();
        ACCOUNT_MANAGER = new AccountManager();
        PWD_MANAGER = new PwdManager();

        DEF_PREFERENCES_MAP = new HashMap();

        DEF_PREFERENCES_MAP.put("serviceurl", R.string.login_default_address);

        DEF_PREFERENCES_MAP.put("serviceport", R.string.login_default_port);

        DEF_PREFERENCES_MAP.put("svnServerAddress", R.string.login_default_svn_address);
        DEF_PREFERENCES_MAP.put("svnServerPort", R.string.login_default_svn_port);

        DEF_PREFERENCES_MAP.put("enablesvn", R.string.use_anyoffice_svn);

        ins = new NetworkInfoManager();
    }

    private NetworkInfoManager() {

    }

    public static NetworkInfoManager getIns() {
        return ins;
    }

    /**
     * Looks up the resource id for a preference key and reads that string; a key without an entry
     * yields an empty string, not null.
     */
    private static String getDefaultValue(String preferences) {
        Integer defValue = DEF_PREFERENCES_MAP.get(preferences);
        if (defValue == null) {
            return "";
        }

        return LocContext.getString(defValue);
    }

    /**
     * For MAA_INFO the address preference reads as empty and the port as -1, so no lookup happens
     * and only a list stored earlier through saveMAAServerAddressInfo is returned.
     */
    public String[] getIpList(String type) {
        NetworkInfoData networkInfoData = parseAndSaveNetInfo(type);
        return networkInfoData.getIpArray();
    }

    public int[] getPortList(String type) {
        NetworkInfoData networkInfoData = parseAndSaveNetInfo(type);
        return networkInfoData.getPortArray();
    }

    /**
     * Reads the list from a clone of the cached entry without starting a resolution, unlike
     * getIpList and getPortList.
     */
    public List<ServerInfo> getServerInfos(String type) {
        return networkInfoDataHelper.getServerInfos(type);
    }

    /**
     * Resolution runs only when the cached entry has no servers and the stored address and port
     * pass isAddressAndPortLegal; parseAndSaveServerInfo stores the new list in the cached entry,
     * and setServerInfos copies it onto the clone obtained above so this call returns it too.
     */
    private NetworkInfoData parseAndSaveNetInfo(String type) {
        NetworkInfoManager networkInfoManager = NetworkInfoManager.getIns();
        NetworkInfoData networkInfoData = networkInfoManager.getNetworkInfoData(type);
        List<ServerInfo> serverInfoList = networkInfoDataHelper.getServerInfos(type);
        String address = networkInfoDataHelper.getAddress(type);
        int port = networkInfoDataHelper.getPort(type);
        if (serverInfoList.isEmpty() && isAddressAndPortLegal(address, port)) {
            List<ServerInfo> serverInfos = parseAndSaveServerInfo(address, port, type);
            networkInfoDataHelper.setServerInfos(networkInfoData, serverInfos);
        }

        return networkInfoData;
    }

    /**
     * Port 0 passes; only -1, which PortManager returns for an unmapped type, is rejected.
     */
    private boolean isAddressAndPortLegal(String address, int port) {
        return !TextUtils.isEmpty(address) && (port != -1);
    }

    /**
     * Resolves the host into one or more addresses, pairs each one with the same port and stores
     * the list in the cached entry. Only a NORMAL address type is shuffled, so a host resolving to
     * three IPs may come back in a different order on each resolution, while other address types
     * keep the parser's order.
     */
    private List<ServerInfo> parseAndSaveServerInfo(String address, int port, String type) {
        IPAddress.Address address1 = netWorkInfoParser.parseHost2Ips(address);
        String[] shortAddresses = address1.getAddress();
        List<ServerInfo> serverInfoList = new ArrayList<>();
        for (String shortAddress : shortAddresses) {
            ServerInfo serverInfo = new ServerInfo(shortAddress, port);
            serverInfoList.add(serverInfo);
        }
        if (address1.addressType == IPAddress.AddressType.NORMAL) {
            Collections.shuffle(serverInfoList);
        }

        NetworkInfoManager.getIns().saveNetworkServerInfo(type, serverInfoList);
        return serverInfoList;
    }

    /**
     * The NetworkInfoData overload takes the matching field from the entry and delegates to the
     * single-value overload.
     */
    private interface NetworkManager<T> {
        void savePreference(String type, T info);

        void savePreference(String type, NetworkInfoData networkInfoData);

        T getPreference(String type);
    }

    /**
     * Account preferences exist only for SVN_INFO and PROXY_INFO.
     */
    private static class AccountManager implements NetworkManager<String> {
        static final Map<String, String> PREFERENCES_MAP = new HashMap<>();
        static {
            PREFERENCES_MAP.put(SVN_INFO, "svnAccount");
            PREFERENCES_MAP.put(PROXY_INFO, "proxyAccount");
        }

        @Override
        public void savePreference(String type, String info) {
            // A null account is never written, so the stored value stays as it was.
            if (info == null) {
                return;
            }
            String preferences = PREFERENCES_MAP.get(type);
            CommonVariables.getIns().saveStringPreferences(preferences, info);
        }

        @Override
        public void savePreference(String type, @NonNull NetworkInfoData networkInfoData) {
            savePreference(type, networkInfoData.getAccount());
        }

        @Override
        public String getPreference(String type) {
            String preferences = PREFERENCES_MAP.get(type);
            // Unmapped types such as AUT_SERVER_INFO read as an empty account.
            if (TextUtils.isEmpty(preferences)) {
                return "";
            }

            return CommonVariables.getIns().getStringPreferences(preferences);
        }
    }

    /**
     * Kept apart from NetworkManager because its values are ints rather than strings.
     */
    private static class PortManager {
        static final Map<String, String> PREFERENCES_MAP = new HashMap<>();

        static {
            PREFERENCES_MAP.put(AUT_SERVER_INFO, "serviceport");
            PREFERENCES_MAP.put(SVN_INFO, "svnServerPort");
            PREFERENCES_MAP.put(PROXY_INFO, "proxyServerPort");

        }

        void savePreference(String type, int port) {
            // Negative ports, including -1, are dropped so they never overwrite a stored port.
            if (port < 0) {
                return;
            }
            String preferences = PREFERENCES_MAP.get(type);
            CommonVariables.getIns().saveIntPreferences(preferences, port);
        }

        void savePreference(String type, @NonNull NetworkInfoData networkInfoData) {
            savePreference(type, networkInfoData.getPort());
        }

        int getPreference(String type) {
            String preferences = PREFERENCES_MAP.get(type);
            if (TextUtils.isEmpty(preferences)) {
                return -1;
            }
            // The default goes through StringUtil.stringToInt, so AUT_SERVER_INFO and SVN_INFO
            // fall back to their resource ports, while proxyServerPort has no resource and
            // converts an empty string.
            int defValue = StringUtil.stringToInt(getDefaultValue(preferences));

            return CommonVariables.getIns().getIntPreferences(preferences, defValue);
        }
    }

    /**
     * Inner class so its getters can reach getNetworkInfoData; each getter therefore reads a fresh
     * clone, and the setters act on whatever entry object they are handed.
     */
    private class NetworkInfoDataHelper {
        private String getAddress(String type) {
            return getNetworkInfoData(type).getAddress();
        }

        private void setAddress(NetworkInfoData networkInfoData, String address) {
            networkInfoData.setAddress(address);
        }

        private int getPort(String type) {
            return getNetworkInfoData(type).getPort();
        }

        private void setPort(NetworkInfoData networkInfoData, int port) {
            networkInfoData.setPort(port);
        }

        private String getAccount(String type) {
            return getNetworkInfoData(type).getAccount();
        }

        private void setAccount(NetworkInfoData networkInfoData, String account) {
            networkInfoData.setAccount(account);
        }

        private String getValue(String type) {
            return getNetworkInfoData(type).getValue();
        }

        private void setValue(NetworkInfoData networkInfoData, String value) {
            networkInfoData.setValue(value);
        }

        private List<ServerInfo> getServerInfos(String type) {
            return getNetworkInfoData(type).getServerInfos();
        }

        private void setServerInfos(NetworkInfoData networkInfoData, List<ServerInfo> serverInfos) {
            networkInfoData.setServerInfo(serverInfos);
        }
    }

    /**
     * Both mapped types also have an encryption-type key, so their passwords go through the
     * encrypted-string calls; the plain branch is reached only for a type missing from
     * ENCRYPT_PREFERENCES_MAP.
     */
    private static class PwdManager implements NetworkManager<String> {
        static final Map<String, String> PREFERENCES_MAP = new HashMap<>();

        static final Map<String, String> ENCRYPT_PREFERENCES_MAP = new HashMap<>();

        static {
            PREFERENCES_MAP.put(SVN_INFO, "svnPassword");
            PREFERENCES_MAP.put(PROXY_INFO, "proxyPassword");

            ENCRYPT_PREFERENCES_MAP.put(SVN_INFO, "password_svn_encrypt_type");
            ENCRYPT_PREFERENCES_MAP.put(PROXY_INFO, "password_proxy_encrypt_type");

        }

        @Override
        public void savePreference(String type, String info) {
            // As with accounts, a null password is not written.
            if (info == null) {
                return;
            }

            String encryptType = ENCRYPT_PREFERENCES_MAP.get(type);
            String preferences = PREFERENCES_MAP.get(type);
            if (TextUtils.isEmpty(encryptType)) {
                CommonVariables.getIns().saveStringPreferences(preferences, info);
            } else {
                CommonVariables.getIns().saveEncryptString(preferences,
                        encryptType, info);
            }
        }

        @Override
        public void savePreference(String type, @NonNull NetworkInfoData networkInfoData) {
            savePreference(type, networkInfoData.getValue());
        }

        @Override
        public String getPreference(String type) {
            String preferences = PREFERENCES_MAP.get(type);
            if (TextUtils.isEmpty(preferences)) {
                return "";
            }
            String encryptType = ENCRYPT_PREFERENCES_MAP.get(type);

            if (TextUtils.isEmpty(encryptType)) {
                return CommonVariables.getIns().getStringPreferences(preferences);
            } else {
                return CommonVariables.getIns().getEncryptString(preferences,
                        encryptType);
            }
        }
    }

    /**
     * Address reads fall back to the resource default for serviceurl and svnServerAddress;
     * proxyServerAddress has none and falls back to an empty string.
     */
    private static class AddressManager implements NetworkManager<String> {
        static final Map<String, String> PREFERENCES_MAP = new HashMap<>();
        static {
            PREFERENCES_MAP.put(AUT_SERVER_INFO, "serviceurl");
            PREFERENCES_MAP.put(SVN_INFO, "svnServerAddress");
            PREFERENCES_MAP.put(PROXY_INFO, "proxyServerAddress");
        }

        @Override
        public void savePreference(String type, String info) {
            if (info == null) {
                return;
            }
            String preferences = PREFERENCES_MAP.get(type);
            CommonVariables.getIns().saveStringPreferences(preferences, info);
        }

        @Override
        public void savePreference(String type, @NonNull NetworkInfoData networkInfoData) {
            savePreference(type, networkInfoData.getAddress());
        }

        @Override
        public String getPreference(String type) {
            String preferences = PREFERENCES_MAP.get(type);
            if (TextUtils.isEmpty(preferences)) {
                return "";
            }

            return CommonVariables.getIns().getStringPreferences(preferences, getDefaultValue(preferences));
        }
    }

    /**
     * Builds a new entry from preferences alone; for AUT_SERVER_INFO the account and password come
     * back empty because those managers have no key for it.
     */
    private NetworkInfoData getNetworkInfoPreferences(String type) {
        String address = ADDRESS_MANAGER.getPreference(type);
        int port = PORT_MANAGER.getPreference(type);
        String account = ACCOUNT_MANAGER.getPreference(type);

        String pwd = PWD_MANAGER.getPreference(type);

        return new NetworkInfoData(address, port, account, pwd);
    }

    /**
     * Each manager applies its own filter, so a null address, a negative port, a null account or a
     * null password is not written.
     */
    private void saveNetworkInfoPreferences(String type, NetworkInfoData networkInfoData) {
        ADDRESS_MANAGER.savePreference(type, networkInfoData);
        PORT_MANAGER.savePreference(type, networkInfoData);
        ACCOUNT_MANAGER.savePreference(type, networkInfoData);

        PWD_MANAGER.savePreference(type, networkInfoData);
    }

    /**
     * Loads and caches the entry on first access, then returns clone() of the cached entry rather
     * than the entry itself; change the cache through saveNetworkInfoData or the field setters.
     */
    public synchronized NetworkInfoData getNetworkInfoData(String type) {
        NetworkInfoData networkInfoData = networkInfoDataMap.get(type);
        if (networkInfoData == null) {
            networkInfoData = createNetworkInfoData(type);
        }

        return networkInfoData.clone();
    }

    /**
     * Replaces the map slot with a new entry read from preferences; both callers invoke it only
     * after finding no entry.
     */
    private synchronized NetworkInfoData createNetworkInfoData(String type) {
        NetworkInfoData networkInfoData = getNetworkInfoPreferences(type);
        networkInfoDataMap.put(type, networkInfoData);

        return networkInfoData;
    }

    /**
     * Caches networkInfoData.clone() rather than the caller's object and writes each field to
     * preferences; the server list is not written to preferences.
     */
    public synchronized void saveNetworkInfoData(String type, NetworkInfoData networkInfoData) {
        networkInfoDataMap.put(type, networkInfoData.clone());
        saveNetworkInfoPreferences(type, networkInfoData);
    }

    public synchronized String getNetworkAddress(String type) {
        return networkInfoDataHelper.getAddress(type);
    }

    /**
     * A null address is ignored. Changing the address clears the cached server list so the next
     * getIpList resolves the new host; when nothing is cached only the preference is written, and
     * the next read loads it from there.
     */
    public synchronized void saveNetworkAddress(String type, String address) {
        NetworkInfoData mNetworkInfoData = networkInfoDataMap.get(type);
        if (address == null) {
            return;
        }
        if (mNetworkInfoData != null) {
            networkInfoDataHelper.setAddress(mNetworkInfoData, address);
            mNetworkInfoData.clearServerInfo();
        }

        ADDRESS_MANAGER.savePreference(type, address);
    }

    public synchronized int getNetworkPort(String type) {
        return networkInfoDataHelper.getPort(type);
    }

    /**
     * Negative ports are ignored. The server list is cleared only when the port changes: with a
     * cached port of 8443, saving 8443 keeps the resolved list, while saving 443 drops it so the
     * next getIpList resolves again.
     */
    public synchronized void saveNetworkPort(String type, int port) {
        NetworkInfoData mNetworkInfoData = networkInfoDataMap.get(type);
        if (port < 0) {
            return;
        }
        if (mNetworkInfoData != null) {
            if (mNetworkInfoData.getPort() != port) {
                mNetworkInfoData.clearServerInfo();
            }
            networkInfoDataHelper.setPort(mNetworkInfoData, port);
        }

        PORT_MANAGER.savePreference(type, port);
    }

    /**
     * Hands the shared list to each entry's parseChildren and stores the result for the type in
     * memory only; an empty result leaves the existing list alone.
     */
    public void saveServerAddressInfo(String type, List<ServerInfo> serverInfos) {
        List<ServerInfo> parseServerInfos = new ArrayList<>();
        for (ServerInfo serverInfo : serverInfos) {
            serverInfo.parseChildren(parseServerInfos);
        }

        saveNetworkServerInfo(type, parseServerInfos);
    }

    /**
     * Like saveServerAddressInfo, but it also registers each entry's address with LoginAddress
     * together with its children's addresses, so a parent with two children is recorded with those
     * two addresses and both children join the stored list.
     */
    public void saveMAAServerAddressInfo(String type, List<ServerInfo> serverInfos) {
        List<ServerInfo> parseServerInfos = new ArrayList<>();
        for (ServerInfo serverInfo : serverInfos) {
            String address = serverInfo.getAddress();
            List<ServerInfo> childrenServerInfos = serverInfo.parseChildren();
            LoginAddress.getIns().addDomain(address, getIpList(childrenServerInfos));
            parseServerInfos.addAll(childrenServerInfos);
        }

        saveNetworkServerInfo(type, parseServerInfos);
    }

    private List<String> getIpList(List<ServerInfo> serverInfos) {
        List<String> ipList = new ArrayList<>();
        for (ServerInfo serverInfo : serverInfos) {
            String address = serverInfo.getAddress();
            ipList.add(address);
        }
        return ipList;
    }

    /**
     * A null or empty list is ignored, so a previous list survives; otherwise the cached entry is
     * created from preferences if missing and its list is replaced in place.
     */
    private synchronized void saveNetworkServerInfo(String type, List<ServerInfo> serverInfos) {
        if (serverInfos == null || serverInfos.isEmpty()) {
            return;
        }

        NetworkInfoData networkInfoData = networkInfoDataMap.get(type);
        if (networkInfoData == null) {
            networkInfoData = createNetworkInfoData(type);
        }

        networkInfoData.setServerInfo(serverInfos);
    }

    /**
     * Drops the whole cached entry, not only its servers, so the next read reloads address, port,
     * account and password from preferences.
     */
    public synchronized void removeNetworkServerInfo(String type) {
        networkInfoDataMap.remove(type);
    }

    public synchronized String getNetworkAccount(String type) {
        return networkInfoDataHelper.getAccount(type);
    }

    /**
     * Unlike address and port, a null account still reaches the cached entry, but AccountManager
     * skips writing it to preferences.
     */
    public synchronized void saveNetworkAccount(String type, String account) {
        NetworkInfoData mNetworkInfoData = networkInfoDataMap.get(type);
        if (mNetworkInfoData != null) {
            networkInfoDataHelper.setAccount(mNetworkInfoData, account);
        }

        ACCOUNT_MANAGER.savePreference(type ,account);
    }

    public synchronized String getNetworkValue(String type) {
        return networkInfoDataHelper.getValue(type);
    }

    /**
     * As with accounts, a null value updates only the cached entry.
     */
    public synchronized void saveNetworkValue(String type, String value) {
        NetworkInfoData mNetworkInfoData = networkInfoDataMap.get(type);
        if (mNetworkInfoData != null) {
            networkInfoDataHelper.setValue(mNetworkInfoData, value);
        }

        PWD_MANAGER.savePreference(type, value);
    }

    /**
     * Once saveNetworkAuthOpen has run for a type, its in-memory value wins; until then the
     * preference is read on every call.
     */
    public synchronized boolean isNetworkAuthOpen(String type) {
        Boolean isEnable = networkInfoAuthSwitch.get(type);
        if (isEnable == null) {
            return getNetworkAuthOpenPreferences(type);
        }

        return isEnable;
    }

    /**
     * Under the MAA server type the proxy counts as off, whatever its switch says.
     */
    public boolean isProxyEnable() {
        if (getAutServerType() == AutServerType.MAA) {
            return false;
        }
        return isNetworkOpen(PROXY_INFO);
    }

    /**
     * Needs both the proxy switch and its auth switch, and is false under MAA as well.
     */
    public boolean isProxyAuthEnable() {
        if (getAutServerType() == AutServerType.MAA) {
            return false;
        }
        return isNetworkOpen(PROXY_INFO) && isNetworkAuthOpen(PROXY_INFO);
    }

    public synchronized boolean isNetworkOpen(String type) {
        Boolean isEnable = networkInfoSwitch.get(type);
        if(isEnable == null) {
            return getNetworkOpenPreferences(type);
        }
        return isEnable;
    }

    private boolean getNetworkAuthOpenPreferences(String type) {
        String preferences = NETWORK_AUTH_OPEN_PREFERENCES_MAP.get(type);
        if (TextUtils.isEmpty(preferences)) {
            return false;
        }

        // The default is true only when the resource default text is exactly "1"; enableauthproxy
        // has no resource, so its default is false.
        boolean defValue = "1".equals(getDefaultValue(preferences));

        return CommonVariables.getIns().getBooleanPreferences(preferences, defValue);
    }

    private boolean getNetworkOpenPreferences(String type) {
        String preferences = NETWORK_OPEN_PREFERENCES_MAP.get(type);
        if (TextUtils.isEmpty(preferences)) {
            return false;
        }

        // Of the two keys only enablesvn has a resource default, so the proxy switch defaults to
        // false and the SVN switch to true only when that resource reads "1".
        boolean defValue = "1".equals(getDefaultValue(preferences));

        return CommonVariables.getIns().getBooleanPreferences(preferences, defValue);
    }

    /**
     * Sets the in-memory switch first so isNetworkAuthOpen stops reading preferences for this
     * type, then persists it.
     */
    public synchronized void saveNetworkAuthOpen(String type, boolean isOpen) {
        networkInfoAuthSwitch.put(type, isOpen);
        saveNetworkAuthOpenPreferences(type, isOpen);
    }

    public synchronized void saveNetworkOpen(String type, boolean isOpen) {
        networkInfoSwitch.put(type, isOpen);
        saveNetworkOpenPreferences(type, isOpen);
    }

    private void saveNetworkAuthOpenPreferences(String type, boolean isOpen) {
        String preferences = NETWORK_AUTH_OPEN_PREFERENCES_MAP.get(type);
        CommonVariables.getIns().saveBooleanPreferences(preferences, isOpen);
    }

    private void saveNetworkOpenPreferences(String type, boolean isOpen) {
        String preferences = NETWORK_OPEN_PREFERENCES_MAP.get(type);
        CommonVariables.getIns().saveBooleanPreferences(preferences, isOpen);
    }

    /**
     * Caches the type and persists its number, for example UPORTAL is stored as 2; a null argument
     * would fail at value().
     */
    public synchronized void saveAutServerType(AutServerType autServerType) {
        Logger.debug("eSpaceService", "saveAutServerType : " + autServerType);
        this.autServerType = autServerType;
        CommonVariables.getIns().saveAutServerType(autServerType.value());
    }

    /**
     * Resolution order is the package check below, then the cached value, then the stored number,
     * and the package default if that number is -1; the result of createAutServerType is cached,
     * so later calls skip preferences.
     */
    public synchronized AutServerType getAutServerType() {
        //UC打包直接返回MAA，不取sp
        if (PackageConfiguration.isHuaweiUC()) {
            return AutServerType.MAA;
        }
        if (autServerType == null) {
            int autServerTypeValue = CommonVariables.getIns().getAutServerType();
            if (autServerTypeValue == -1) {
                autServerTypeValue = PackageConfiguration.getAutServerType();
            }
            autServerType = AutServerType.createAutServerType(autServerTypeValue);
        }
        return autServerType;
    }

    /**
     * Only UPORTAL returns true; UNKNOWN and MAA do not.
     */
    public boolean isUportalLogin() {
        return getAutServerType().equals(AutServerType.UPORTAL);
    }

    /**
     * The numbers match what saveAutServerType persists and what createAutServerType reads back.
     */
    public enum AutServerType {
        UNKNOWN(0),
        MAA(1),
        UPORTAL(2);
        private int serverTypeValue;
        AutServerType(int serverTypeValue) {
            this.serverTypeValue = serverTypeValue;
        }

        public int value() {
            return serverTypeValue;
        }

        /**
         * Any number other than 1 or 2, including 0 and -1, maps to UNKNOWN.
         */
        public static AutServerType createAutServerType(int type) {
            switch (type) {
                case 1:
                    return MAA;
                case 2:
                    return UPORTAL;
                default:
                    return UNKNOWN;
            }
        }
    }
}
