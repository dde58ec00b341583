package com.huawei.http;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.http.data.AnyContactUploadInfo;
import com.huawei.module.anyoffice.SVNUtil;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.utils.DateUtil;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.StringUtil;

import imssdk.HttpOfflineFile;

import java.util.Date;

/**
 * CloudDrive param build
 */
public final class CloudDriveParams {

    /**
     * Thumbnail min value.
     */
    public static final int THUMBNAIL_MIN = 0;

    /**
     * Thumbnail max value.
     */
    public static final int THUMBNAIL_MAX = 2048;

    /**
     * url divider.
     */
    public static final String URL_DIVIDER = "/";
    private static final int HANDLE_NUMBER = 200;
    private static final String CLOUDSTORE_START = "<cloudstore>";
    private static final String CLOUDSTORE_END = "</cloudstore>";
    private static final String HTTPSDK_START = "<httpsdk>";
    private static final String HTTPSDK_END = "</httpsdk>";
    private static final String EXPRESSION_SPLIT = ";";

    /*
     * Whether enable part download, part upload.
     */
    private static final boolean OPEN_PART_TRANS = false;

    /**
     * Holds static builders only, so no instances are made.
     */
    private CloudDriveParams() {
    }

    /**
     * get login params.
     *
     * @param loginServerMode login mode
     * @param httpUrl http url.
     * @param httpsUrl https url.
     * @param loginAccount Child account.
     * @param loginPassword login password.
     * @param loginType Login type.
     * @param needEncryptTrans Need encrypt transport 0: no encrypt; 1: encrypt.
     * @return xml string about login.
     */
    public static String getLoginParam(String loginServerMode, String httpUrl, String httpsUrl,
            String loginAccount, String loginPassword, int loginType, int needEncryptTrans) {
        String reverseProxyIp = "";
        String reverseProxyPort = "";

        StringBuffer param = new StringBuffer();
        param.append(HTTPSDK_START);
        param.append(CLOUDSTORE_START);
        param.append("<servermode>");
        param.append(loginServerMode);
        param.append("</servermode>");
        // The http tags are appended before the https tags. An empty URL adds no tag at all.
        addUrl(param, httpUrl, true);
        addUrl(param, httpsUrl, false);

        // If login by uportal, need to get reverse proxy
        if (NetworkInfoManager.getIns().isUportalLogin()) {
            String[] reverseProxyIpsArray =
                    NetworkInfoManager.getIns().getIpList("reverse_proxy_info");
            int[] reverseProxyPortsArray =
                    NetworkInfoManager.getIns().getPortList("reverse_proxy_info");

            // The proxy is used only when both lists are non-empty, and only their first entries
            // are taken. The ip and port strings then stay filled and encryption is forced on.
            if (reverseProxyIpsArray.length != 0 && reverseProxyPortsArray.length != 0) {
                reverseProxyIp = reverseProxyIpsArray[0];
                reverseProxyPort = reverseProxyPortsArray[0] + "";
                // This overwrites the caller's value. Server mode "0" below still takes precedence
                // over it.
                needEncryptTrans = 1;
            }
        }
        Logger.info("eSpaceService", "FILE PROCESS : http ip = " + httpUrl);
        Logger.info("eSpaceService", "FILE PROCESS : https ip = " + httpsUrl);
        Logger.info("eSpaceService", "FILE PROCESS : reverse proxy ip = " + reverseProxyIp);

        NetworkInfoData networkInfoData;
        // With the proxy disabled, an empty placeholder gives blank address and account tags and a
        // port of 0.
        if (NetworkInfoManager.getIns().isProxyEnable()) {
            networkInfoData = NetworkInfoManager.getIns().getNetworkInfoData("proxy_info");
            // Clearing the credentials when proxy authentication is off makes proxyAuthEnable
            // below come out as 0.
            if (!NetworkInfoManager.getIns().isProxyAuthEnable()) {
                networkInfoData.setAccount("");
                networkInfoData.setValue("");
            }
        } else {
            networkInfoData = new NetworkInfoData("", 0, "", "");
        }
        // Authentication is flagged only when both account and password are non-empty.
        int proxyAuthEnable = (!TextUtils.isEmpty(networkInfoData.getAccount()) && !TextUtils
                        .isEmpty(networkInfoData.getValue())) ? 1 : 0;

        // Server mode "0" always forces encrypted transport, whatever the caller or the reverse
        // proxy set.
        param.append("<needencrytrans>").append("0".equals(loginServerMode) ? 1 : needEncryptTrans)
                .append("</needencrytrans>");

        param.append("<localip>").append(SVNUtil.getIpAddress()).append("</localip>");

        param.append("<tlsmode>").append("1").append("</tlsmode>");

        param.append("<loginappname>").append("espace").append("</loginappname>");

        // Child account
        param.append("<loginname>").append(loginAccount).append("</loginname>");

        // Login password
        param.append("<password>").append(loginPassword).append("</password>");

        // Login type
        param.append("<logintype>").append(loginType).append("</logintype>");

        // Min part size
        param.append("<minpartsize>").append(6 * 1024 * 1024).append("</minpartsize>");

        // Part trans size
        param.append("<parttranssize>").append(5 * 1024 * 1024).append("</parttranssize>");

        // Always "0" while the flag stays false, so partial transfer is never requested.
        String partialTran = OPEN_PART_TRANS ? "1" : "0";
        param.append("<parttrans>").append(partialTran).append("</parttrans>");

        param.append("<devicetype>").append("android").append("</devicetype>");

        param.append("<devicename>").append(Build.MODEL.trim()).append("</devicename>");

        param.append("<deviceos>").append("Android ").append(Build.VERSION.RELEASE.trim())
                .append("</deviceos>");

        param.append("<devicesn>").append(DeviceManager.getDeviceSno()).append("</devicesn>");

        param.append("<deviceversion>").append(DeviceManager.getVersionName())
                .append("</deviceversion>");

        param.append("<proxyip>").append(networkInfoData.getAddress()).append("</proxyip>");
        param.append("<proxyport>").append(networkInfoData.getPort()).append("</proxyport>");
        param.append("<proxyauth>").append(proxyAuthEnable).append("</proxyauth>");
        param.append("<proxyusername>").append(networkInfoData.getAccount())
                .append("</proxyusername>");
        param.append("<proxypassword>").append(networkInfoData.getValue())
                .append("</proxypassword>");

        param.append("<reverseproxyip>").append(reverseProxyIp).append("</reverseproxyip>");
        param.append("<reverseproxyport>").append(reverseProxyPort).append("</reverseproxyport>");

        param.append(CLOUDSTORE_END);
        param.append(HTTPSDK_END);
        return param.toString();
    }

