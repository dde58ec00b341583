/*
 * Keeps per-conference state that all conference requests share in static maps: the control handle
 * of each conference, the conference that last got a handle, and the requests waiting for a
 * conference's control token. Once markConfTokenRequesting has been called for a conference,
 * sendRequest queues requests that need the control token instead of sending them. When the token
 * request ends, sendWaitConfTokenRequest sends the queue again, or cancelWaitConfTokenRequest
 * answers each queued request with a common error. Each map has its own lock, and setUnInitModule
 * clears both.
 */
package com.huawei.uportal.base;

import com.huawei.data.CtcMemberEntity;
import com.huawei.tup.confctrl.ConfctrlConfRole;
import com.huawei.uportal.ConfTokenManager;
import com.huawei.uportal.UportalConnectManager;
import com.huawei.uportal.UportalResponseResult;
import com.huawei.uportal.data.ConfDeployMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the requests to the TUP conference module about one conference. A conference is
 * controlled through its handle; requests that need its control token wait while the token is
 * asked for.
 */
public abstract class UportalConfBaseRequester extends UportalBaseRequester {
    /**
     * The role that the conference server knows for a member's role in the app: the presider
     * ({@link CtcMemberEntity#ROLE_PRESENT}) chairs the conference, everyone else attends.
     */
    public static ConfctrlConfRole toConfRole(int memberRole) {
        return memberRole == CtcMemberEntity.ROLE_PRESENT
                ? ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_CHAIRMAN
                : ConfctrlConfRole.CONFCTRL_E_CONF_ROLE_ATTENDEE;
    }

    /**
     * Conference id to control handle; a missing entry reads as handle 0.
     */
    private static final Map<String, Integer> CONF_HANDLES = new HashMap<>();

    /**
     * Conference id to the requests that wait for its control token.
     */
    private static final Map<String, List<UportalConfBaseRequester>> WAIT_CONF_TOKEN = new HashMap<>();

    /**
     * The conference that last got a handle, or empty; guarded by the CONF_HANDLES lock.
     */
    private static String curSubscribedConfId = "";

    protected final String confId;

    protected UportalConfBaseRequester(String confId) {
        // A null id becomes "", so requests for an unnamed conference share the key "" in both
        // maps.
        this.confId = confId == null ? "" : confId;
    }

    protected abstract boolean isNeedCtrlTokenRequester();

    @Override
    public Object sendRequest() {
        // A list under this id means a control token is being asked for, so the request is queued
        // and a placeholder object is returned instead of a reply.
        if (isNeedCtrlTokenRequester()) {
            synchronized (WAIT_CONF_TOKEN) {
                List<UportalConfBaseRequester> waiting = WAIT_CONF_TOKEN.get(confId);
                if (waiting != null) {
                    waiting.add(this);
                    return new Object();
                }
            }
        }
        // Without a pending control token, the base class still applies its repeat filter and
        // uPortal token wait.
        return super.sendRequest();
    }

    protected UportalResponseResult transResultToUportalResponse(int result) {
        return UportalResponseResult.get(result);
    }

    protected boolean isMediaxConf() {
        return UportalConnectManager.getIns().isMediaxConf();
    }

    protected ConfDeployMode getCurConfType() {
        return UportalConnectManager.getIns().getConfDeployMode();
    }

    /**
     * Returns 0 when no handle is held for the conference.
     */
    protected static int getConfHandle(String confId) {
        synchronized (CONF_HANDLES) {
            Integer handle = CONF_HANDLES.get(confId);
            return handle == null ? 0 : handle;
        }
    }

    protected static void setConfHandle(String confId, int handle) {
        synchronized (CONF_HANDLES) {
            CONF_HANDLES.put(confId, handle);
            // Each new handle also becomes the subscribed conference; setting conference A and
            // then B leaves B as the current one.
            curSubscribedConfId = confId;
        }
    }

    protected static void releaseConfHandle(String confId) {
        synchronized (CONF_HANDLES) {
            CONF_HANDLES.remove(confId);
            // Releasing any other conference leaves the current subscription as it is.
            if (confId.equals(curSubscribedConfId)) {
                curSubscribedConfId = "";
            }
        }
    }

    protected static String getCurSubscribedConfId() {
        synchronized (CONF_HANDLES) {
            return curSubscribedConfId;
        }
    }

    public static boolean isConfSubscribed(String confId) {
        // Because a missing handle reads as 0, a handle stored as 0 also counts as not subscribed.
        return getConfHandle(confId) != 0;
    }

    /**
     * A conference can be subscribed once its control token is known.
     */
    public static boolean isConfSubscribeEnable(String confId) {
        return !ConfTokenManager.getIns().getToken(confId).isEmpty();
    }

    /**
     * A new sign-in ends every conference control of the last one.
     */
    public static void setUnInitModule() {
        // The two locks are taken one after the other, not nested, and queued requests are dropped
        // without any onResponse call.
        synchronized (CONF_HANDLES) {
            CONF_HANDLES.clear();
            curSubscribedConfId = "";
        }
        synchronized (WAIT_CONF_TOKEN) {
            WAIT_CONF_TOKEN.clear();
        }
    }

    protected String getToken(String confId) {
        return ConfTokenManager.getIns().getToken(confId);
    }

    protected void saveToken(String confId, String token, ConfTokenManager.TokenSource source) {
        ConfTokenManager.getIns().saveToken(confId, token, source);
    }

    protected void destroyConfToken(String confId) {
        ConfTokenManager.getIns().removeToken(confId);
    }

    protected static void markConfTokenRequesting(String confId) {
        synchronized (WAIT_CONF_TOKEN) {
            // Only the first mark creates the list, so marking again keeps the requests already
            // queued.
            if (!WAIT_CONF_TOKEN.containsKey(confId)) {
                WAIT_CONF_TOKEN.put(confId, new ArrayList<UportalConfBaseRequester>());
            }
        }
    }

    private static List<UportalConfBaseRequester> takeWaitConfToken(String confId) {
        synchronized (WAIT_CONF_TOKEN) {
            // Removing the entry ends the wait, so a request sent again passes the check in
            // sendRequest instead of being queued again.
            List<UportalConfBaseRequester> waiting = WAIT_CONF_TOKEN.remove(confId);
            return waiting == null ? new ArrayList<UportalConfBaseRequester>() : waiting;
        }
    }

    protected static void sendWaitConfTokenRequest(String confId) {
        for (UportalConfBaseRequester requester : takeWaitConfToken(confId)) {
            // Each request goes through the full sendRequest again, including the uPortal token
            // check.
            requester.sendRequest();
        }
    }

    protected static void cancelWaitConfTokenRequest(String confId) {
        for (UportalConfBaseRequester requester : takeWaitConfToken(confId)) {
            requester.onResponse(UportalResponseResult.URE_ResponseCommonError, null);
        }
    }
}
