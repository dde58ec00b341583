/*
 * Runs file uploads, downloads and UM server deletes through the inherited HTTP cloud SDK, logging
 * in on demand before each one. uploadFile, downloadFile and deleteFromUMServer wrap their work in
 * a login listener. prepareLogin checks that requests are possible, then loginInThread runs the
 * login and the listener on a single-thread executor, so logins and the work after them run in the
 * order they were submitted. Once a transfer starts, its SDK handle is mapped to the caller's
 * HttpCallback, and the registered processor sends progress, success and failure back through that
 * map. Cancelling records resume data keyed by local path, and clear tears everything down and
 * drops the singleton.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.common.res.LocService;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.http.data.FailRemovedCallbackCache;
import com.huawei.module.um.UmConstant;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.service.login.TokenAndAuthStrategy;
import com.huawei.service.login.TokenAndAutoStrategyEC3;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.utils.FileUtil;
import com.huawei.widget.EspaceToast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class HttpCloudHandler extends HttpCloud{

    private static final String TAG = "eSpaceService";

    /**
     * Supplies the uportal login token in login; configTokenAndAuthStrategyUportal can replace it
     * but rejects null.
     */
    private static TokenAndAuthStrategy tokenAndAuthStrategyUportal = new TokenAndAutoStrategyEC3();

    /**
     * Created lazily by ins and reset by clear, so the next ins call builds a new handler with a
     * new executor.
     */
    private static HttpCloudHandler httpCloudHandler;

    /**
     * When true, loginInThread skips the login and tells the listener success at once; login,
     * setLogin and logOut write it.
     */
    private boolean isLogin = false;

    /**
     * Guarded by lock; set after each login attempt to whether it failed, so wait3Seconds delays
     * the next attempt.
     */
    private boolean preLoginFailed = false;

    private final Object lock = new Object();

    /**
     * Runs every login attempt and its listener one at a time in submission order; after clear's
     * shutdownNow, execute throws RejectedExecutionException, which loginInThread only logs.
     */
    private final ExecutorService singlePool;

    /**
     * Created on the first delete and reused for later ones.
     */
    private DeleteGroupFileCallback deleteGroupFileCallback;

    private static void clearHttpCloudHandler() {
        httpCloudHandler = null;
    }

    // 创建key-value对，用来保存fileId对应的回调
    private final Map<Integer, HttpCallback> callbacks = new HashMap<Integer, HttpCallback>();

    /**
     * 文件上传/下载回调
     */
    public interface HttpCallback {

        void onSuccess(String md5, String path);

        /**
         * Receives the SDK error code, or -1 when the transfer is cancelled, login fails or the
         * SDK refuses to start it.
         */
        void onFail(int errorCode);

        /**
         * Takes total before current, the reverse of the processor's onTransProcess order.
         */
        void onProgress(int tolSize, int curSize);

        /**
         * Hands the caller the SDK handle, which releaseUpload and releaseDownload take to cancel
         * the transfer.
         */
        void onInitTransfer(int handle);
    }

    /**
     * Receives the deleteFromUMServer outcome: onSuccess only when deleteUMServerFile returns 0.
     */
    public interface UMFileDeleteCallback{
        void onSuccess(GroupFile gFile);
        void onFail(GroupFile gFile);
    }

    // key-可下载的文件路径  value-下载文件对应的http链接
    private HashMap<String, String> urlMap = new HashMap<String, String>();
    // Key - 可上传的文件路径，value-http上传文件的信息
    private HashMap<String, ResumeUploadParam> uploadMap = new HashMap<String, ResumeUploadParam>();

    /**
     * 上传失败回调的fileId 回调后删除 用于上层取消上传时找不到fileid导致无法调用sdk接口取消的问题
     */
    private FailRemovedCallbackCache callbackCache = new FailRemovedCallbackCache();

    /**
     * The map is touched both from caller threads and from SDK callback threads, so every access
     * locks on it.
     */
    private void addCallback(int fileId, HttpCallback callback) {
        synchronized (callbacks) {
            callbacks.put(fileId, callback);
        }
    }

    private HttpCallback removeCallback(int fileId) {
        synchronized (callbacks) {
            return callbacks.remove(fileId);
        }
    }

    private HttpCallback getCallback(int fileId) {
        synchronized (callbacks) {
            return callbacks.get(fileId);
        }
    }

    /**
     * 取消所有正在下载/上传的文件
     */
    public void releaseAll() {
        Set<Integer> set = null;
        synchronized (callbacks) {
            // Copies the keys so releaseHandle, which removes entries under the same lock, can run
            // without holding it and without changing the set being iterated.
            set = new HashSet<Integer>(callbacks.keySet());
        }
        for (Integer k : set) {
            releaseHandle(k);
        }
        // Drops any callback added between the snapshot and now.
        synchronized (callbacks) {
            callbacks.clear();
        }
    }

    /**
     * 构造函数
     */
    private HttpCloudHandler() {
        String dir = UmConstant.LOG_PATH + "/voipLog/";
        // The SDK log directory is created before initHttpSdk is given it.
        FileUtil.createPath(dir);
        initHttpSdk(dir);
        // The processor is registered during construction, before any transfer can produce a
        // notification.
        initProcessor();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static HttpCloudHandler ins() {
        if (httpCloudHandler == null) {
            httpCloudHandler = new HttpCloudHandler();
        }
        return httpCloudHandler;
    }

    /**
     * Wraps a string resource id so showToast can post the toast through EventHandler instead of
     * showing it on the SDK callback thread.
     */
    static class HintRunnable implements Runnable {

        private final int res;

        public HintRunnable(int res) {
            this.res = res;
        }

        @Override
        public void run() {
            EspaceToast.showToast(LocContext.getContext(), res);
        }
    }

    private void initProcessor() {
        processor = new TransFileCallbackProcessor() {

            @Override
            public void onTransProcess(int handle, int curSize, int tolSize) {

                // The processor's argument order is passed on unchanged; notifyProcess swaps it
                // for HttpCallback.
                notifyProcess(handle, curSize, tolSize);

            }

            @Override
            public void onTransFailed(int error, int handle) {

                notifyFailed(error, handle);

            }

            @Override
            public void onTransSucceed(int handle, String md5, String path) {
                notifySucceed(handle, md5, path);

            }

        };
        registerCallbackProcessor(processor);
    }

    private void notifySucceed(int handle, String md5, String path) {
        // Success is final for a handle, so the callback is removed; a later release of the same
        // handle finds nothing to notify.
        HttpCallback cb = removeCallback(handle);
        if (cb != null) {
            cb.onSuccess(md5, path);
        }
    }

    private void notifyFailed(int error, int handle) {
        // This code triggers a background relogin only; the transfer is not retried, and the
        // failure still reaches the callback below.
        if (error == 134242590) {
            Logger.info(TAG, "FILE PROCESS : TransFile failed do reLogin; handle is " + handle);
            doRelogin();
        }

        if (error == 134242781) {
            Logger.info(TAG,	"FILE PROCESS : TransFile failed because of server space is full; handle is " + handle);
            showToast(R.string.upload_507_tip);
        }

        if (error == 134242772) {
            Logger.info(TAG, "FILE PROCESS : TransFile failed because of selected file exceeds limited size; handle is " + handle);
            showToast(R.string.selected_file_max_duration);
        }

        HttpCallback cb = removeCallback(handle);
        if (cb != null) {
            // The failed callback is parked in callbackCache so a later releaseHandle for this
            // handle can still find it; that call then reports onFail(-1) to it a second time.
            callbackCache.addCallback(handle, cb);
            cb.onFail(error);
        }
    }

    private void notifyProcess(int handle, int curSize, int tolSize) {
        // Uses get rather than remove because progress is not final, so the callback must stay
        // mapped for the result.
        HttpCallback cb = getCallback(handle);
        if (cb != null) {
            Logger.debug(TAG, "process notify: handle = [" + handle + "], curSize = [" + curSize + "], tolSize = [" + tolSize + "]");
            // Logs once the current size reaches the total, e.g. 2048 of 2048 bytes.
            if (curSize == tolSize) {
                Logger.info(TAG, "FILE PROCESS : TransFile size done; handle is " + handle);
            }
            cb.onProgress(tolSize, curSize);
        }
    }

    private void showToast(int tipString) {
        EventHandler.getIns().post(new HintRunnable(tipString));
    }

    private void doRelogin() {
        // The flag is cleared first so loginInThread really logs in instead of short-circuiting;
        // the null listener means nothing runs afterwards.
        setLogin(false);
        prepareLogin(null);
    }

    private boolean isUmAbility() {
        return ContactLogic.getIns().getAbility().isAllUmAbility();
    }

    /**
     *  Login and do action
     * @param loginListener called with the login result, may be null
     */
    private void prepareLogin(final OnLoginListener loginListener) {
        // On a failed check the listener gets false straight away on the caller's thread, not on
        // the executor.
        if (preLoginCheckFail()) {
            Logger.info(TAG, "FILE PROCESS : Login canceled, MAA not connecting.");
            setLogin(false);
            if (null != loginListener) {
                loginListener.onLogin(false);
            }
            return;
        }
        loginInThread(loginListener);
    }

    /**
     * Check if login can not be done now.
     * @return true if the request is not possible or UM ability is missing
     */
    private boolean preLoginCheckFail() {
        return !LocService.isRequestAble() || !isUmAbility();
    }

    public void deleteFromUMServer(final String sticker_catlog, final GroupFile gFile){
        if (deleteGroupFileCallback == null) {
            deleteGroupFileCallback = new DeleteGroupFileCallback();
        }
        // sticker_catlog is passed on as the file id to delete.
        prepareLogin(new DeleteUMServerListener(sticker_catlog, gFile, deleteGroupFileCallback));
    }

    /**
     * Delete File from UM server.
     */
    private class DeleteUMServerListener implements OnLoginListener{

        String preDeleteFileId;
        GroupFile groupFile;
        UMFileDeleteCallback dbCallback;

        public DeleteUMServerListener(final String sticker_catlog, final GroupFile pGroup, UMFileDeleteCallback callback){
            preDeleteFileId = sticker_catlog;
            groupFile  = pGroup;
            dbCallback = callback;
        }
        @Override
        public void onLogin(boolean isLoginSuccess) {
            // Runs the delete whatever isLoginSuccess says.
            if(deleteUMServerFile(preDeleteFileId, groupFile) == 0 ){
                dbCallback.onSuccess(groupFile);
            }else{
                dbCallback.onFail(groupFile);
            }
        }
    }

    private void loginInThread(final OnLoginListener loginListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isLogin) {
                    if (loginListener != null) {
                        loginListener.onLogin(true);
                    }
                } else {
                    // Delays this attempt if the previous one failed.
                    wait3Seconds();
                    login();
                    synchronized (lock) {
                        // Records a failure so the next queued attempt waits first.
                        preLoginFailed = !isLogin;
                    }
                    if (loginListener != null) {
                        loginListener.onLogin(isLogin);
                    }
                }

            }
        };
        try {
            singlePool.execute(runnable);
        } catch (RejectedExecutionException e) {
            Logger.error(TAG, e.toString());
        }
    }

    private interface OnLoginListener {
        void onLogin(boolean isLoginSuccess);
    }

    /**
     * Waits at most about 3 seconds on the lock, then clears the flag so the loop ends. If
     * interrupted, it logs, leaves the flag set and the login goes ahead.
     */
    private void wait3Seconds() {
        try {
            synchronized (lock) {
                while (preLoginFailed) {
                    lock.wait(3 * 1000);
                    preLoginFailed = false;
                }
            }
        } catch (InterruptedException e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    protected void logOut() {
        // Resets the local flag before the SDK logout so the next request logs in again.
        isLogin = false;
        super.logOut();
    }

    /**
     * Notifies and releases every active transfer, drops resume data, interrupts any running
     * login, then clears the singleton before logging out.
     */
    public void clear() {
        Logger.info(TAG, "clear");
        releaseAll();
        urlMap.clear();
        uploadMap.clear();
        singlePool.shutdownNow();
        clearHttpCloudHandler();
        logOut();
    }

    /**
     * 根据fileId 停止上传/下载io流
     *
     * @param fileId
     * @return
     */
    private int releaseHandle(int fileId) {
        // Non-positive ids return -1 without touching callbacks or the SDK.
        if (fileId <= 0) {
            return -1;
        }
        // An active callback is told onFail(-1); failing that, a callback parked after an earlier
        // failure is notified and removed from the cache.
        HttpCallback cb = removeCallback(fileId);
        if (cb != null) {
            cb.onFail(-1);
        } else {
            cb = callbackCache.removeCallback(fileId);
            if (cb != null) {
                cb.onFail(-1);
            }
        }
        int isRelease = httpReleaseHandle(fileId);
        Logger.debug(TAG, "Handle:" + fileId + "/ret = " + isRelease);
        return isRelease;
    }

    /**
     * 取消上传
     *
     * @param fileId
     * @param localPath 本地文件路径
     * @return
     */
    public int releaseUpload(int fileId, String localPath) {
        // Resume data is read from the SDK before the handle is released and stored by local path;
        // getResumeUrl uses it on the next upload of that path.
        if (fileId > 0 && !TextUtils.isEmpty(localPath)) {
            ResumeUploadParam param = new ResumeUploadParam();
            parseResumeUrl(fileId, param);
            Logger.debug(TAG, param);
            uploadMap.put(localPath, param);
        }
        return releaseHandle(fileId);
    }

    /**
     * 取消下载
     *
     * @param fileId
     * @param localPath 本地文件路径
     * @param httpUrl   下载下来的文件的http链接
     * @return
     */
    public int releaseDownload(int fileId, String localPath, String httpUrl) {
        if (fileId > 0 && !TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(httpUrl)) {
            // Kept so the caller can later fetch the URL with getAndRemoveDownloadUrl using the
            // same path.
            urlMap.put(localPath, httpUrl);
        }
        return releaseHandle(fileId);
    }

    /**
     * Picks the credential in order: a non-empty uportal token (type 4, only when the auth server
     * type is UPORTAL), then the SSO token (type 3), otherwise the password (type 1). For example,
     * with an SSO token, UM mode "0" and isHWUC true, the type stays 1 and the password is sent.
     */
    private void login() {
        // 默认为http传输
        int isEncrypt = 0;
        // https下载模式
        if (ContactLogic.getIns().getAbility().isUmHttpsTransMode()) {
            // A value of 1 asks the SDK login for the HTTPS transfer mode.
            isEncrypt = 1;
        }
        String httpHost = ContactLogic.getIns().getMyOtherInfo().getUmHttpList();
        String httpsHost = ContactLogic.getIns().getMyOtherInfo().getUmHttpsList();
        String account = CommonVariables.getIns().getUserAccount();
        String password = CommonVariables.getIns().getPassword();
        String sso_token = AccountShare.getIns().getSsoToken();
        String uportal_token = null;

        int loginType;
        //uportal对接存在token时
        if (NetworkInfoManager.getIns().getAutServerType() == NetworkInfoManager.AutServerType.UPORTAL) {
            uportal_token = tokenAndAuthStrategyUportal.getLoginToken();
        }

        if(!TextUtils.isEmpty(uportal_token)){
            loginType = 4;
            password = uportal_token;
        }else if (!TextUtils.isEmpty(sso_token)
                && !("0".equals(ContactLogic.getIns().getMyOtherInfo().getUmmode()) && CommonVariables.getIns().isHWUC())) {
            loginType = 3;
            password = sso_token;
        } else {
            loginType = 1;
        }
        Logger.info(TAG,"FILE PROCESS : Login start. loginType = "+ loginType + " 1:password;3:Single Sign-on token;4:uportal token");
        // With no hosts it returns without setting isLogin; on the loginInThread path that flag is
        // already false, so the attempt counts as failed.
        if (TextUtils.isEmpty(httpHost) && TextUtils.isEmpty(httpsHost)) {
            Logger.info("eSpaceApp", "FILE PROCESS : HostHttp is null");
            return;
        }
        isLogin = login(httpHost, httpsHost, account, password, loginType, isEncrypt).isLoginSuccess();
        Logger.info(TAG, "FILE PROCESS : Login end, isLogin = " + isLogin);
    }

    public static void configTokenAndAuthStrategyUportal(TokenAndAuthStrategy tokenAndAuthStrategy) {
        if (tokenAndAuthStrategy == null) {
            throw new IllegalArgumentException("invalid param");
        }
        tokenAndAuthStrategyUportal = tokenAndAuthStrategy;
    }

    public static class DownloadParam {

        /**
         * Stays -1 unless assignment is called; download receives the values as they are.
         */
        int		width	= -1;
        int		height	= -1;
        String	path;
        String	url;
        String accessCode;


        public DownloadParam(String httpUrl, String localPath, String accessCode){
            url     = httpUrl;
            path    = localPath;
            this.accessCode = accessCode;
        }

        /**
         * Takes height before width.
         */
        public void assignment(int heightInPixels, int widthInPixels){
            height = heightInPixels;
            width  = widthInPixels;
        }

    }

    private class DownLoadListener implements OnLoginListener{

        DownloadParam param;
        HttpCallback callback;

        public DownLoadListener(DownloadParam param, HttpCallback callback){
            this.param = param;
            this.callback = callback;
        }

        @Override
        public void onLogin(boolean isLoginSuccess) {
            if (isLoginSuccess) {
                doDownload(param, callback);
            } else {
                callback.onFail(-1);
            }
        }
    };

    public void downloadFile(DownloadParam param, HttpCallback callback) {
        if (param == null || callback == null) {
            Logger.error(TAG, "null params.");
            return;
        }
        prepareLogin(new DownLoadListener(param, callback));
    }

    private void doDownload(DownloadParam param, HttpCallback callback) {
        CloudDriveResponse resp = download(param.path, param.url, param.width, param.height, param.accessCode);
        int handle = resp.getHandle();
        // A start needs error code 0 and a handle of at least 0. The callback is mapped before
        // onInitTransfer so the handle the caller gets can already be notified and released.
        if (resp.isSameErrorCode(0) && handle > -1) {
            addCallback(handle, callback);
            callback.onInitTransfer(handle);
        } else if (resp.isSameErrorCode(134242590)) {
            Logger.info(TAG, "FILE PROCESS : Download response error code 30, reLogin and reDownload");
            setLogin(false);
            downloadFile(param, callback);
        }else {
            callback.onFail(-1);
        }
    }

    private class UpLoadListener implements OnLoginListener{
        MediaResource param;
        HttpCallback callback;
        FileUploader.NormalParam normalParam;

        public UpLoadListener(MediaResource param, FileUploader.NormalParam uploadInfo, HttpCallback callback){
            this.param = param;
            this.callback = callback;
            this.normalParam = uploadInfo;
        }

        @Override
        public void onLogin(boolean isLoginSuccess) {
            if(isLoginSuccess) {
                doUpload(param, normalParam, callback);
            }else {
                callback.onFail(-1);
            }
        }
    };

    public void uploadFile(MediaResource param, FileUploader.NormalParam normalParam, HttpCallback callback) {
        if (param == null || callback == null) {
            Logger.error(TAG, "null params.");
            return;
        }
        prepareLogin(new UpLoadListener(param, normalParam, callback));
    }

    private void doUpload(MediaResource param, FileUploader.NormalParam normalParam, HttpCallback callback) {
        // Passes resume data saved by a cancelled upload of the same local path, or an empty
        // param.
        CloudDriveResponse resp = upload(param, normalParam, getResumeUrl(param.getLocalPath()));
        int handle = resp.getHandle();
        if (resp.isSameErrorCode(0) && handle > -1) {
            addCallback(handle, callback);
            callback.onInitTransfer(handle);
        } else if (resp.isSameErrorCode(134242590)) {
            Logger.info(TAG, "FILE PROCESS : Upload response error code 30, reLogin and reUpload");
            setLogin(false);
            uploadFile(param, normalParam, callback);
        }else {
            callback.onFail(-1);
        }
    }

    private ResumeUploadParam getResumeUrl(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return new ResumeUploadParam();
        }
        // Removing the entry means saved resume data is used by one upload only.
        ResumeUploadParam paramResumeUrl = uploadMap.remove(localPath);
        if (null == paramResumeUrl) {
            return new ResumeUploadParam();
        }
        return paramResumeUrl;
    }

    public synchronized void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Returns the URL saved by releaseDownload for that path and forgets it; returns null if none
     * was saved.
     */
    public String getAndRemoveDownloadUrl(String key) {
        return urlMap.remove(key);
    }
}