    /**
     * Writes one tag per ";"-separated URL. The first tag has no suffix and the later ones are
     * numbered, e.g. "a;b" gives httpurl and httpurl1.
     */
    private static void addUrl(StringBuffer param, String serverUrl, boolean isHttp) {
        if (TextUtils.isEmpty(serverUrl)) {
            return;
        }
        // Only one trailing "/" is removed, and only from the end of the whole string. URLs before
        // a ";" keep theirs.
        if (serverUrl.endsWith(URL_DIVIDER)) {
            serverUrl = serverUrl.substring(0, serverUrl.length() - 1);
        }

        String tagName = isHttp ? "httpurl" : "httpsurl";
        // String.split drops trailing empty pieces, so "a;" gives a single tag. An empty piece in
        // the middle still produces an empty tag.
        String[] serverUrls = serverUrl.split(EXPRESSION_SPLIT);

        for (int i = 0; i < serverUrls.length; i++) {
            param.append("<").append(tagName).append(getEndStr(i)).append(">").append(serverUrls[i])
                    .append("</").append(tagName).append(getEndStr(i)).append(">");
        }
    }

    /**
     * Index 0 gives "" so the first tag keeps its plain name. Later indexes give their number as
     * the suffix.
     */
    private static String getEndStr(int num) {
        if (num == 0) {
            return "";
        } else {
            return String.valueOf(num);
        }
    }

