/*
 * Runs the camera QR scan screen and an alternative decode from a gallery image, handing any
 * decoded text to QRCodePresenter. onResume builds a fresh CameraManager and viewfinder, then
 * resetCamera either opens the camera at once, if the preview surface already exists, or registers
 * this activity as the surface callback so that surfaceCreated opens it through initCamera.
 * Decoded text reaches the presenter only while enableDecode is true; otherwise the preview is
 * restarted after a delay. enableDecode is shared state, driven by network availability and the
 * viewfinder's touch hint, and updated by viewfinder taps, network callbacks and the image-decode
 * tips. onPause releases the handler, inactivity timer, light manager and camera driver in that
 * order.
 */
package com.huawei.espace.module.qrcode.ui.qrscan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.qrcode.temp.Result;
import com.huawei.espace.module.qrcode.utils.NetworkUtils;
import com.huawei.espace.module.qrcode.utils.QRUtils;
import com.huawei.espace.module.qrcode.zxing.AmbientLightManager;
import com.huawei.espace.module.qrcode.zxing.CaptureActivityHandler;
import com.huawei.espace.module.qrcode.zxing.InactivityTimer;
import com.huawei.espace.module.qrcode.zxing.ViewFinderView;
import com.huawei.espace.module.qrcode.zxing.camera.CameraManager;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.SimpleDialog;
import com.huawei.espacev2.R;
import com.huawei.module.um.UmUtil;
import com.huawei.os.ActivityStack;
import com.huawei.utils.FileUtil;
import com.huawei.widget.EspaceToast;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This activity opens the camera and scans QR codes, or decodes a QR code from an image picked
 * from the gallery, and passes the result on to the presenter.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, QRCodeContract.View {
    /**
     * Request code that QRCodePresenter.result compares against to decide whether to call
     * resetCamera.
     */
    public static final int REQUEST_CODE_SETTING = 413954;

    /**
     * File name placed under the qr temp directory as the crop output for a picked image.
     */
    private static final String CROP_PNG = "_crop.jpg";

    /**
     * 当网络异常时，每隔1秒发送一次解码
     */
    private static final long BULK_MODE_SCAN_DELAY_MS = 1000L;

    /**
     * How long onPause and initCamera block on a latch that is never counted down, so each wait
     * lasts the full 500 ms unless interrupted.
     */
    private static final long WAIT_DELAY_MS = 500L;

    private static final String QR = "qr";

    private CaptureActivityHandler capHandler;

    private ViewFinderView viewfinderView;

    private CameraManager cameraManager;

    private SurfaceView surfaceView;

    /**
     * True from surfaceCreated until surfaceDestroyed; resetCamera uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface = false;

    private InactivityTimer inactivityTimer;

    private AmbientLightManager ambientLightManager;

    private ImageView sensorLightImg;

    private TextView albumTv;

    private String qrTempPath = null;

    private SimpleDialog cameraExceptionDialog;

    /**
     * Request code for the gallery pick; onActivityResult decodes only results carrying this code.
     */
    public static final int IMAGE_PICK = 0x100;

    /**
     * Result held until capHandler exists; decodeOrStoreSavedBitmap delivers it once and then
     * clears it.
     */
    private Result _savedResultToShow;

    /**
     * Tracks whether the preview background is transparent (true) or black (false).
     */
    private boolean hasShowSurface = false;

    private QRCodePresenter qrcodePresenter;

    /**
     * Read from the "isHandleResult" extra with default 0 and passed to the presenter, which
     * handles the text itself on 0 and returns it to the caller otherwise.
     */
    private int isHandleResult = 0;

    /**
     * Gate checked by both handleDecode overloads; false while offline or while the viewfinder
     * shows its touch hint.
     */
    private boolean enableDecode = true;

    public Handler getHandler() {
        return capHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void initializeComposition() {
        // Keeps the screen on for as long as this window is visible during scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.capture);
        // Read before the presenter is constructed, because the constructor takes this value.
        isHandleResult = getIntent().getIntExtra("isHandleResult", 0);
        initView();
        hasSurface = false;

        ambientLightManager = new AmbientLightManager(this);

        qrcodePresenter = new QRCodePresenter(this, isHandleResult, this);
        qrcodePresenter.init();
        // Must follow presenter creation; registerReceiver does nothing while qrcodePresenter is
        // null.
        registerReceiver();
    }

    private void initView() {
        sensorLightImg = findViewById(R.id.sensor_light_image);
        SensorClick sensorClick = new SensorClick();
        sensorLightImg.setOnClickListener(sensorClick);
        albumTv = findViewById(R.id.tv_album);
        albumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
        // The first value reflects connectivity only, because the viewfinder and its touch hint
        // are not set up until onResume.
        enableDecode = NetworkUtils.isConnectivityAvailable();
    }

    static final class SensorClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Logger.error("QR_CODE", "click sensorLightImg");
        }
    }

    public void showSensorLight() {
        sensorLightImg.setVisibility(View.VISIBLE);
    }

    public void hideSensorLight() {
        sensorLightImg.setVisibility(View.GONE);
        if (cameraManager != null) {
            // Turns the torch off together with hiding its control, so the torch does not stay lit
            // once the control is gone.
            cameraManager.setTorch(false);
        }
    }

    @Override
    public void onReconnect() {
        Logger.error("QR_CODE", "reconnect");
        super.onReconnect();
    }

    public void doFinish(View v) {
        ActivityStack.getIns().popup(this);
    }

    public void openGallery() {
        startPhotoZoom(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Intent.ACTION_PICK);
    }

    private void startPhotoZoom(Uri uri, String action) {
        if ((uri == null) || TextUtils.isEmpty(action)) {
            Logger.debug("eSpaceApp", "uri or action is null!");
            return;
        }
        // Null when file saving is disabled, in which case the crop intent gets no output Uri.
        String fileName = getCropFilePath();
        Intent intent;
        if (!TextUtils.isEmpty(fileName)) {
            intent = QRUtils.startPhotoZoom(uri, action, AndroidSystemUtil.getFileUri(new File(fileName)));
            QRUtils.startActivity(this, intent, CaptureActivity.IMAGE_PICK, com.huawei.R.string.no_app_for_action);
        } else {
            intent = QRUtils.startPhotoZoom(uri, action, null);
            QRUtils.startActivity(this, intent, CaptureActivity.IMAGE_PICK, com.huawei.R.string.no_app_for_action);
        }
    }

    private String getCropFilePath() {
        // 文件路径
        if (!FileUtil.isSaveFileEnable()) {
            return null;
        }
        // Builds TEMP_PATH/qr and creates that directory, so the returned path is
        // TEMP_PATH/qr/_crop.jpg.
        qrTempPath = UmUtil.TEMP_PATH + File.separator + QR;
        FileUtil.createPath(qrTempPath, false);
        return qrTempPath + File.separator + CROP_PNG;
    }

    private void registerReceiver() {
        if (qrcodePresenter != null) {
            qrcodePresenter.registerNetworkChangedReceiver();
        }
    }

    private void unregisterReceiver() {
        if (qrcodePresenter != null) {
            qrcodePresenter.unregisterNetworkChangedReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 初始化时就先隐藏surfaceView
        hidSurfaceView();
        // A new CameraManager is created on every resume; onPause closes the driver of the
        // previous one.
        cameraManager = new CameraManager(getApplication());

        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setLayoutParams(
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        viewfinderView.invalidate();
        viewfinderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewfinderView.isShowTouchHint()) {
                    viewfinderView.resetScanner();
                }
                viewfinderView.setShowTouchHint(false);
                // The hint was just cleared, so enableDecode here reduces to the viewfinder's
                // network flag.
                enableDecode = viewfinderView.isNetworkEnabled() && !viewfinderView.isShowTouchHint();
            }
        });

        viewfinderView.setNetworkEnabled(NetworkUtils.isConnectivityAvailable());
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so that the next initCamera builds a new CaptureActivityHandler for the new
        // CameraManager.
        capHandler = null;

        resetStatusView();

        ambientLightManager.start(cameraManager);
        // Opens the camera now if the surface exists, otherwise defers opening to surfaceCreated.
        resetCamera();
    }

    @Override
    protected void onPause() {
        Logger.warn("eSpaceApp", "onPause");
        if (capHandler != null) {
            // Quits the handler, then blocks the UI thread for WAIT_DELAY_MS before the camera
            // driver is closed below.
            capHandler.quitSynchronously();
            try {
                Logger.debug("eSpaceApp",
                        "ret#" + new CountDownLatch(1).await(WAIT_DELAY_MS, TimeUnit.MILLISECONDS));
            } catch (InterruptedException e) {
                Logger.warn("eSpaceApp", e);
            }
            // Cleared so that a later resume or late surface callback creates a fresh handler.
            capHandler = null;
        }
        if (inactivityTimer != null){
            inactivityTimer.onPause();
        }
        ambientLightManager.stop();
        cameraManager.closeDriver();
        // When no surface was created, removes the callback that resetCamera added, so a surface
        // created later does not open a camera that has been closed.
        if (!hasSurface) {
            if (null == surfaceView) {
                surfaceView = findViewById(R.id.preview_view);
            }
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        destroyDialog();
        unregisterReceiver();
        if (qrcodePresenter != null) {
            qrcodePresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == IMAGE_PICK) {
                // A RESULT_OK pick may come back with no data; there is nothing to decode then.
                if (data == null) {
                    Logger.debug("eSpaceApp", "pick result has no data");
                    return;
                }
                // Resolves the picked content Uri to a file path and checks it before decoding.
                String path = FileUtil.checkFile(FileUtil.getPath(this, data.getData()));
                // A null result and a result with empty text both lead to showNoQRCodeTips.
                Result result = QRUtils.decodeImage(path);

                if (result != null) {
                    if (!TextUtils.isEmpty(result.getText())) {
                        showFoundQRCodeTips(result.getText());
                    } else {
                        showNoQRCodeTips();
                    }
                } else {
                    showNoQRCodeTips();
                }
            }
        }
    }

    private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result) {
        // The bitmap is only logged; nothing here decodes it.
        Logger.debug("eSpaceApp", bitmap);
        // Keep the result until the handler exists, otherwise send it to the handler.
        if (capHandler == null) {
            this._savedResultToShow = result;
        } else {
            // initCamera calls this with (null, null), so a result stored while capHandler was
            // null is sent now as decode_succeeded; a non-null argument replaces any stored one.
            if (result != null) {
                this._savedResultToShow = result;
            }
            if (this._savedResultToShow != null) {
                Message message =
                        Message.obtain(capHandler, com.huawei.R.id.decode_succeeded, this._savedResultToShow);
                capHandler.sendMessage(message);
            }
            // Cleared after sending so that each stored result is delivered at most once.
            this._savedResultToShow = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Logger.error("eSpaceApp", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Opens the camera only on the first creation after a destroy; repeated callbacks are
        // ignored.
        if (!hasSurface) {
            hasSurface = true;
            try {
                // initCamera throws IllegalStateException for a null holder, but only when
                // permissions are granted; that case is reported with the surface-holder dialog.
                initCamera(holder);
            } catch (IllegalStateException e) {
                Logger.error("eSpaceApp", e);
                showCameraExceptionDialog(getString(com.huawei.R.string.qr_surface_holder_null));
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next resetCamera register the callback instead of opening the camera
        // immediately.
        hasSurface = false;
    }

    /**
     * A valid barcode has been found; pass it to the presenter, or retry later if decoding is disabled.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(String rawResult) {
        if (enableDecode) {
            if (qrcodePresenter != null) {
                qrcodePresenter.handleDecode(rawResult);
            }
        } else {
            // While decoding is disabled, the text is dropped and the preview restarts after 1
            // second.
            restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
        }
    }

    /**
     * A valid barcode has been found; pass it to the presenter, or retry later if decoding is disabled.
     *
     * @param result The contents of the barcode.
     * @param barcode   bitmap
     * @param scaleFactor   float
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        if (enableDecode) {
            if (qrcodePresenter != null) {
                // result must be non-null here, since its text is read without a check.
                qrcodePresenter.handleDecode(result.getText());
            }
        } else {
            restartPreviewAfterDelay(BULK_MODE_SCAN_DELAY_MS);
        }
    }

    private boolean hasPermissions(@NonNull Context context, @NonNull String... permissions) {
        // Before Android M there are no runtime permissions, so QRUtils.isCameraCanUse is used in
        // their place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { 
            return QRUtils.isCameraCanUse();
        }

        // Every listed permission must be granted; an empty list returns true.
        for (String permission : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                return false;
            }
        }

        return true;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (hasPermissions(this, Manifest.permission.CAMERA)) {
            if (surfaceHolder == null) {
                throw new IllegalStateException("No SurfaceHolder provided");
            }

            // Guards against a second open when a surface callback arrives after the camera is
            // already open.
            if (cameraManager.isOpen()) {
                Logger.warn("eSpaceApp", "initCamera() while already open -- late SurfaceView callback?");
                return;
            }

            try {
                cameraManager.openDriver(surfaceHolder);
                if (capHandler == null) {
                    capHandler = new CaptureActivityHandler(this, null, null, null, cameraManager);
                }
                // Flushes any result stored before the handler existed.
                decodeOrStoreSavedBitmap(null, null);
                hideCameraExceptionDialog();
                if (capHandler == null) {
                    Logger.warn("QR_CODE", "capHandler has not creat");
                    try {
                        Logger.error("QR_CODE", "ret#" + new CountDownLatch(1)
                                .await(WAIT_DELAY_MS, TimeUnit.MILLISECONDS));
                    } catch (InterruptedException e) {
                        Logger.warn("QR_CODE", e);
                    }
                }
                if (capHandler != null) {
                    // Each successful open creates and starts a new InactivityTimer.
                    inactivityTimer = new InactivityTimer(this);
                    inactivityTimer.onResume();
                }
            } catch (IOException ioe) {
                Logger.warn("eSpaceApp", ioe);
                showCameraExceptionDialog(getString(com.huawei.R.string.qr_mjet_msg_camera_framework_bug));
            } catch (RuntimeException e) {
                Logger.warn("eSpaceApp", e);
                showCameraExceptionDialog(getString(com.huawei.R.string.qr_mjet_msg_camera_framework_bug));
            }
        } else {
            // Without camera permission, the same camera error dialog is shown instead of opening
            // the camera.
            showCameraExceptionDialog(getString(com.huawei.R.string.qr_mjet_msg_camera_framework_bug));
        }
    }

    public void destroyDialog() {
        if (cameraExceptionDialog != null) {
            if (cameraExceptionDialog.isShowing()) {
                cameraExceptionDialog.dismiss();
            }
            // Dropping the instance makes the next showCameraExceptionDialog build a new dialog.
            cameraExceptionDialog = null;
        }
    }

    /**
     * Unlike destroyDialog, this keeps the instance so it can be shown again.
     */
    private void hideCameraExceptionDialog() {
        if (cameraExceptionDialog != null) {
            if (cameraExceptionDialog.isShowing()) {
                cameraExceptionDialog.dismiss();
            }
        }
    }

    private void showCameraExceptionDialog(String text) {
        // The dialog is built once, with the text of the first call, and reused by later calls.
        if (cameraExceptionDialog == null) {
            cameraExceptionDialog = new SimpleDialog(this, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming the dialog also closes the scan screen.
                    cameraExceptionDialog.dismiss();
                    ActivityStack.getIns().popup(CaptureActivity.this);
                }
            });
        }
        // Does not show the dialog while the activity is finishing, and does not show it a second
        // time while it is already visible.
        if (!isFinishing() && !cameraExceptionDialog.isShowing()) {
            cameraExceptionDialog.show();
        }
    }

    /**
     * Restart the preview after the given delay.
     *
     * @param delayMS delay in milliseconds
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (capHandler != null) {
            // Posts restart_preview to the handler after the delay; with no handler, only the
            // viewfinder visibility is reset.
            capHandler.sendEmptyMessageDelayed(com.huawei.R.id.restart_preview, delayMS);
        }
        resetStatusView();
    }

    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void finishActivity() {
        ActivityStack.getIns().popup(this);
    }

    @Override
    public void showToast(String content, int duration) {
        EspaceToast.showToast(this, content);
    }

    @Override
    public void setResultToCaller(String result) {
        Intent data = new Intent();
        // The caller reads the text from the "result" extra of a RESULT_OK result.
        data.putExtra("result", result);
        setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void onNetworkChanged(boolean isNetworkEnabled) {
        viewfinderView.setNetworkEnabled(isNetworkEnabled);
        // Uses the same rule as a viewfinder tap: decode only when online and no touch hint is
        // shown.
        enableDecode = !viewfinderView.isShowTouchHint() && viewfinderView.isNetworkEnabled();
    }

    @Override
    public void resetCamera() {
        if (null == surfaceView) {
            surfaceView = findViewById(R.id.preview_view);
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // With a live surface the camera opens now; otherwise this activity waits for
        // surfaceCreated.
        if (hasSurface) {
            try {
                initCamera(surfaceHolder);
            } catch (IllegalStateException e) {
                Logger.error("eSpaceApp", e);
                showCameraExceptionDialog(getString(com.huawei.R.string.qr_surface_holder_null));
            }
        } else {
            surfaceHolder.addCallback(CaptureActivity.this);
        }
    }

    @Override
    public void initializeData() {

    }

    @Override
    public void setPresenter(QRCodeContract.Presenter presenter) {
        // do nothing
    }

    @Override
    public void clearData() {

    }

    public void showSurfaceView() {
        if (null == surfaceView) {
            surfaceView = findViewById(R.id.preview_view);
        }
        // A transparent background lets the camera preview show through the SurfaceView.
        surfaceView.setBackgroundColor(this.getResources().getColor(com.huawei.R.color.transparent));
        hasShowSurface = true;
    }
    /**
     * 将surfaceView背景设为黑色，直到显示预览
     */
    private void hidSurfaceView() {
        if (null == surfaceView) {
            surfaceView = findViewById(R.id.preview_view);
        }
        surfaceView.setBackgroundColor(this.getResources().getColor(com.huawei.R.color.black));
        hasShowSurface = false;
    }

    public boolean isHasShowSurface() {
        return hasShowSurface;
    }

    @Override
    public void showNoQRCodeTips() {
        // Posts to the UI thread so that enableDecode and the viewfinder are changed there.
        this.runOnUiThread(new ShowNoQRCodeRunnable());
    }

    private class ShowNoQRCodeRunnable implements Runnable {
        @Override
        public void run() {
            // Decoding stays off until a viewfinder tap clears the hint.
            enableDecode = false;
            viewfinderView.setShowTouchHint(true);
        }
    }

    @Override
    public void showFoundQRCodeTips(String result) {
        this.runOnUiThread(new ShowFoundQRCodeRunnable(result));
    }

    private class ShowFoundQRCodeRunnable implements Runnable {
        String result;

        ShowFoundQRCodeRunnable(String res){
            result = res;
        }

        @Override
        public void run() {
            // Re-enables decoding, even when offline, and forwards the text found in the image to
            // the presenter.
            enableDecode = true;
            viewfinderView.setShowTouchHint(false);
            if (null != qrcodePresenter) {
                qrcodePresenter.handleDecode(result);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Releases the current camera and handler, then re-runs the resume setup with a new
        // CameraManager.
        onPause();
        onResume();
    }
}
