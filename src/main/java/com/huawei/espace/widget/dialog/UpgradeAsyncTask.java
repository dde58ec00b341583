/*
 * Downloads an app update from a configured address into a new file in storage, shows its progress
 * in a status bar notification, and then either installs the file or opens the address in a
 * browser. The constructor picks the address and posts the first notification. doInBackground
 * builds the target file name and runs HttpDownLoader with upgradeHandler and
 * UpgradeMimeTypeStrategy. The strategy saves the response content type in mimeType, which both
 * doInBackground and the handler read through openBrowserToDownloadAPK. The handler turns
 * downloader messages into notification updates, and installApk runs only after a DOWNLOAD_SUCCESS
 * message and only if the downloaded package's signatures equal the installed app's.
 */
package com.huawei.espace.widget.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.data.constant.IntentData;
import com.huawei.espace.module.setting.entity.UpgradeEntity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espacev2.R;
import com.huawei.http.BaseMimeTypeStrategy;
import com.huawei.http.HttpDownLoader;
import com.huawei.utils.FileUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

public class UpgradeAsyncTask extends AsyncTask<Object, Void, String> {
    private static final String PACKAGE_NAME = "com.huawei.espacev2";

    /**
     * Delay, in milliseconds, before the finished notification is removed after a DOWNLOAD_SUCCESS
     * message.
     */
    private static final long WAIT_MILLIS = 1000;

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private static final int NOTIFICATION_ID = 100;

    /**
     * Message code for a finished download. The handler treats any code of 100 or more as
     * complete, but only this value cancels the notification and starts the install.
     */
    private static final int DOWNLOAD_SUCCESS = 10000;

    /**
     * Used both as the progress bar maximum and as the threshold that separates progress messages
     * (1 to 99) from completion messages.
     */
    private static final int HUNDRED_PERCENT = 100;

    /**
     * Returned when the storage directory cannot be created, or when the response was not an APK
     * and the browser was opened instead.
     */
    private static final String RESULT_FAILED = "failed";

    private static final String RESULT_SUCCESS = "success";

    private NotificationManager upgradeNotiManager = null;

    private Notification upgradeNotify = null;

    private Context upgradeContext = null;

    /**
     * Full path of the downloaded APK. It is set in doInBackground and read later by installApk;
     * packageName holds only the file name part.
     */
    private String fileName = null;

    private String packageName = null;

    /**
     * Download address: the constructor argument if non-empty, otherwise the result of getUrl.
     */
    private String netAddress = null;

    /**
     * apk 直接下载模块 Class MimeTypeStrategy
     */

    private class UpgradeMimeTypeStrategy implements BaseMimeTypeStrategy {

        @Override
        public void mimeTypeHandle(HttpURLConnection urlConn) {
            // Records the server's content type so later checks can tell a direct APK from any
            // other response. When the type is not the APK type, the connection is closed here.
            UpgradeAsyncTask.this.mimeType = urlConn.getContentType();
            if (openBrowserToDownloadAPK()) {
                urlConn.disconnect();
                return;
            }
        }

    }

    public UpgradeAsyncTask(Context context) {
        this(context, null);
    }

    /**
     * A null or empty addr falls back to getUrl. The notification is posted here, so it appears as
     * soon as the task is constructed.
     */
    public UpgradeAsyncTask(Context context, String addr) {
        if (TextUtils.isEmpty(addr)) {
            netAddress = getUrl();
        }
        else {
            netAddress = addr;
        }
        upgradeContext = context;
        initNotification();
    }

    /**
     * Prefers the upgrade URL held by CommonVariables and uses IntentData.DOWNLOAD_URL only when
     * that is empty or null.
     */
    private String getUrl() {
        String url = CommonVariables.getIns().getUpgradeUrl();
        if (TextUtils.isEmpty(url)) {
            url = IntentData.DOWNLOAD_URL;
        }
        return url;
    }

    @Override
    protected String doInBackground(Object... arg0) {
        // Marks a download in progress; the handler clears the flag on completion or failure.
        UpgradeEntity.setIsDownloading(true);
        String storagePath = FileUtil.getFileStorage();
        File file = new File(storagePath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.error("eSpaceApp", "Do create " + storagePath + " failed!");
                return RESULT_FAILED;
            }
        }
        // Produces names such as com.huawei.espacev2_<yyyyMMddHHmmss>.apk, so each run writes a
        // new file. storagePath is joined to the name with no separator added.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        packageName = PACKAGE_NAME + "_" + sdf.format(new Date()) + ".apk";
        fileName = storagePath + packageName;
        HttpDownLoader httpDownload = new HttpDownLoader(upgradeHandler, netAddress, fileName, true);
        httpDownload.registerMimeTypeStrategy(new UpgradeMimeTypeStrategy());
        httpDownload.download(false);
        // Checked after download returns. A null mimeType, meaning no content type was recorded,
        // also counts as not an APK, so the notification is cancelled and the address is opened in
        // the browser.
        boolean isDirectApk = openBrowserToDownloadAPK();
        if (isDirectApk) {
            upgradeNotiManager.cancel(NOTIFICATION_ID);
            UpgradeEntity.setIsUpgrade(true);
            AndroidSystemUtil.startBrowser(upgradeContext, netAddress);
            return RESULT_FAILED;
        }

