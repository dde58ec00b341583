package com.huawei.push;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.UportalConnectManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Tells the uPortal of the session where to push the account's messages when the app is not
 * connected: the push tokens of the device, and whether it wants them pushed at all.
 */
public final class UportalPushConfigService {
    private static final UportalPushConfigService INSTANCE = new UportalPushConfigService();

    private static final int TIMEOUT_MILLIS = 15000;

    private UportalPushConfigService() {
    }

    public static UportalPushConfigService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends at once on the calling thread; returns false when the session has no uPortal or the
     * uPortal did not take the configuration.
     */
    public boolean sendUportalPushConfigSynRequest(boolean enable) {
        String address = UportalConnectManager.getIns().getUportalServerAddress();
        int port = UportalConnectManager.getIns().getUportalServerPort();
        // Without a uPortal sign-in or a usable address and port, nothing is sent and the result
        // is false.
        if (!NetworkInfoManager.getIns().isUportalLogin() || TextUtils.isEmpty(address) || port <= 0) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("account", CommonVariables.getIns().getUserAccount());
            body.put("deviceId", DeviceManager.getDeviceId());
            body.put("fcmToken", CommonVariables.getIns().getFcmDeviceToken());
            body.put("hwToken", CommonVariables.getIns().getHwDeviceToken());
            body.put("enable", enable);
            // The body is encoded once, so the bytes written match the UTF-8 charset declared in
            // Content-Type.
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);

            connection = (HttpURLConnection) new URL("https://" + address + ':' + port + "/portal/push/config")
                    .openConnection();
            connection.setRequestMethod("POST");
            // Connect and read each allow 15 seconds, so one call can block for about 30 seconds.
            // Android rejects network access on the main thread.
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The uPortal session token travels in a header named "token".
            connection.setRequestProperty("token", UportalConnectManager.getIns().getToken());
            // Closing the stream finishes the body before getResponseCode reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Only 200 counts as accepted; every other status, other 2xx included, gives false.
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException | JSONException e) {
            Logger.error("fcm", e);
            return false;
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
