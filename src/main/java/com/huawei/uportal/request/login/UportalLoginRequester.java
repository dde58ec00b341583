/*
 * Logs in to the uportal server and spreads the authorize result across global managers: token,
 * SIP account and servers, auth server address, conference type, MAA disaster-recovery maps, and
 * push and reverse-proxy addresses. getJsonData chooses ticket or normal authentication by whether
 * the network info carries a token. onResponse marks the conference control module uninitialised,
 * then either saves the result through saveAuthorizeResult or, on an auth error, builds a
 * password-reset URL, and finally passes the code and URL to the connect callback. saveSiteInfos
 * orders each site's access servers with the main site first and keeps at most three per site.
 */
package com.huawei.uportal.request.login;

import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.login.ServerInfo;
import com.huawei.data.login.UportalLoginContent;
import com.huawei.data.login.dr.MAADisasterRecoveryUtils;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.HttpCloudHandler;
import com.huawei.media.R;
import com.huawei.network.LoginAddress;
import com.huawei.service.login.LoginState;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.LoginShare;
import com.huawei.tup.confctrl.ConfctrlConfEnvType;
import com.huawei.tup.login.LoginAccessServer;
import com.huawei.tup.login.LoginAuthType;
import com.huawei.tup.login.LoginAuthorize;
import com.huawei.tup.login.LoginAuthorizeParam;
import com.huawei.tup.login.LoginAuthorizeSiteInfo;
import com.huawei.tup.login.LoginOnUportalAuthorizeResult;
import com.huawei.tup.login.LoginSingleServerInfo;
import com.huawei.tup.login.LoginSrcOfPswType;
import com.huawei.tup.login.LoginUportalAuthorizeResult;
import com.huawei.uportal.ConfDataUrlManager;
import com.huawei.uportal.StgConnectManager;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalLoginRespDataSaver;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.base.UportalConfBaseRequester;
import com.huawei.uportal.request.conference.UportalSetConfTypeRequester;
import com.huawei.utils.JsonResolveUtil;
import com.huawei.utils.NetLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 登陆uportal服务器请求类
 */
public class UportalLoginRequester extends UportalConnectRequester {

    private static final String HTTPS = "https://";

    private static final String TERMINAL_TYPE = "eSpace Mobile";

    /**
     * 主站最高优先级
     */
    public static final int MAIN_ECS_PRIORITY = -1;

    /**
     * Constructor
     * @param svCallback CallBack:UportalConnectRequester.UportalConnectCallback
     * @param svNetworkInfoData NetworkInfoData
     */
    public UportalLoginRequester(UportalConnectCallback svCallback, NetworkInfoData svNetworkInfoData) {
        super(svCallback, svNetworkInfoData);
    }

    /**
     * cmdID
     * @return int
     */
    @Override
    public int cmdID() {
        return UportalCmdCode.UCC_LoginUportal.value();
    }

    /**
     * Request to json interface
     * @return Object
     */
    @Override
    public Object getJsonData() {
        LoginAuthorizeParam param = new LoginAuthorizeParam();
        // Ticket auth applies when the network info token is non-empty, and that token becomes the
        // ticket; in normal auth the ticket field is sent as "".
        if (isTicketAuth()) {
            param.setAuthType(LoginAuthType.LOGIN_E_AUTH_TIKET);
            param.setUserTiket(Tools.token(networkInfoData));
        } else {
            param.setAuthType(LoginAuthType.LOGIN_E_AUTH_NORMAL);
            param.setUserTiket("");
        }
        param.setAuthInfo(getLoginAuthInfo());
        param.setAuthServer(getLoginServerInfo());

        param.setUserAgent(TERMINAL_TYPE);
        param.setSrcOfPsw(LoginSrcOfPswType.LOGIN_E_SRCPSW_USER);
        return new LoginAuthorize(param);
    }