    /**
     * Get the response of login.
     *
     * @param response The xml string.
     * @return after login processed of cloudDriverResponse.
     */
    public static synchronized CloudDriveResponse getLoginResponse(String response) {
        Logger.debug("eSpaceService", "CloudDrive Login return:\n" + response);
        CloudDriveResponse cloudDriverResponse = new CloudDriveResponse();

        cloudDriverResponse.errorCode =
                StringUtil.findIntElement(response, "<errcode>", "</errcode>", -1);

        cloudDriverResponse.statusCode =
                StringUtil.findIntElement(response, "<statuscode>", "</statuscode>", -1);
        return cloudDriverResponse;
    }

    /**
     * get the param of upload.
     * @param mediaRes A mediaResource to upload.
     * @param param extra info about reduplicated transmission.
     * @param resumeUpUrl resumeUpUrl
     * @param resumeFileId resumeFileId
     * @return upload params.
     */
    public static String getUploadParam(MediaResource mediaRes, FileUploader.NormalParam param,
            String resumeUpUrl, String resumeFileId) {
        // The same timestamp is sent as both the created and the modified time.
        String date = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");

        String filePath = mediaRes.getLocalPath();
        StringBuilder sb = new StringBuilder(120);
        sb.append(HTTPSDK_START);

        sb.append(CLOUDSTORE_START);

        // Upload file name
        sb.append("<uploadfilename>").append(mediaRes.getName()).append("</uploadfilename>");

        // File path
        sb.append("<filepath>").append(filePath).append("</filepath>");

        // Parent directory ID, Upload root directory:id = 0
        sb.append("<uploadparentid>").append(0).append("</uploadparentid>");

        // File size
        sb.append("<uploadfilesize>").append(mediaRes.getSize()).append("</uploadfilesize>");

        // File create date
        sb.append("<uploadcontentcreatedat>").append(date).append("</uploadcontentcreatedat>");

        // File modified date
        sb.append("<uploadcontentmodifiedat>").append(date).append("</uploadcontentmodifiedat>");

        // Encrypt key
        sb.append("<uploadencryptkey>").append("0").append("</uploadencryptkey>");

        // Need cloudDrive progress, "0":no, "1":yes
        sb.append("<needprogress>").append("1").append("</needprogress>");

        // Staff account, Child account.
        sb.append("<staffaccount>").append(CommonVariables.getIns().getUserAccount())
                .append("</staffaccount>");

        // User agent info
        sb.append("<useragent>").append("eSpace Mobile").append("</useragent>");

        // Delete file flag, set only for media type 4
        if (4 == mediaRes.getMediaType()) {
            // Media type 4 asks for the local file to be deleted. Every other type keeps it.
            sb.append("<deletefile>").append("1").append("</deletefile>");
        } else {
            sb.append("<deletefile>").append("0").append("</deletefile>");
        }

        // Is svn file or not, 0 no, 1 yes.
        String encrypted = EncryptUtil.isEncrypt(filePath) ? "1" : "0";
        sb.append("<uploadsvnfile>").append(encrypted).append("</uploadsvnfile>");

        // For reduplicated transmission
        if (!TextUtils.isEmpty(resumeUpUrl)) {
            sb.append("<resumeupurl>").append(resumeUpUrl).append("</resumeupurl>");
        }

        if (!TextUtils.isEmpty(resumeFileId)) {
            sb.append("<resumefileid>").append(resumeFileId).append("</resumefileid>");
        }

        // The extra parameters go last, inside cloudstore, as their own toString text.
        if (param != null) {
            sb.append(param.toString());
        }

        sb.append(CLOUDSTORE_END);
        sb.append(HTTPSDK_END);

        Logger.info("eSpaceService", "FILE PROCESS : Upload params: filename is "
                + mediaRes.getName() + "\n" + sb.toString());

        return sb.toString();
    }

