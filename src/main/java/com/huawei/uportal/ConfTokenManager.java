/*
 * Keeps one conference control token per conference id, together with its source, in one shared
 * instance whose methods lock on it; getToken gives "" when no token is stored.
 */
package com.huawei.uportal;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The conference control token of each conference. A token that came with the call's SIP info is
 * kept over one from a conference query.
 */
public final class ConfTokenManager {
    private static final ConfTokenManager INS = new ConfTokenManager();

    public enum TokenSource {
        SipInfo, Other
    }

    private final Map<String, String> tokens = new HashMap<>();

    private final Map<String, TokenSource> sources = new HashMap<>();

    private ConfTokenManager() {
    }

    public static ConfTokenManager getIns() {
        return INS;
    }

    public synchronized void saveToken(String confId, String token, TokenSource source) {
        if (TextUtils.isEmpty(confId) || TextUtils.isEmpty(token)) {
            return;
        }
        // Example: a SipInfo token for conference c is kept; a later Other token for c is dropped,
        // but a later SipInfo token replaces it.
        if (source == TokenSource.Other && sources.get(confId) == TokenSource.SipInfo) {
            return;
        }
        tokens.put(confId, token);
        sources.put(confId, source);
    }

    public synchronized String getToken(String confId) {
        String token = tokens.get(confId);
        return token == null ? "" : token;
    }

    /**
     * Clearing the source too lets the next Other token for the id be stored.
     */
    public synchronized void removeToken(String confId) {
        tokens.remove(confId);
        sources.remove(confId);
    }
}