        return RESULT_SUCCESS;
    }

    public Handler upgradeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 99 are progress percentages, codes of 100 or more mean complete, and
            // codes of 0 or below take the failure branch.
            if ((msg.what > 0) && (msg.what < HUNDRED_PERCENT)) {
                // A non-String obj leaves the address line empty.
                String str = msg.obj instanceof String ? (String)msg.obj : "";
                String progress = msg.what + "%";
                upgradeNotify.contentView.setTextViewText(R.id.upgrade_progress_tv, progress);
                upgradeNotify.contentView.setProgressBar(R.id.notify_updata_progress, HUNDRED_PERCENT, msg.what, false);
                upgradeNotify.contentView.setTextViewText(R.id.upgrade_address, str);
                upgradeNotiManager.notify(NOTIFICATION_ID, upgradeNotify);
            }
            else {
                if (msg.what >= HUNDRED_PERCENT) {
                    String progress = HUNDRED_PERCENT + "%";
                    upgradeNotify.contentView.setTextViewText(R.id.upgrade_progress_tv, progress);
                    upgradeNotify.contentView.setProgressBar(R.id.notify_updata_progress, HUNDRED_PERCENT, HUNDRED_PERCENT, false);
                    upgradeNotify.contentView.setTextViewText(R.id.upgrade_address,
                            LocContext.getString(com.huawei.R.string.download_complete));
                    upgradeNotiManager.notify(NOTIFICATION_ID, upgradeNotify);
                    if (msg.what == DOWNLOAD_SUCCESS) {
                        // The notification is cancelled after WAIT_MILLIS so the 100% state stays
                        // visible briefly, while the install starts at once.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                upgradeNotiManager.cancel(NOTIFICATION_ID);
                            }
                        }, WAIT_MILLIS);
                        UpgradeEntity.setIsUpgrade(true);
                        UpgradeEntity.setIsDownloading(false);
                        installApk();
                    }
                }
                else {
                    // When the response was not an APK, no failure notice is posted, because
                    // doInBackground has already cancelled the notification and opened the
                    // browser.
                    boolean isDirect = openBrowserToDownloadAPK();
                    if (!isDirect) {
                        upgradeNotify.icon = R.drawable.download_disable;
                        upgradeNotify.contentView.setTextViewText(R.id.upgrade_address,
                                LocContext.getString(com.huawei.R.string.download_failed));
                        upgradeNotiManager.notify(NOTIFICATION_ID, upgradeNotify);
                    }
                    UpgradeEntity.setIsUpgrade(true);
                    UpgradeEntity.setIsDownloading(false);
                }
            }
        }
    };

    private String mimeType;

    /**
     * Returns true for any content type that is not exactly the APK MIME string. For example,
     * null, "text/html" or the APK type followed by parameters all lead to the browser.
     */
    private boolean openBrowserToDownloadAPK() {
        return !APK_MIME_TYPE.equals(mimeType);
    }

    /**
     * 设置状态栏通知栏信息
     */
    public void initNotification() {
        // Every post and cancel in this class uses NOTIFICATION_ID, so each update replaces the
        // same notification built here.
        upgradeNotiManager = (NotificationManager)upgradeContext.getSystemService(Context.NOTIFICATION_SERVICE);
        upgradeNotify = new Notification();
        upgradeNotify.icon = R.anim.upgrade_download;
        upgradeNotify.contentView = new RemoteViews(upgradeContext.getPackageName(), R.layout.upgrade_notify);
        int icon;
        // Reads this app's launcher icon for the notification layout and falls back to
        // R.mipmap.icon if the package lookup fails.
        try {
            icon = upgradeContext.getPackageManager()
                .getPackageInfo(upgradeContext.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.getMessage());
            icon = R.mipmap.icon;
        }
        upgradeNotify.contentView.setImageViewResource(R.id.notify_icon_iv, icon);

        Intent notifyIntent = new Intent("com.huawei.eSpaceMobileApp.notify.SYSTEM.DIR");
        notifyIntent.addCategory("com.huawei.eSpaceMobileApp.notify.SYSTEM_CATEGORY");
        // Tapping the notification starts an activity for the custom SYSTEM.DIR action and
        // category.
        upgradeNotify.contentIntent = PendingIntent.getActivity(upgradeContext, 0, notifyIntent, 0);
        upgradeNotiManager.notify(NOTIFICATION_ID, upgradeNotify);
    }

    /**
     * 安装APK
     */
    private void installApk() {
        // Returns silently if the downloaded file no longer exists.
        File apkFile = new File(fileName);
        if (!apkFile.exists()) {
            return;
        }
        // The install intent is sent only when the archive passes isSignedAsInstalledApp;
        // otherwise an error is logged and nothing is shown.
        if (!isSignedAsInstalledApp(apkFile)) {
            Logger.error("eSpaceApp", "Downloaded apk does not match the installed application signature");
            return;
        }

        Uri uri = AndroidSystemUtil.getFileUri(apkFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_MIME_TYPE);
        upgradeContext.startActivity(intent);
    }

    private boolean isSignedAsInstalledApp(File apkFile) {
        PackageManager pm = upgradeContext.getPackageManager();
        // The archive must parse, carry at least one signature, and declare the same package name
        // as the running app; otherwise the result is false.
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !upgradeContext.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(upgradeContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            // Comparing as sets ignores order and duplicates, but the sets must match exactly. For
            // example, installed {A} against archive {A, B} gives false.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        }
        catch (PackageManager.NameNotFoundException e) {
            Logger.error(e.getMessage());
            return false;
        }
    }
}