    /**
     * get upload response.
     * @param response the response of upload.
     * @return after upload processed of CloudDriveResponse.
     */
    public static CloudDriveResponse getUploadResponse(String response) {
        CloudDriveResponse cloudDriverResponse = new CloudDriveResponse();
        cloudDriverResponse.errorCode =
                StringUtil.findIntElement(response, "<errcode>", "</errcode>", -1);
        // A handle of -1 means the response had no filehandle tag.
        cloudDriverResponse.handle =
                StringUtil.findIntElement(response, "<filehandle>", "</filehandle>", -1);

        Logger.info("eSpaceService", "FILE PROCESS : Upload handle is " + cloudDriverResponse.handle
                + "; return:\n" + response);
        return cloudDriverResponse;
    }

    /**
     * Get download params.
     *
     * @param downloadFilePath File path in local.
     * @param url File download url.
     * @param fileInterCode File interParentCode.
     * @param needCloudDriverProgress Need cloud driver progress.
     * @return xml string of download param.
     */
    public static String getDownloadParam(String downloadFilePath, String url,
            String fileInterCode, boolean needCloudDriverProgress) {
        // Width and height of 0 turn off the thumbnail branch, so the full file is downloaded.
        return getDownloadParam(downloadFilePath, url, fileInterCode, 0, 0,
                needCloudDriverProgress);
    }

    /**
     * Get download response.
     *
     * @param response xml string of CloudDriverResponse.
     * @return After download processed of CloudDriverResponse.
     */
    public static CloudDriveResponse getDownloadResponse(String response) {
        CloudDriveResponse cloudDriverResponse = new CloudDriveResponse();
        cloudDriverResponse.errorCode =
                StringUtil.findIntElement(response, "<errcode>", "</errcode>", -1);
        cloudDriverResponse.handle =
                StringUtil.findIntElement(response, "<filehandle>", "</filehandle>", -1);

        Logger.info("eSpaceService",
                "FILE PROCESS : Download handle is " + cloudDriverResponse.handle + "; return:\n"
                        + response);

        return cloudDriverResponse;
    }

    /**
     * Get download param.
     *
     * @param filePath filePath
     * @param url url
     * @param access access
     * @param targetWidth down width
     * @param targetHeight down height
     * @param needProgress needProgress
     * @return download param
     */
    public static String getDownloadParam(String filePath, String url, String access,
            int targetWidth, int targetHeight, boolean needProgress) {
        StringBuilder sb = new StringBuilder();
        sb.append(HTTPSDK_START);
        sb.append(CLOUDSTORE_START);

        // Download url
        sb.append("<filedownurl>").append(url).append("</filedownurl>");
        // Download file path
        sb.append("<filepath>").append(filePath).append("</filepath>");
        // Need cloudDrive progress, 1 is yes, 0 is no.
        String progressStr = (needProgress ? "1" : "0");
        sb.append("<needprogress>").append(progressStr).append("</needprogress>");

        if (!TextUtils.isEmpty(access)) {
            sb.append("<downloadplainaccesscode>").append(access)
                    .append("</downloadplainaccesscode>");
        }

        // A thumbnail is requested only when both sizes are positive; with zero or negative sizes
        // the whole file is downloaded and no size tags are sent.
        if (targetWidth > 0 && targetHeight > 0) {
            // Sizes that already fit within 2048 on both sides are sent unchanged.
            if (THUMBNAIL_MAX < targetWidth || THUMBNAIL_MAX < targetHeight) {
                if (targetWidth >= targetHeight) {
                    // Scale the longer side down to 2048 and keep the aspect ratio; shifting left
                    // by 11 multiplies by 2048. Example: 4096x1024 becomes 2048x512.
                    targetHeight = (int) ((float) (targetHeight << 11) / targetWidth);
                    targetWidth = THUMBNAIL_MAX;
                } else {
                    // Same scaling with height as the longer side. Example: 1000x3000 becomes
                    // 682x2048, since the float is cut to an int.
                    targetWidth = (int) ((float) (targetWidth << 11) / targetHeight);
                    targetHeight = THUMBNAIL_MAX;
                }
            }

            sb.append("<downloadtype>").append("thumbnail").append("</downloadtype>");
            // Download height
            sb.append("<downloadheight>").append(targetHeight).append("</downloadheight>");
            // Download width
            sb.append("<downloadwidth>").append(targetWidth).append("</downloadwidth>");
        }

        // Is svn file or not, 0 no, 1 yes.
        String encrypted = EncryptUtil.isEncrypt(filePath) ? "1" : "0";
        sb.append("<downloadsvnfile>").append(encrypted).append("</downloadsvnfile>");

        sb.append(CLOUDSTORE_END);
        sb.append(HTTPSDK_END);
        Logger.debug("eSpaceService",
                "FILE PROCESS : Download url " + url + "params:\n" + sb.toString());
        return sb.toString();
    }