    @Override
    public void onResponse(UportalResponseResult resultCode, Object desJsonData) {
        // confctrl模块设置未初始化
        UportalConfBaseRequester.setUnInitModule();

        // authMode stays -1 and resetPasswordUrl stays "" unless a parsed payload supplies them,
        // so setDigist gets -1 when the payload is missing or of another type.
        int authMode = -1;
        String resetPasswordUrl = "";
        if (resultCode == UportalResponseResult.URE_ResponseSuccess) {
            LoginOnUportalAuthorizeResult loginResult;
            if (desJsonData instanceof LoginOnUportalAuthorizeResult) {
                loginResult = (LoginOnUportalAuthorizeResult)desJsonData;
                // The whole ack is stored as JSON in LoginShare before its fields are spread out
                // by saveAuthorizeResult.
                LoginShare.getIns().saveLoginUportalAck(JsonResolveUtil.beanToJsonByGson(loginResult));
                if (loginResult.param != null) {
                    saveAuthorizeResult(loginResult.param.uportal_authorize_result);
                    authMode = loginResult.param.uportal_authorize_result.getAuthMode();
                }
            }
        } else if (resultCode == UportalResponseResult.URE_ResponseAuthError) {
            LoginOnUportalAuthorizeResult loginResult;
            String itemIp = "";
            int itemPort = -1;
            if (desJsonData instanceof LoginOnUportalAuthorizeResult) {
                loginResult = (LoginOnUportalAuthorizeResult)desJsonData;
                if (loginResult.param != null) {
                    LoginUportalAuthorizeResult result = loginResult.param.uportal_authorize_result;
                    itemIp = NetworkInfoManager.getIns().getNetworkAddress("aut_server_info");
                    // If the configured auth server address is a single domain per
                    // NetLogic.isOneDomain, the configured address and port are used; otherwise
                    // both come from the auth server info in the response.
                    if (NetLogic.isOneDomain(itemIp)) {
                        itemPort = NetworkInfoManager.getIns().getNetworkPort("aut_server_info");
                    } else {
                        itemIp = result.getAuthSerinfo().getServerUri();
                        itemPort = result.getAuthSerinfo().getServerPort();
                    }
                    authMode = result.getAuthMode();
                }
            }

            if (!TextUtils.isEmpty(itemIp) && itemPort > 0) {
                resetPasswordUrl = HTTPS
                        + itemIp
                        + ":"
                        + itemPort
                        + "/portal/forgetPassword.sraction?language="
                        + LocContext.getString(R.string.uportal_web_language_type);
            }
        }

        // Runs on every response, including failures and non-auth-error codes, so those leave the
        // stored auth mode at -1.
        UportalLoginContent.getIns().setDigist(authMode);
        Logger.debug("eSpaceService","Login auth mode is " + authMode + ", 0:other;1:basic(AD);2:digist(uportal)");

        // On success the callback gets resetPasswordUrl as "", because the URL is only built on an
        // auth error.
        if (null != callback) {
            callback.onConnectResult(resultCode, resetPasswordUrl);
        }
    }

    @Override
    public UportalResponseResult parseResponseCode(Object jsonData) {
        // Stays URE_Unknown when the payload has another type or no param.
        UportalResponseResult result = UportalResponseResult.URE_Unknown;
        if (jsonData instanceof LoginOnUportalAuthorizeResult) {
            final LoginOnUportalAuthorizeResult.Param param = ((LoginOnUportalAuthorizeResult) jsonData).param;
            if (param != null) {
                result = UportalResponseResult.get(param.result);
            }
        }

        return result;
    }

    /**
     * 保存认证接口返回信息
     * @param result LoginUportalAuthorizeResult
     */
    public void saveAuthorizeResult(LoginUportalAuthorizeResult result) {
        // Site infos are handled first, then the SIP request URI (empty or null becomes ""), SIP
        // credentials, multi-server info, token, user name, auth server, conference type and
        // initial-password flag, in that order.
        saveSiteInfos(result.getSiteInfo());
        String checkData = TextUtils.isEmpty(result.getRegisterServer()) ? "" : result.getRegisterServer();
        UportalLoginRespDataSaver.saveSipRequestUri(checkData);

        UportalLoginRespDataSaver.saveSipAuthorizeResult(result.getSipAccount(), result.getSipPassword(), result
                .getSipDomain(), result.getPasswordType());

        // 保存登录多服务器地址信息
        UportalLoginRespDataSaver.saveLoginMultiServerInfo(result.getAllSipServer());

        saveAuthToken(result.getAuthToken());
        saveUserName(getUserName(result));
        saveAuthInfo(result.getAuthSerinfo());
        // Also sends a conference-type request as a side effect of saving the login result.
        configConfInfo(result.getDeployMode());
        saveIsUportalInitialPassword(result.getIs_first_login());
    }

