/*
 * Routes decoded QR text and connectivity changes between the scanning view and the rest of the
 * app. handleDecode ignores empty text. When isHandleResult is 0 it passes the text to a new
 * ScanResultHandler; otherwise it hands the text to the caller through setResultToCaller and
 * finishActivity. registerNetworkChangedReceiver and unregisterNetworkChangedReceiver are meant to
 * be called as a pair on the same context, and report availability to the view on each
 * connectivity broadcast.
 */
package com.huawei.espace.module.qrcode.ui.qrscan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.qrcode.utils.NetworkUtils;

public class QRCodePresenter implements QRCodeContract.Presenter {

    private QRCodeContract.View mQRCodeView = null;

    private Context context;

    private NetworkChangedReceiver networkChangedReceiver;

    private int isHandleResult = 0;
    /**
     * Never changed here, so every ScanResultHandler receives true.
     */
    private boolean finishActivityFlag = true;

    public QRCodePresenter(Context context, int isHandleResult, QRCodeContract.View scanView) {
        this.context = context;
        this.isHandleResult = isHandleResult;
        this.mQRCodeView = scanView;
        // Registers itself on the view; CaptureActivity's setPresenter ignores the value.
        if (null != scanView) {
            scanView.setPresenter(this);
        }
    }

    @Override
    public void handleDecode(String rawResult) {
        if (!TextUtils.isEmpty(rawResult)) {
            Logger.debug("QR_CODE", "[method:handleDecode] scan result: " + rawResult);

            if (isHandleResult == 0) {
                // A new handler is built for each decoded text.
                ScanResultHandler handler = new ScanResultHandler(context, isHandleResult, finishActivityFlag);
                handler.handleResult(rawResult);
            } else {
                if (null != mQRCodeView) {
                    // The result is set before finishing so that the caller receives it.
                    mQRCodeView.setResultToCaller(rawResult);
                    mQRCodeView.finishActivity();
                }
            }
        }
    }

    private static class NetworkChangedReceiver extends BroadcastReceiver {
        QRCodeContract.NetworkChangedListener listener;

        public NetworkChangedReceiver(QRCodeContract.NetworkChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != listener) {
                // Queries current connectivity rather than reading the broadcast intent.
                listener.onChanged(NetworkUtils.isConnectivityAvailable());
            }
        }
    }

    @Override
    public void init() {
        // do nothing
    }

    @Override
    public void destroy() {
        // do nothing
    }

    @Override
    public void registerNetworkChangedReceiver() {
        if (null != context) {
            IntentFilter intentFilter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangedReceiver = new NetworkChangedReceiver(new QRCodeContract.NetworkChangedListener() {
                @Override
                public void onChanged(boolean isAvailable) {
                    if (null != mQRCodeView) {
                        mQRCodeView.onNetworkChanged(isAvailable);
                    }
                }
            });
            // Registered on the constructor's context, so it must be unregistered on that same
            // context.
            context.registerReceiver(networkChangedReceiver, intentFilter);
        }
    }

    @Override
    public void unregisterNetworkChangedReceiver() {
        // Skips unregistering when registration never happened.
        if (null != networkChangedReceiver && null != context) {
            context.unregisterReceiver(networkChangedReceiver);
        }
    }

    @Override
    public void result(int requestCode, int resultCode, Intent data) {
        if (CaptureActivity.REQUEST_CODE_SETTING == requestCode) {
            if (null != mQRCodeView) {
                mQRCodeView.resetCamera();
            }
        }
    }
}