    /**
     * Cloud store init.
     *
     * @param cloudStoreDir cloudStoreDir.
     * @param cloudDrive CloudDrive object.
     * @return result of the init call, -1 if cloudDrive is null.
     */
    public static int cloudStoreInit(String cloudStoreDir, HttpOfflineFile cloudDrive) {
        // Without a drive object nothing is built or logged, and -1 is returned.
        if (cloudDrive == null) {
            return -1;
        }

        StringBuilder param = new StringBuilder();
        param.append(HTTPSDK_START);
        param.append("<level>").append(4).append("</level>");
        param.append("<size>").append(10).append("</size>");
        param.append("<logpath>").append(cloudStoreDir).append("</logpath>");
        param.append("<handlenum>").append(HANDLE_NUMBER).append("</handlenum>");

        // SVN is used only when the svn network is open and the UM server is set to use SVN.
        boolean isUseSVN = NetworkInfoManager.getIns().isNetworkOpen("svn_info")
                && ContactLogic.getIns().getMyOtherInfo().isUMServerUseSvn();
        if (isUseSVN) {
            param.append("<usesvn>").append("1").append("</usesvn>");
        } else {
            param.append("<usesvn>").append("0").append("</usesvn>");
        }

        // Whether to use SVN interface when transcoding and thumbnail.
        param.append("<usesvnfile>").append("1").append("</usesvnfile>");
        param.append(HTTPSDK_END);
        String paramXml = param.toString();
        Logger.debug("eSpaceService", paramXml);

        int ret = cloudDrive.tupofflinefileinit(paramXml);
        Logger.debug("eSpaceService", "cloudStoreInit init:ret" + ret + ")");

        return ret;
    }

    /**
     * get the param of pre delete.
     * @param fileChar fileChar
     * @param operationToken operationToken
     * @return the param of pre delete.
     */
    public static String getPreDeleteParam(String fileChar, String operationToken) {
        StringBuilder sb = new StringBuilder();
        sb.append(HTTPSDK_START);

        sb.append(CLOUDSTORE_START);
        sb.append("<filechar>").append(fileChar).append("</filechar>");
        sb.append("<operationtoken>").append(operationToken).append("</operationtoken>");
        sb.append(CLOUDSTORE_END);

        sb.append(HTTPSDK_END);
        return sb.toString();
    }

    /**
     * get the response of pre delete.
     * @param response the response of pre delete.
     * @return error code.
     */
    public static int getPreDeleteResponse(String response) {
        // -1 means the response had no errcode tag.
        int errorCode = StringUtil.findIntElement(response, "<errcode>", "</errcode>", -1);
        Logger.info("eSpaceService", "Delete umserver group file response :" + errorCode);
        return errorCode;
    }

    /**
     * get AnyContacts init param.
     *
     * @param anyContactsDirPath AnyContacts Dir Path.
     * @return AnyContacts init param.
     */
    public static String getAnyContactsInitParam(String anyContactsDirPath) {
        StringBuilder param = new StringBuilder();

        param.append("<tupImCloudRecord>");
        param.append("<init>");
        // AnyContacts log file size
        param.append("<filesize>").append(10).append("</filesize>");

        // AnyContacts handle number
        param.append("<handlenum>").append(HANDLE_NUMBER).append("</handlenum>");

        // AnyContacts log level
        param.append("<loglevel>").append(4).append("</loglevel>");

        // AnyContacts log dir path
        param.append("<logpath>").append(anyContactsDirPath).append("</logpath>");
        param.append("</init>");
        param.append("</tupImCloudRecord>");

        Logger.debug("eSpaceService", "AnyContacts init params:\n" + param.toString());
        return param.toString();
    }