    private String getUserName(LoginUportalAuthorizeResult result) {
        // With ticket auth the returned user name is preferred, falling back to the real account
        // when empty; normal auth always uses the real account.
        if (isTicketAuth()) {
            return TextUtils.isEmpty(result.getUserName()) ? result.getRealUserAccount() : result.getUserName();
        } else {
            return result.getRealUserAccount();
        }
    }

    private boolean isTicketAuth() {
        return !TextUtils.isEmpty(Tools.token(networkInfoData));
    }

    private void saveIsUportalInitialPassword(int isFirstLoginFlag){
        // Only a flag of exactly 1 marks the password as initial; any other value clears it.
        LoginState.instance().setIsUportalInitialPassword(isFirstLoginFlag == 1);
    }

    private void saveAuthInfo(LoginSingleServerInfo serverInfo) {
        // When the response has no auth server info, or it has an empty URI or a zero port, the
        // configured "aut_server_info" address or port is used instead, each field separately.
        String uportalStr = null == serverInfo ? null : serverInfo.getServerUri();
        int uportalInt = null == serverInfo ? 0 : serverInfo.getServerPort();

        if (TextUtils.isEmpty(uportalStr)) {
            uportalStr = NetworkInfoManager.getIns().getNetworkAddress("aut_server_info");
        }

        if (uportalInt == 0) {
            uportalInt = NetworkInfoManager.getIns().getNetworkPort("aut_server_info");
        }

        // The resolved address and port go both to UportalConnectManager and to
        // uportalInfoRetainer.
        Tools.address(UportalConnectManager.getIns(), uportalStr);
        Tools.port(UportalConnectManager.getIns(), uportalInt);
        uportalInfoRetainer.saveUportalServer(uportalStr, uportalInt);
    }

