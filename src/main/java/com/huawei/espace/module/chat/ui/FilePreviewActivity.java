/*
 * Screen that downloads a chat file if needed and then hands it to another app to open, showing
 * progress, a reload view or a not-supported message along the way. FilePreviewLogic holds the
 * file state and runs the transfer, and it reports back through the Handler made in
 * initializeData. Message 0 carries an error code in arg1, message 1 carries the total and current
 * sizes, and message 2 carries the local path once the file is ready. initializeComposition relies
 * on logic having been created by initializeData. An invalid intent closes the screen there and
 * makes initializeComposition return early. A withdraw listener closes the screen if the message
 * being previewed is withdrawn.
 */
package com.huawei.espace.module.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.exception.NoRMSAppFoundException;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.OnOprMsgWithdrawListener;
import com.huawei.espace.function.OnOprMsgWithdrawSure;
import com.huawei.espace.function.OprMsgWithdrawInvoker;
import com.huawei.espace.module.chat.logic.FilePreviewLogic;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.groupzone.data.FileType;
import com.huawei.os.ActivityStack;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class FilePreviewActivity extends BaseActivity implements View.OnClickListener, OnOprMsgWithdrawListener,
        OnOprMsgWithdrawSure {
    /**
     * Package names and MIME-type markers, used to register recommended apps with SecReader and to
     * check afterwards that the matching app is installed.
     */
    public static final String ANYVIEW_PCK_NAME = "com.huawei.anyoffice.anyview";
    public static final String WPS_PCK_NAME = "com.kingsoft.moffice_pro_hw";
    public static final String COMPRESSED_TYPE = "application/anyoffice-compressed";
    public static final String DOCUMENT_TYPE = "application/anyoffice-document";
    public static final String MULTIMEDIA_TYPE = "application/anyoffice-multimedia";

    private View reloadBtn;
    private Handler handler;
    private ViewGroup gfWaitArea;
    private View gfLoadingBar;
    private TextView percentShowTv;
    private View gfLoadingReference;
    private View gfLoadingCancelBtn;
    private ViewStub failViewStub;
    private View failViewArea;
    private FilePreviewLogic logic;
    private TextView failTipTv;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    /**
     * Set when the user presses cancel, so a failure reported by the cancelled transfer does not
     * bring up the reload view.
     */
    private boolean cancel = false;

    /**
     * Watches for withdrawal of the message whose id is decoded from the launch intent.
     */
    private OprMsgWithdrawInvoker invoker;

    @Override
    public void initializeData() {
        handler = initHandler();
        Intent intent = getIntent();
        logic = new FilePreviewLogic(intent, handler);
        // Invalid logic closes the screen before the withdraw listener is created, which is why
        // clearData checks invoker for null.
        if (!logic.isValid()) {
            Logger.error("eSpaceApp", "received param is null.");
            onBack();
            return;
        }

        invoker = new OprMsgWithdrawInvoker();
        invoker.decodeCurrentMsgId(intent);
        invoker.registerListener(this);
    }

    private Handler initHandler() {
        // Created without a looper argument, so it runs on the thread that calls initializeData
        // and updates views directly.
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 0 means the download failed with code arg1, message 2 means the file is
                // ready at the "oldPath" extra, and message 1 reports progress through "tolSize"
                // and "curSize".
                if (msg.what == 0) {
                    showReloadView(msg.arg1);
                } else if (msg.what == 2) {
                    String fileName = msg.getData().getString("oldPath");
                    openGfFile(fileName);
                } else if (msg.what == 1) {
                    int totalSize = msg.getData().getInt("tolSize");
                    int cur = msg.getData().getInt("curSize");
                    onProgress(totalSize, cur);
                }
            }
        };
    }

    @Override
    public void initializeComposition() {
        if (!logic.isValid()) {
            return;
        }
        setContentView(R.layout.file_preview);
        setTitle(logic.getFileName());
        noDataLayout = findViewById(R.id.not_data_layout);
        noDataText = findViewById(R.id.not_data_txt);
        gfWaitArea = findViewById(R.id.gf_wait_area);
        percentShowTv = findViewById(R.id.percent_show_tv);
        gfLoadingReference = findViewById(R.id.gf_loading_reference);
        gfLoadingBar = findViewById(R.id.gf_loading_bar);
        gfLoadingCancelBtn = findViewById(R.id.gf_loading_cancel);
        // The failure area is a ViewStub that checkFailAreaInflate inflates the first time it is
        // needed.
        failViewStub = findViewById(R.id.gf_fail_area);
        gfLoadingCancelBtn.setOnClickListener(this);
        initView();
    }

    private void initView() {
        // Logic is registered here before the file check; clearData unregisters it.
        logic.register();
        int status = logic.checkAndLoadFile();
        // Status codes from checkAndLoadFile work as follows. 2 returns with no further view
        // change, and 3 shows the no-file text. 1 only shows the progress area, and 4 starts a
        // download. Codes 1 and 4 are acted on only while the user is connected; otherwise the
        // no-data layout appears with its default text.
        if (status == 2) {
            return;
        } else if (status == 3) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(com.huawei.R.string.no_file);
            return;
        }

        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            noDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (status == 1) {
            onPreExecute();
        } else if (status == 4) {
            loadFile();
        } else {
            Logger.warn("eSpaceApp", "you are in unknown state, check.");
        }
    }

    @Override
    public void clearData() {
        if (invoker != null) {
            invoker.deregisterListener(this);
        }

        if (logic != null) {
            logic.unRegister();
        }
    }

    /**
     * Each call starts a new AsyncTask, so the reload button can start another download after a
     * failure.
     */
    private void loadFile() {
        new DownloadTask().execute();
    }

    /**
     * Inflates the stub once and caches its views. Later calls return at once, so reloadBtn and
     * failTipTv are set whenever failViewArea is.
     */
    private void checkFailAreaInflate() {
        if (failViewArea != null) {
            return;
        }

        failViewArea = failViewStub.inflate();
        failTipTv = failViewArea.findViewById(R.id.gf_fail_tip_tv);
        reloadBtn = failViewArea.findViewById(R.id.gf_reload_btn);
        reloadBtn.setOnClickListener(this);
    }

    /**
     * Resets the UI for a fresh transfer: hides any failure area, sets the progress bar to zero
     * width and shows "0/" followed by the total size.
     */
    protected void onPreExecute() {
        if (failViewArea != null) {
            failViewArea.setVisibility(View.GONE);
        }

        gfLoadingBar.getLayoutParams().width = 0;
        percentShowTv.setText("0/" + logic.getTotalSizeStr());
        gfWaitArea.setVisibility(View.VISIBLE);
    }

    /**
     * Runs logic.download off the UI thread. Progress and completion arrive through the handler,
     * not through the task's result.
     */
    private class DownloadTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected void onPreExecute() {
            FilePreviewActivity.this.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            logic.download();
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel sets the flag before stopping the transfer and closing the screen, so any failure
        // event still on its way is ignored by showReloadView.
        if (id == R.id.gf_loading_cancel) {
            cancel = true;
            logic.cancelTransfer();
            ActivityStack.getIns().popup(FilePreviewActivity.this);
        } else if (id == R.id.gf_reload_btn) {
            // Reload starts a new download only when DialogUtil.checkOffline returns false.
            if (!DialogUtil.checkOffline()) {
                loadFile();
            }
        }
    }

    /**
     * The MDM-file setting in the user's other info picks the route: when it is disabled the file
     * opens through a system intent, and when it is enabled it opens through the secure reader.
     * Success closes this screen; any other result shows the matching not-supported hint.
     */
    private void openGfFile(String fileName) {
        gfWaitArea.setVisibility(View.GONE);
        int result;
        if (!ContactLogic.getIns().getMyOtherInfo().isEnableMDMFile()) {
            result = openBySystem(fileName);
        } else {
            result = openByAnyOffice(fileName);
        }

        if (result == OpenResult.OPEN_SUCCESS) {
            ActivityStack.getIns().popup(FilePreviewActivity.this);
        } else {
            showNotSupportView(getHint(result));
        }
    }

    private int openBySystem(String fileName) {
        // Encrypted files are refused on the system route and reported as not supported.
        if (EncryptUtil.isEncrypt(fileName)) {
            Logger.warn("eSpaceApp", "file is encrypted, can not open by system. ");
            return OpenResult.OPEN_NOT_SUPPORT;
        }

        String mime = FileType.getMimeType(fileName);
        // No known MIME type is reported as the third-party failure, which getHint maps to the
        // no-software text.
        if (TextUtils.isEmpty(mime)) {
            Logger.debug("eSpaceApp", "mime type = " + mime);
            return OpenResult.OPEN_BY_THIRDPARTY_FAIL;
        }

        // On Android 8 and later, an APK needs the install-unknown-apps permission. Without it the
        // user is sent to that settings page, and the result counts as success, which closes this
        // screen.
        if (mime.equals("application/vnd.android.package-archive") && Build.VERSION.SDK_INT >= 26) {
            Logger.debug("eSpaceApp", "mime type = ,android version >= 8" + mime);
            boolean canRequest = getPackageManager().canRequestPackageInstalls();
            if (!canRequest) {
                startInstallPermissionSettingActivity();
                return OpenResult.OPEN_SUCCESS;
            }
        }

        Intent fileIntent = new Intent(Intent.ACTION_VIEW);
        fileIntent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // grant the receiving app read access to the file uri
            fileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        fileIntent.setDataAndType(AndroidSystemUtil.getFileUri(FileUtil.newFile(fileName)), mime);

        // If no app can handle the intent, the result is the third-party failure.
        try {
            startActivity(fileIntent);
            return OpenResult.OPEN_SUCCESS;
        } catch (ActivityNotFoundException e) {
            Logger.error("eSpaceApp", e.toString());
            return OpenResult.OPEN_BY_THIRDPARTY_FAIL;
        }
    }

    /**
     * Opens the system page where the user can let this package install unknown apps; it is only
     * called on API 26 and above.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        startActivity(intent);
    }

    /**
     * Opens the file read-only through SecReader. The recommended apps are first reset to an empty
     * list, then one app is registered for the document type and one for the multimedia and
     * compressed types. Either reader exception counts as failure. Even when the reader reports
     * success, the result is success only if the app recommended for the file's type is installed;
     * every failure maps to not supported.
     */
    private int openByAnyOffice(String fileName) {
        String filePath = fileName;
        Logger.info("eSpaceApp", "[Hw_File]path#" + filePath);
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                SecReader instance = new SecReader();
                ArrayList temp = new ArrayList();
                instance.setRecommendedApp(temp);
                instance.setRecommendedApp(WPS_PCK_NAME, "WPS", DOCUMENT_TYPE);
                instance.setRecommendedApp("com.huawei.anyoffice.anyview", "AnyView", MULTIMEDIA_TYPE);
                instance.setRecommendedApp("com.huawei.anyoffice.anyview", "AnyView", COMPRESSED_TYPE);
                ret = instance.openDocWithSDK(FilePreviewActivity.this, filePath, null,
                        "readonly");
            }
        } catch (NoRMSAppFoundException | NoRecommendedAppException e) {
            ret = false;
        }
        Logger.info("eSpaceApp", "[Hw_File]ret#" + ret);
        // Uses the non-short-circuit &, so checkAppInstalled runs even when ret is already false;
        // the outcome matches &&.
        ret = ret & checkAppInstalled(filePath);
        if (ret) {
            return OpenResult.OPEN_SUCCESS;
        } else {
            return OpenResult.OPEN_NOT_SUPPORT;
        }
    }

    /**
     * Failure view with the reload button hidden, used for download errors with a fixed message
     * and for files that cannot be opened.
     */
    private void showNotSupportView(int resTip) {
        checkFailAreaInflate();
        reloadBtn.setVisibility(View.INVISIBLE);
        failViewArea.setVisibility(View.VISIBLE);
        failTipTv.setText(resTip);
        gfWaitArea.setVisibility(View.GONE);
    }

    /**
     * Maps a download error code to a message. 123 gives file_download_error, 403 gives
     * file_limit, 404 gives download_not_exist and 134242781 gives upload_507_tip, each without
     * reload. Any other code shows the reload view. Example: code 500 goes to showReloadView()
     * with the reload button visible.
     */
    private void showReloadView(int errorCode) {
        if (errorCode != 123) {
            switch (errorCode) {
                case HttpURLConnection.HTTP_FORBIDDEN:
                    showNotSupportView(com.huawei.R.string.file_limit);
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    showNotSupportView(com.huawei.media.R.string.download_not_exist);
                    break;
                case 134242781:
                    showNotSupportView(com.huawei.media.R.string.upload_507_tip);
                    break;
                default:
                    showReloadView();
                    break;
            }
        } else {
            showNotSupportView(com.huawei.R.string.file_download_error);
        }
    }

    private void showReloadView() {
        if (cancel) {// the user cancelled the download, no reload view is needed
            Logger.debug("eSpaceApp", "canceled.");
            return;
        }
        checkFailAreaInflate();
        reloadBtn.setVisibility(View.VISIBLE);
        failViewArea.setVisibility(View.VISIBLE);
        failTipTv.setText(com.huawei.R.string.file_download_failed);
        gfWaitArea.setVisibility(View.GONE);
    }

    /**
     * Returns false for a null path, or when the file's type from FileOpenUtil is the document
     * marker or the multimedia/compressed marker and the matching package is missing; every other
     * type passes.
     */
    private boolean checkAppInstalled(String path) {
        if (path == null) {
            return false;
        }

        String type = FileOpenUtil.getMIMEType(path);
        if (DOCUMENT_TYPE.equals(type)) {
            if (!isAppInstalled(this, WPS_PCK_NAME)) {
                Logger.info("eSpaceApp", "[Hw_File]not installed 1");
                return false;
            }
        }

        if ((MULTIMEDIA_TYPE.equals(type)) || (COMPRESSED_TYPE.equals(type))) {
            if (!isAppInstalled(this, ANYVIEW_PCK_NAME)) {
                Logger.info("eSpaceApp", "[Hw_File]not installed 2");
                return false;
            }
        }
        return true;
    }

    /**
     * checks whether the given package is installed
     *
     * @param context context used to get the package manager
     * @param packageName package to look up
     * @return true if the package is installed
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that is turned into false.
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Called from the message-1 handler case. It computes the filled width as a share of the
     * reference view's width, then posts the view update to the handler. A zero or negative total
     * leaves the bar empty. Example: total 200, current 50 and a 400 px reference give 0.25 and a
     * 100 px bar. The text shows the current size to two decimals, a slash and the total size
     * string.
     */
    public void onProgress(final int totalSize, final int curRead) {
        float percent = 0;
        if (totalSize > 0) {
            percent = 1f * curRead / totalSize;
        }

        final int width = (int) (gfLoadingReference.getWidth() * percent);
        final StringBuilder builder = new StringBuilder();
        builder.append(FileUtil.getShowFileTwoDecimalSize(curRead)).append('/').append(logic.getTotalSizeStr());
        handler.post(new Runnable() {
            @Override
            public void run() {
                gfLoadingBar.getLayoutParams().width = width;
                percentShowTv.setText(builder.toString());
            }
        });
    }

    /**
     * Result codes from the two open routes; getHint turns the codes other than success into a
     * message resource.
     */
    private interface OpenResult {
        int OPEN_SUCCESS = 0;
        int OPEN_NOT_SUPPORT = 1;
        int OPEN_BY_THIRDPARTY_FAIL = 2;
    }

    @Override
    public void onOprMsgWithdraw(long msgId, String userName) {
        // Only a withdrawal of the message shown here has any effect. The transfer stops, and this
        // activity is passed to sureOprMsgWithdraw as the confirmation listener, whose
        // onSureOprMsgWithdraw finishes the screen.
        if (invoker.isCurrentMsgWithdrawn(msgId, userName)) {
            logic.cancelTransfer();
            invoker.sureOprMsgWithdraw(this, this);
        }
    }

    @Override
    public void onSureOprMsgWithdraw() {
        finish();
    }

    /**
     * The third-party failure means no app could open the file. Every other code, not-supported
     * included, shows the file-type error.
     */
    private int getHint(int result) {
        return result == OpenResult.OPEN_BY_THIRDPARTY_FAIL ? com.huawei.R.string.not_have_software
                : com.huawei.R.string.file_type_error;
    }
}
