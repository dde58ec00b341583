package com.huawei.uportal.base;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler.ResponseCode;
import com.huawei.concurrent.ThreadManager;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.proxy.MsgCallback;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.tup.confctrl.sdk.ConfAdaptJsonInterface;
import com.huawei.uportal.UportalCmdCode;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.request.login.TokenRefreshRequester;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request to the uPortal through the TUP JSON interface: the request bean is sent as JSON, the
 * reply is read into the result type of the command and handed to onResponse. Requests that need
 * the uPortal token wait while it is refreshed.
 */
public abstract class UportalBaseRequester {
    /**
     * Shared by all requesters and starts at 1, so no requester has serial 0.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger(1);

    /**
     * Keyed only by command id, so two requests with the same command drop each other even when
     * they concern different conferences.
     */
    private static final Set<Integer> RUNNING = new HashSet<>();

    /**
     * Requests parked until the uPortal token is refreshed, resent in the order they were added.
     */
    private static final List<UportalBaseRequester> WAIT_TOKEN = new ArrayList<>();

    /**
     * Set by the first non-null reply and never reset in this class.
     */
    private static boolean initStatus = false;

    protected static final InfoRetainer uportalInfoRetainer = new InfoRetainer();

    /**
     * Taken at construction, so a resent request keeps its serial.
     */
    private final int serialNumber = SERIAL.getAndIncrement();

    public abstract int cmdID();

    protected abstract Object getJsonData();

    protected abstract int parseRequestResultCode(Object data);

    protected abstract UportalResponseResult parseResponseCode(Object data);

    /**
     * The type that the plain reply of the TUP call is read into; null reads it into the result
     * type of the command.
     */
    protected abstract Class getRequestResultData();

    public abstract boolean isRepeatedRequestFilter();

    protected abstract boolean isRequestNeedToken();

    public abstract void onResponse(UportalResponseResult result, Object data);

    protected String getAction() {
        return null;
    }

    protected int serialNumber() {
        return serialNumber;
    }

    protected boolean isTokenInvalidResponse(UportalResponseResult result) {
        return result == UportalResponseResult.URE_ResponseTokenInvalid;
    }

    /**
     * Returns the reply read from TUP, or null when a repeat of a running request is dropped.
     */
    public Object sendRequest() {
        if (isRepeatedRequestFilter()) {
            synchronized (RUNNING) {
                // Check and add happen in one step under the lock, so only one of two concurrent
                // repeats gets through.
                if (!RUNNING.add(cmdID())) {
                    Logger.info("eSpaceService", "uportal request is running, drop " + cmdID());
                    return null;
                }
            }
        }
        try {
            if (isRequestNeedToken() && !uportalInfoRetainer.isTokenValid()) {
                waitForToken(this);
                // A non-null placeholder, so callers do not mistake a parked request for a dropped
                // repeat. The outcome arrives later through onResponse.
                return new Object();
            }
            return doSend();
        } finally {
            // The command is freed when this call returns, even if it only parked the request. A
            // repeat sent during the token refresh is therefore not dropped.
            if (isRepeatedRequestFilter()) {
                synchronized (RUNNING) {
                    RUNNING.remove(cmdID());
                }
            }
        }
    }

    /**
     * Sends on the uPortal thread and returns at once with the serial number that the broadcast
     * data carries, as a server request does.
     */
    public ExecuteResult sendRequestSimilarMaa() {
        ThreadManager.getInstance().addToUportalThread(new Runnable() {
            @Override
            public void run() {
                // The returned reply is discarded; the outcome reaches callers only through
                // onResponse.
                sendRequest();
            }
        });
        ExecuteResult result = new ExecuteResult(true);
        MsgCallback callback = new MsgCallback("uportal");
        // This is the same serial that generateBaseResponseData puts into the broadcast, so the
        // caller can match the two.
        callback.id(serialNumber);
        result.setCb(callback);
        return result;
    }

    public void cancelRequest() {
        synchronized (WAIT_TOKEN) {
            WAIT_TOKEN.remove(this);
        }
    }