    private void saveSiteInfos(List<LoginAuthorizeSiteInfo> siteInfos) {
        // The early return skips the clearing below, so previously saved disaster-recovery, domain
        // and server lists stay as they were.
        if (siteInfos == null || siteInfos.isEmpty()) {
            Logger.debug("eSpaceService","uportal login response siteInfo is empty");
            return;
        }

        loggerSiteInfo(siteInfos);

        // Existing disaster-recovery data, the cloud login flag and the login domain are reset
        // before the lists are rebuilt from this response.
        MAADisasterRecoveryUtils.getIns().clear();
        HttpCloudHandler.ins().setLogin(false);
        LoginAddress.getIns().clearDomain();

        List<String> sipServerList = new ArrayList<String>();
        List<String> stgServerList = new ArrayList<String>();
        List<String> httpsproxyServerList = new ArrayList<String>();
        List<LoginUriInfoEntity> maaUaServerList = new ArrayList<LoginUriInfoEntity>();
        List<LoginUriInfoEntity> maaStgServerList = new ArrayList<LoginUriInfoEntity>();
        List<LoginUportalStgInfoEntity> stgInfoList = new ArrayList<LoginUportalStgInfoEntity>();
        boolean isBackupOpen = false;

        //服务器地址分级兼容处理
        UportalLoginRespDataSaver.preHandleUri(siteInfos);

        // Keyed by each server's original priority in a TreeMap, so savePushInfo walks push URIs
        // in ascending priority.
        Map<Integer, List<String>> androidPushUriListMap = new TreeMap<Integer, List<String>>();
        // Stays -1 when no kept server is a main site; if several kept servers are main sites, the
        // last one seen sets it.
        int mainPriority = -1;
        for (LoginAuthorizeSiteInfo eachSite : siteInfos) {
            int accessServerCount = eachSite.getNumOfServer();
            // Sites with a non-positive declared count or no access servers are skipped. Otherwise
            // the declared count is replaced by the sorted list size capped at 3: a site with 5
            // servers keeps the first 3 after sorting, and a site with 2 keeps both.
            if (accessServerCount <= 0 || eachSite.getAccessServer() == null || eachSite.getAccessServer().isEmpty()) {
                continue;
            }

            List<LoginAccessServer> sortedAccessServerList = getSortedAccessServers(eachSite.getAccessServer());
            // 每个站点最多取排序后的前3个接入服务器
            accessServerCount =
                    sortedAccessServerList.size() > 3 ? 3
                            : sortedAccessServerList.size();
            for (int j = 0; j < accessServerCount; j++) {
                LoginAccessServer accessServer = sortedAccessServerList.get(j);
                if (accessServer.getIsMainSite() == 1) {
                    // 记录主站的原始优先级
                    mainPriority = accessServer.getPriority();
                }
                // A single kept server with a backup MAA URI or backup MAA STG URI is enough to
                // switch both conversions below to NewMaaInfoConvert.
                if (!TextUtils.isEmpty(accessServer.getMaaUriBackup())
                        || (accessServer.getStgInfo() != null && !TextUtils.isEmpty(accessServer.getStgInfo()
                        .getMaaStgUriBackup()))) {
                    isBackupOpen = true;
                }

                int priority = accessServer.getPriority();

                addMaaUriInfoToList(maaUaServerList, accessServer);
                addMaaStgUriInfoToList(maaStgServerList, accessServer);
                // Push URIs are grouped by the server's original priority, not the -1 that
                // getSortedAccessServers gives the main site; savePushInfo remaps the main
                // priority later.
                addAndroidPushUriToList(androidPushUriListMap, accessServer, priority);

                // SIP and STG URIs skip empty values and duplicates through addElementToList.
                // HTTPS proxy URIs are added as they are, and saveServerInfo later drops those
                // ServerInfo.parseServerInfo cannot parse.
                addElementToList(sipServerList, accessServer.getSipUri());
                addElementToList(stgServerList, accessServer.getSvnUri());
                httpsproxyServerList.add(accessServer.getHttpsproxyUri());

                addStgInfoToList(stgInfoList, accessServer);
                saveMsParamUriToConfDataUrlManager(accessServer);
            }
        }

        // Old MAA and reverse-proxy entries are removed before the new lists are saved.
        NetworkInfoManager.getIns().removeNetworkServerInfo("maa_info");
        NetworkInfoManager.getIns().removeNetworkServerInfo("reverse_proxy_info");

        MaaConvertStrategy maaInfoCovert = null;
        // The same strategy instance converts both the UA list here and the STG list further down.
        if (isBackupOpen) {
            maaInfoCovert = new NewMaaInfoConvert();
        } else {
            maaInfoCovert = new OldMaaInfoConvert();
        }

        Map maaNetMap = maaInfoCovert.convert(maaUaServerList, mainPriority);
        Logger.info("eSpaceService", "MAA DR : " + JsonResolveUtil.beanToJsonByGson(maaNetMap));
        MAADisasterRecoveryUtils.getIns().convert2DRNetworkInfoDataList(maaNetMap, false);
        UportalLoginRespDataSaver.saveSipUri(sipServerList);

        // A failure here is only logged; saving push, proxy and STG data still proceeds.
        if (!MAADisasterRecoveryUtils.getIns().setCanUseDRNetworkInfoData(false)) {
            Logger.error("eSpaceApp", "MAA disaster recovery, ips and ports set error");
        }

        savePushInfo(androidPushUriListMap, mainPriority);
        saveServerInfo("reverse_proxy_info", httpsproxyServerList);

        // STG infos and the MAA STG map are saved only when the "svn_info" network is not open.
        if (!NetworkInfoManager.getIns().isNetworkOpen("svn_info")) {
            StgConnectManager.getIns().saveStgInfos(stgServerList, stgInfoList);
            Map maaStgNetMap = maaInfoCovert.convert(maaStgServerList, mainPriority);
            Logger.info("eSpaceService", "MAA DR : stg " + JsonResolveUtil.beanToJsonByGson(maaStgNetMap));
            MAADisasterRecoveryUtils.getIns().convert2DRNetworkInfoDataList(maaStgNetMap, true);
        }

    }

    private void addMaaUriInfoToList(List<LoginUriInfoEntity> maaServerList, LoginAccessServer accessServer) {
        // Added for every kept server, even when its MAA URI is empty.
        maaServerList.add(new LoginUriInfoEntity(accessServer.getMaaUri(), accessServer.getMaaUriBackup(), accessServer.getPriority()));
    }

