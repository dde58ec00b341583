/*
 * Routes a scanned QR string either back to the calling screen as its result or, when
 * isHandleResult is 0, tries to read it as Base64-encoded JSON that carries an identification and
 * a numeric group id. A valid payload opens the group-join screen; anything else opens the generic
 * scan result screen with the raw text. The given Context starts every activity, and when it is an
 * Activity it also receives results and may be finished, depending on finishActivityFlag.
 */
package com.huawei.espace.module.qrcode.ui.qrscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.qrcode.utils.QRCodeUtil;
import com.huawei.utils.Base64;
import com.huawei.utils.JsonResolveUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class ScanResultHandler {
    private static final String ACTIVITY_NAME = "com.huawei.espace.module.qrcode.ui.qrscan.ScanResultActivity";

    private static final String PACKAGE_NAME = "com.huawei.espacev2";

    private Context activity;

    /**
     * Any value other than 0 makes handleResult pass the raw text back to the caller instead of
     * interpreting it.
     */
    private int isHandleResult = 0;

    /**
     * Only consulted on empty input and after falling back to the result screen; setResultToCaller
     * finishes the activity regardless of it.
     */
    private boolean finishActivityFlag = true;

    public ScanResultHandler(Context activity, int isHandleResult, boolean finishActivityFlag) {
        this.activity = activity;
        this.isHandleResult = isHandleResult;
        this.finishActivityFlag = finishActivityFlag;
    }

    public void handleResult(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            Logger.warn("QR_CODE", "[method:handleResult] scan result is empty.");
            // A null or empty scan closes the host screen when allowed, rather than leaving it
            // open with nothing to show.
            if (finishActivityFlag && activity instanceof Activity) {
                ((Activity) activity).finish();
            }
            return;
        }
        Logger.warn("QR_CODE", "[method:handleResult] scan result: " + scanResult);
        if (isHandleResult == 0) {
            openUri(scanResult);
        } else {
            setResultToCaller(scanResult);
        }

    }

    private void setResultToCaller(String scanResult) {
        Logger.warn("QR_CODE", "[method:setResultToCaller] Do not handler the scan result and set result back to caller.");
        Intent result = new Intent();
        // The caller reads the raw scanned text from the "result" extra.
        result.putExtra("result", scanResult);

        // If the Context is not an Activity, no result is delivered and nothing is finished.
        if (activity instanceof Activity) {
            ((Activity) activity).setResult(Activity.RESULT_OK, result);
            ((Activity) activity).finish();
        }
    }

    private void openUri(String scanResult) {

        String decodeResult = null;
        String groupId = null;
        String identFied = null;
        try {
            // Decoding may fail with an ArrayIndexOutOfBoundsException or an encoding error; both
            // fall back to showing the raw scanned text.
            decodeResult = new String(Base64.decode(scanResult), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("QR_CODE", e);
            goScanResultActivity(scanResult);
            return;
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error("QR_CODE", e);
            goScanResultActivity(scanResult);
            return;
        }
        if (TextUtils.isEmpty(decodeResult)) {
            return;
        }
        // The decoded JSON is parsed into a map keyed by the QR field names; a null map leaves
        // both fields null, which leads to the fallback below.
        @SuppressWarnings("unchecked") Map<String, String> parameterMapTemp =
        JsonResolveUtil.jsonToBeanByGson(Map.class, decodeResult);

        if (null != parameterMapTemp) {
            identFied = parameterMapTemp.get(QRCodeUtil.ESPACE_QR_IDENT_KEY);
            groupId = parameterMapTemp.get(QRCodeUtil.ESPACE_QR_GROUPID_KEY);
        }

        // Both the identification and the group id must be present, otherwise the raw text is
        // shown.
        if (TextUtils.isEmpty(identFied) || TextUtils.isEmpty(groupId)) {
            goScanResultActivity(scanResult);
            return;
        }
        try {
            // Only checks that groupId parses as an int, e.g. "123" passes and "12a" falls back;
            // the original string, not the parsed value, is forwarded.
            Integer.valueOf(groupId);
        } catch (NumberFormatException e) {
            goScanResultActivity(scanResult);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(QRCodeUtil.ESPACE_QR_GROUPID_KEY, groupId);
        // The join screen is addressed by explicit package and class name, and this path leaves
        // the host activity open.
        intent.setClassName(PACKAGE_NAME, "com.huawei.espace.module.qrcode.ui.qrjoingroup.ScanQRActivity");
        activity.startActivity(intent);

    }

    private void finishActivity() {
        if (finishActivityFlag) {
            if (activity instanceof Activity) {
                // The isFinishing check avoids calling finish on an activity that is already
                // closing.
                if (!((Activity) activity).isFinishing()) {
                    ((Activity) activity).finish();
                }
            }
        }
    }

    private void goScanResultActivity(String scanResult) {
        Logger.debug("QR_CODE", "[method:goScanResultActivity]");
        Intent intent = new Intent();
        intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
        intent.putExtra("scanResult", scanResult);
        // The result screen is started before the host is finished, so the start runs on a live
        // context.
        this.activity.startActivity(intent);
        finishActivity();
    }

}