    /**
     * getAnyContactUploadParam
     * @param info AnyContactUpload info.
     * @return AnyContactUpload param
     */
    public static String getAnyContactUploadParam(AnyContactUploadInfo info) {
        StringBuilder param = new StringBuilder();
        param.append("<tupImCloudRecord>");
        param.append("<sencallinfo>");

        // tlsmode comes from the upload URL's scheme, so it matches the URL sent below.
        String url = ContactLogic.getIns().getMyOtherInfo().getCloudUploadUrl();
        // AnyContacts connect is https
        param.append("<tlsmode>").append(StringUtil.isHttps(url)).append("</tlsmode>");

        // AnyContacts Connect timeout
        param.append("<timeout>").append(30).append("</timeout>");

        // AnyContacts Connect retry number
        param.append("<retrynum>").append(1).append("</retrynum>");

        // AnyContacts Callback data
        param.append("<userdata>").append("0").append("</userdata>");

        // AnyContacts upload url
        param.append("<url>").append(url).append("</url>");

        // AnyContacts user id
        param.append("<useid>").append(ContactLogic.getIns().getMyOtherInfo().getCloudUerId())
                .append("</useid>");

        // AnyContacts user token
        param.append("<token>").append(ContactLogic.getIns().getMyOtherInfo().getCloudToken())
                .append("</token>");

        // The call user id
        param.append("<fromid>").append(info.getFromId()).append("</fromid>");

        // The call user number
        param.append("<fromnumber>").append(info.getFromNumber()).append("</fromnumber>");

        // The be call user id
        param.append("<toid>").append(info.getToId()).append("</toid>");

        // The be call user number
        param.append("<tonumber>").append(info.getToNumber()).append("</tonumber>");

        // The call status being return
        param.append("<status>").append(info.getStatus()).append("</status>");

        // The time duration
        param.append("<longtalktime>").append(info.getLongTalkTime()).append("</longtalktime>");

        // Call time
        param.append("<intime>").append(info.getInTime()).append("</intime>");

        param.append("</sencallinfo>");
        param.append("</tupImCloudRecord>");
        Logger.debug("eSpaceService", "AnyContacts upload params built, fromid:" + info.getFromId()
                + ", toid:" + info.getToId());
        return param.toString();
    }

    /**
     * getCFGInfoParam
     * @return CFGInfo param
     */
    public static String getCFGInfoParam() {
        StringBuilder param = new StringBuilder();
        param.append("<tupImCloudRecord>");
        param.append("<getcfginfo>");

        // Here the server URL is used, not the upload URL used by the upload params.
        String url = ContactLogic.getIns().getMyOtherInfo().getCloudServerUrl();
        // AnyContacts connect is https
        param.append("<tlsmode>").append(StringUtil.isHttps(url)).append("</tlsmode>");

        // AnyContacts Connect timeout
        param.append("<timeout>").append(30).append("</timeout>");

        // AnyContacts Connect retry number
        param.append("<retrynum>").append(1).append("</retrynum>");

        // AnyContacts Callback data
        param.append("<userdata>").append("0").append("</userdata>");

        // AnyContacts server url
        param.append("<url>").append(url).append("</url>");

        // AnyContacts user id
        param.append("<useid>").append(ContactLogic.getIns().getMyOtherInfo().getCloudUerId())
                .append("</useid>");

        // AnyContacts user token
        param.append("<token>").append(ContactLogic.getIns().getMyOtherInfo().getCloudToken())
                .append("</token>");
        param.append("</getcfginfo>");
        param.append("</tupImCloudRecord>");
        Logger.debug("eSpaceService", "getConfigInfo params built, url:" + url);
        return param.toString();
    }
}