    private void addMaaStgUriInfoToList(List<LoginUriInfoEntity> maaStgServerList, LoginAccessServer accessServer) {
        // Requires a non-empty STG URI but records the MAA STG URI and its backup.
        if (accessServer.getStgInfo() != null && !TextUtils.isEmpty(accessServer.getStgInfo().getStgUri())) {
            maaStgServerList.add(new LoginUriInfoEntity(accessServer.getStgInfo().getMaaStgUri(), accessServer
                    .getStgInfo().getMaaStgUriBackup(), accessServer.getPriority()));
        }
    }

    private void addAndroidPushUriToList(Map<Integer, List<String>> maps, LoginAccessServer accessSite,
                                         int priority) {
        // Collects push URIs per priority; servers sharing a priority share one list.
        List<String> pushList = maps.get(priority);
        if (null == pushList) {
            pushList = new ArrayList<String>();
            pushList.add(accessSite.getAndroidpushUri());
            maps.put(priority, pushList);
        } else {
            pushList.add(accessSite.getAndroidpushUri());
        }
    }

    private void saveMsParamUriToConfDataUrlManager(LoginAccessServer accessServer) {
        String msParamUri = accessServer.getMsParamUri();
        if (!TextUtils.isEmpty(msParamUri)) {
            if (!msParamUri.startsWith(HTTPS)) {
                msParamUri = HTTPS + msParamUri;
            }
            ConfDataUrlManager.getInstance().saveUrlAddress(msParamUri);
        }
    }

    private void addStgInfoToList(List<LoginUportalStgInfoEntity> stgInfoList, LoginAccessServer accessServer) {
        if (accessServer.getStgInfo() != null && !TextUtils.isEmpty(accessServer.getStgInfo().getStgUri())) {
            stgInfoList.add(new LoginUportalStgInfoEntity(accessServer.getStgInfo(), accessServer.getPriority()));
        }
    }

    private void loggerSiteInfo(List<LoginAuthorizeSiteInfo> body) {
        // Only the first site is logged. The Gson round trip produces a separate object, so
        // masking the STG password with "****" changes only the logged copy.
        String json = JsonResolveUtil.beanToJsonByGson( body.get(0));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        LoginAuthorizeSiteInfo newSiteInfo =
                JsonResolveUtil.jsonToBeanByGson(LoginAuthorizeSiteInfo.class, json);
        if (newSiteInfo == null) {
            return;
        }

        List<LoginAccessServer> serverInfos = newSiteInfo.getAccessServer();
        if (serverInfos == null) {
            serverInfos = new ArrayList<LoginAccessServer>();
        }
        for (LoginAccessServer accessServer : serverInfos) {
            if (accessServer.getStgInfo() != null && !TextUtils.isEmpty(accessServer.getStgInfo().getPassword())) {
                accessServer.getStgInfo().setPassword("****");
            }
        }

        Logger.info("eSpaceService", "SiteInfo is " + JsonResolveUtil.beanToJsonByGson(newSiteInfo));
    }

    private List<LoginAccessServer> getSortedAccessServers(List<LoginAccessServer> accessSites) {
        List<LoginAccessServer> accessServerList = new ArrayList<LoginAccessServer>();
        TreeMap<Integer, List<LoginAccessServer>> maps = new TreeMap<Integer, List<LoginAccessServer>>();
        // The main site gets MAIN_ECS_PRIORITY (-1) and the TreeMap returns groups in ascending
        // key order, keeping input order within a group. For example, priorities 3, 1 and a main
        // site at 2 come out as main, then 1, then 3.
        for (LoginAccessServer accessSite : accessSites) {
            int priority = accessSite.getPriority();
            // 判断是否为主站，主站的优先级最高
            if (accessSite.getIsMainSite() == 1) {
                priority = MAIN_ECS_PRIORITY;
            }

            List<LoginAccessServer> addressList = maps.get(priority);
            // When the key exists, the list is appended to and put back under the same key;
            // otherwise a new list is created for it.
            if (maps.containsKey(priority)) {
                addressList.add(accessSite);
                maps.put(priority, addressList);
            } else {
                addressList = new ArrayList<LoginAccessServer>();
                addressList.add(accessSite);
                maps.put(priority, addressList);
            }

        }

        Set<Map.Entry<Integer, List<LoginAccessServer>>> entrySet = maps.entrySet();
        for (Map.Entry<Integer, List<LoginAccessServer>> item : entrySet) {
            accessServerList.addAll(item.getValue());
        }

        return accessServerList;
    }

