/*
 * Wraps the imssdk HttpOfflineFile object, which initHttpSdk creates by registering this instance
 * as its callback. Each operation builds a request string with CloudDriveParams, calls the SDK and
 * parses the reply with CloudDriveParams. login runs cloudStoreInit until it succeeds, tracked by
 * init, and httpUninit or logOut clears that flag when the SDK uninit returns 0. SDK notifications
 * go to the processor set by registerCallbackProcessor, and initHttpSdk must run first because the
 * operations dereference httpSdk.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFile;

import imssdk.HttpOfflineFile;
import imssdk.HttpOfflineFileCallBack;

/**
 * 文件的处理.
 *
 */
public class HttpCloud implements HttpOfflineFileCallBack {
    private static final int HANDLE_NUMBER = 100;

    private HttpOfflineFile httpSdk;

    private String logPath;

    /**
     * 是否已初始化
     */
    private boolean init = false;

    public static class ResumeUploadParam {

    }

    /**
     * logPath is replaced on every call, but the SDK callback is registered only the first time; a
     * new path takes effect at the next cloudStoreInit.
     */
    public void initHttpSdk(String logPath) {
        this.logPath = logPath;
        if (httpSdk == null) {
            Logger.debug("eSpaceService", "HttpCloudStore init:logPath:" + logPath);
            // 创建交互对象
            httpSdk = HttpOfflineFile.registerCallback(this);
        }
    }

    protected HttpCallbackProcessor processor;

    /**
     * Without a registered processor the event is dropped; the SDK gets 0 back in every case.
     */
    @Override
    public int notifyCallback(int event, String data, byte[] content) {
        if(processor != null){
            processor.onClouldCallBack(event, data, content);
        }
        return 0;
    }

    protected int httpReleaseHandle(int handle) {
        return httpSdk.tupofflinefilerelease(handle);
    }

    /**
     * Returns -1 when init is false or no SDK exists. init stays true on any nonzero result, so a
     * later call can try again.
     */
    public int httpUninit() {
        int ret = -1;
        if (init) {
            if (null != httpSdk) {
                ret = httpSdk.tupofflinefileuninit();
                Logger.info(
                        "eSpaceService",
                        "HttpManager:httpUninit:" + ret);
            }

            init = (0 == ret) ? false : true;
        }
        return ret;

    }

    public void registerCallbackProcessor(HttpCallbackProcessor callback) {
        this.processor = callback;
    }

    protected CloudDriveResponse login(final String userEmailAddress, final String password,
            final String clientIP, final String clientDESN, final int loginType,
            final int refreshtokenType) {

        // A failed cloudStoreInit leaves init false, so the next login retries it; the login
        // request is sent either way.
        if (init == false) {
            int ret = CloudDriveParams.cloudStoreInit(logPath, httpSdk);
            if (0 == ret) {
                init = true;
            }
        }

        String loginServerMode = ContactLogic.getIns().getMyOtherInfo().getUmmode();

        String data = CloudDriveParams.getLoginParam(loginServerMode, userEmailAddress,
                password, clientIP, clientDESN, loginType, refreshtokenType);
        return CloudDriveParams.getLoginResponse(httpSdk.tupofflinefileLogin(data));
    }

    // 登出时关闭HTTP管理
    protected void logOut() {
        httpUninit();
    }

    protected void parseResumeUrl(int appEntity, ResumeUploadParam param) {
        return;
    }

    public CloudDriveResponse upload(final MediaResource resource, FileUploader.NormalParam param,
            ResumeUploadParam resumeParam) {
        String data = CloudDriveParams.getUploadParam(resource, param, null, null);
        return CloudDriveParams.getUploadResponse(httpSdk.tupofflinefileuploadfile(data));
    }

    /**
     * isNeedReleaseChannel is passed into the request. The public full-file download sets it to
     * true, and both thumbnail paths set it to false.
     */
    private CloudDriveResponse download(String memDevToken, String fileDownUrl, String downFilePath,
            boolean isNeedReleaseChannel) {
        String data = CloudDriveParams.getDownloadParam(memDevToken, fileDownUrl, downFilePath,
                isNeedReleaseChannel);
        return CloudDriveParams.getDownloadResponse(httpSdk.tupofflinefiledownloadfile(data));
    }

    protected int deleteUMServerFile(String cloudToken, GroupFile fileinfo) {
        String data = CloudDriveParams.getPreDeleteParam(fileinfo.getFileUrl(), cloudToken);
        return CloudDriveParams.getPreDeleteResponse(httpSdk.tupofflinefiledeletefile(data));
    }

    public CloudDriveResponse download(final String memDevToken, final String fileDownUrl,
            final String downFilePath) {
        return download(memDevToken, fileDownUrl, downFilePath, true);
    }

    // 下载缩略图
    public CloudDriveResponse download(final String deviceToken, final String fileDownUrl,
            final int width, final int height, final String downFilePath) {
        CloudDriveResponse response = null;

        // 下载缩略图, 如果存在宽或则高,各有一个为0或则都为0, 都认为是下载原图
        if (width > 0 && height > 0) {
            // 下载缩略图
            if(!TextUtils.isEmpty(downFilePath)){
                // With a local path, the size goes into the SDK request itself.
                String data = CloudDriveParams.getDownloadParam(deviceToken,
                        fileDownUrl, downFilePath, width, height, false);
                response =  CloudDriveParams.getDownloadResponse(httpSdk.tupofflinefiledownloadfile(data));
            }else {
                // Without a local path, the size goes into the url instead, e.g. width 160 and
                // height 120 append /thumbnail?minHeight=120&minWidth=160 to fileDownUrl.
                String downUrl = new StringBuilder(fileDownUrl).append("/thumbnail?minHeight=")
                        .append(height).append("&minWidth=").append(width).toString();
                response = download(deviceToken, downUrl, downFilePath, false);
            }

        } else {
            // Any non-positive side falls back to the full-file download.
            response = download(deviceToken, fileDownUrl, downFilePath);
        }
        return response;
    }

    /**
     * The state is ignored and 0 is returned.
     */
    @Override
    public int stateNotifyCallback(int handle, int state) {
        // 默认返回成功
        return 0;
    }

}