    private Object doSend() {
        String reply = sendRequestToTup(getJsonData());
        Class<?> type = getRequestResultData();
        // The type is chosen in this order: the requester's own type, then the command's result
        // type, then Object.
        if (type == null) {
            UportalCmdCode code = UportalCmdCode.get(cmdID());
            type = code == null || code.resultType() == null ? Object.class : code.resultType();
        }
        // A null or empty reply gives null data, so parseRequestResultCode and parseResponseCode
        // must accept null.
        Object data = TextUtils.isEmpty(reply) ? null
                : ConfAdaptJsonInterface.getIns().getIfGson().fromJson(reply, type);
        if (parseRequestResultCode(data) != 0) {
            // A nonzero code gives a common error with null data to onResponse, while the parsed
            // data is still returned.
            onResponse(UportalResponseResult.URE_ResponseCommonError, null);
            return data;
        }
        UportalResponseResult result = parseResponseCode(data);
        // onResponse is not called now. The request is parked, and it is answered after the
        // refresh through sendWaitToRequest or cancelWaitToRequest.
        if (isRequestNeedToken() && isTokenInvalidResponse(result)) {
            uportalInfoRetainer.markTokenInvalid();
            waitForToken(this);
            return data;
        }
        onResponse(result, data);
        return data;
    }

    /**
     * Returns the plain reply of the TUP call, or null when TUP did not answer.
     */
    protected static String sendRequestToTup(Object request) {
        String json = ConfAdaptJsonInterface.getIns().getIfGson().toJson(request);
        String reply = ConfAdaptJsonInterface.getIns().getIfService().CallCMD(json);
        if (reply != null) {
            // Any non-null reply counts, including an empty one.
            initStatus = true;
        }
        return reply;
    }

    /**
     * True once TUP has answered a request.
     */
    protected static boolean getInitStatus() {
        return initStatus;
    }

    /**
     * The first waiting request starts the token refresh; the refresh ends the wait through
     * sendWaitToRequest or cancelWaitToRequest.
     */
    private static void waitForToken(UportalBaseRequester requester) {
        boolean first;
        synchronized (WAIT_TOKEN) {
            // "first" is decided under the lock, so a batch of waiters starts only one refresh.
            // The refresh itself is sent outside the lock.
            first = WAIT_TOKEN.isEmpty();
            WAIT_TOKEN.add(requester);
        }
        if (first) {
            new TokenRefreshRequester().sendRequest();
        }
    }

    private static List<UportalBaseRequester> takeWaiting() {
        synchronized (WAIT_TOKEN) {
            // Copied and cleared under the lock. Requests parked during the resend start a new
            // batch and a new refresh instead of joining this loop.
            List<UportalBaseRequester> waiting = new ArrayList<>(WAIT_TOKEN);
            WAIT_TOKEN.clear();
            return waiting;
        }
    }

    protected static void sendWaitToRequest() {
        for (UportalBaseRequester requester : takeWaiting()) {
            // doSend skips the repeat filter and the token-valid check. A second token-invalid
            // answer parks the request again.
            requester.doSend();
        }
    }

    protected static void cancelWaitToRequest() {
        for (UportalBaseRequester requester : takeWaiting()) {
            // Each waiter gets token-invalid with null data.
            requester.onResponse(UportalResponseResult.URE_ResponseTokenInvalid, null);
        }
    }

    protected BaseResponseData generateBaseResponseData(UportalResponseResult result) {
        BaseResponseData data = new BaseResponseData(serialNumber);
        data.setStatus(transUportalResponseToMaa(result));
        return data;
    }

    protected static ResponseCode transUportalResponseToMaa(UportalResponseResult result) {
        // Every outcome other than success maps to a common error.
        return result == UportalResponseResult.URE_ResponseSuccess
                ? ResponseCode.REQUEST_SUCCESS : ResponseCode.COMMON_ERROR;
    }

    protected void sendBroadcastToUI(BaseResponseData data) {
        // Requesters without an action broadcast nothing.
        if (TextUtils.isEmpty(getAction())) {
            return;
        }
        Intent intent = new Intent(getAction());
        // Always 1; the real status travels in data.
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }

    /**
     * The uPortal token and server that the sign-in answered with.
     */
    public static final class InfoRetainer {
        private String token = "";

        private boolean tokenValid = false;

        private String server = "";

        private int port = 0;

        public synchronized void saveToken(String token) {
            this.token = token == null ? "" : token;
            // A null or empty token counts as invalid. A non-empty one stays valid until
            // markTokenInvalid.
            tokenValid = !this.token.isEmpty();
        }

        public synchronized String getToken() {
            return token;
        }

        public synchronized void markTokenInvalid() {
            tokenValid = false;
        }

        public synchronized boolean isTokenValid() {
            return tokenValid;
        }

        public synchronized void saveUportalServer(String server, int port) {
            // Stored as given, including null.
            this.server = server;
            this.port = port;
        }

        public synchronized String getServer() {
            return server;
        }

        public synchronized int getPort() {
            return port;
        }
    }
}
