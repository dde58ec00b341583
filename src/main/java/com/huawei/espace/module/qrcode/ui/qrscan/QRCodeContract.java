/*
 * Defines the view–presenter contract for QR scanning: CaptureActivity implements View and
 * QRCodePresenter implements Presenter. NetworkChangedListener carries connectivity changes from
 * the presenter's receiver to View.onNetworkChanged.
 */
package com.huawei.espace.module.qrcode.ui.qrscan;

import android.content.Intent;

import com.huawei.espace.module.qrcode.base.BasePresenter;
import com.huawei.espace.module.qrcode.base.BaseView;

public interface QRCodeContract {

    interface View extends BaseView<Presenter> {
        // code found in image
        void showFoundQRCodeTips(String result);

        // no code found in image
        void showNoQRCodeTips();

        void finishActivity();

        void showToast(String content, int duration);

        void setResultToCaller(String result);

        void onNetworkChanged(boolean isNetworkEnabled);

        void resetCamera();
    }

    interface Presenter extends BasePresenter {
        // handle decode
        void handleDecode(String rawResult);

        void registerNetworkChangedReceiver();

        void unregisterNetworkChangedReceiver();

        /**
         * QRCodePresenter calls View.resetCamera only when requestCode is REQUEST_CODE_SETTING.
         */
        void result(int requestCode, int resultCode, Intent data);
    }

    interface NetworkChangedListener {
        void onChanged(boolean isAvailable);
    }
}