    private void addElementToList(List<String> list, String info) {
        // Skips empty values and values already present, so each URI appears once in first-seen
        // order.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (!list.contains(info)) {
            list.add(info);
        }
    }

    /**
     * 配置会议控制信息
     *
     * @param deployMode 配置模式
     */
    private static void configConfInfo(int deployMode) {
        UportalLoginRespDataSaver.saveConfInfo(deployMode);
        // Defaults to the convergent-meeting environment and switches to the on-premise one when
        // UportalConnectManager reports an SMC conference; saveConfInfo runs before that check.
        ConfctrlConfEnvType type = ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_CONVERGENT_MEETING;
        if (UportalConnectManager.getIns().isSMCConf()) {
            type = ConfctrlConfEnvType.CONFCTRL_E_CONF_ENV_ON_PREMISE_CONVERGENT_MEETING;
        }

        new UportalSetConfTypeRequester(type).sendRequest();
    }

    private void saveUserName(String userName) {
        // The user name is stored as the "maa_info" network account.
        NetworkInfoManager.getIns().saveNetworkAccount("maa_info", userName);
    }

    private void saveAuthToken(String authToken) {
        // The token is stored in uportalInfoRetainer, which UportalGetNonceRequester later reads
        // to build its request, and in UportalConnectManager.
        uportalInfoRetainer.saveToken(authToken);
        Tools.token(UportalConnectManager.getIns(),authToken);
    }

    private void saveServerInfo(String sNetworkType, List<String> sAddressList) {
        List<ServerInfo> serverList = new ArrayList<ServerInfo>();
        ServerInfo serverInfo = null;
        for (String address : sAddressList) {
            // Addresses that ServerInfo.parseServerInfo returns null for are left out of the saved
            // list.
            serverInfo = ServerInfo.parseServerInfo(address);
            if (serverInfo != null) {
                serverList.add(serverInfo);
            }
        }
        NetworkInfoManager.getIns().saveServerAddressInfo(sNetworkType, serverList);
    }

    private void savePushInfo(Map<Integer, List<String>> androidPushUriListMap, int mainPriority) {
        //调整主站的优先级为最高
        if (mainPriority != MAIN_ECS_PRIORITY) {
            List<String> mainPriorityList = androidPushUriListMap.remove(mainPriority);
            if (null != mainPriorityList) {
                androidPushUriListMap.put(MAIN_ECS_PRIORITY, mainPriorityList);
            }
        }

        List<ServerInfo> serverList = new ArrayList<ServerInfo>();
        int priority;
        ServerInfo serverInfo = null;
        for (Integer key : androidPushUriListMap.keySet()) {
            priority = key.intValue();
            for (String address : androidPushUriListMap.get(priority)) {
                // Each server keeps the priority of its map key, so the main site's push servers
                // are saved with -1.
                serverInfo = ServerInfo.parseServerInfo(address, priority);
                if (serverInfo != null) {
                    serverList.add(serverInfo);
                }
            }

        }
        NetworkInfoManager.getIns().saveServerAddressInfo("push_info", serverList);
    }

    @Override
    protected Class getRequestResultData() {
        return null;
    }

    @Override
    public boolean isRepeatedRequestFilter() {
        // Returns true to the base class's repeated-request filter check.
        return true;
    }

    @Override
    protected boolean isRequestNeedToken() {
        // Sent without a token; saveAuthToken stores the token taken from this request's response.
        return false;
    }

    @Override
    protected int parseRequestResultCode(Object jsonData) {
        // Any non-null payload yields 0, and null yields -1.
        return jsonData != null ? 0 : -1;
    }

    /**
     * Thin static wrappers that read the token from NetworkInfoData and set the token, address and
     * port on UportalConnectManager.
     */
    private static class Tools {
        static String token(NetworkInfoData data) {
            return data.getToken();
        }
        static void token(UportalConnectManager mgr,String token){
            mgr.setToken(token);
        }

        static void address(UportalConnectManager mgr,String value){
            mgr.setUportalServerAddress(value);
        }
        static void port(UportalConnectManager mgr,int value){
            mgr.setUportalServerPort(value);
        }
    }
}
