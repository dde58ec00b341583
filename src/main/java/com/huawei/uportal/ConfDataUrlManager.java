package com.huawei.uportal;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Addresses and passwords of the data conferences. The address that the sign-in gives serves every
 * conference that has none of its own.
 */
public final class ConfDataUrlManager {
    private static final ConfDataUrlManager INSTANCE = new ConfDataUrlManager();

    public enum UrlOrigin {
        CONF_CTRL, SIP_INFO
    }

    /**
     * Used for any conference without an address of its own; it starts empty rather than null.
     */
    private String defaultUrl = "";

    private final Map<String, String> urls = new HashMap<>();

    private final Map<String, String> pwds = new HashMap<>();

    private final Map<String, String> randoms = new HashMap<>();

    /**
     * Conference id to the join number whose parameters were last received.
     */
    private final Map<String, String> curDataUrls = new HashMap<>();

    private final Set<String> requested = new HashSet<>();

    private ConfDataUrlManager() {
    }

    public static ConfDataUrlManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveUrlAddress(String url) {
        defaultUrl = url;
    }

    /**
     * An address from the conference control wins over one from the SIP info.
     */
    public synchronized void saveUrlAddress(String url, String confId, UrlOrigin origin) {
        // containsKey counts any saved entry, so SIP info never replaces an earlier address. A
        // later conference control address always replaces one from SIP info.
        if (origin == UrlOrigin.SIP_INFO && urls.containsKey(confId)) {
            return;
        }
        urls.put(confId, url);
    }

    public synchronized String getUrlAddress(String confId) {
        String url = urls.get(confId);
        // A null or empty address for the conference falls back to the sign-in address.
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }

    public synchronized void saveDataUrlPwd(String confId, String pwd, String random) {
        pwds.put(confId, pwd);
        randoms.put(confId, random);
    }

    /**
     * The chairman password is used when there is one, the member password otherwise.
     */
    public synchronized void saveDataUrlPwd(String chairmanPwd, String memberPwd, String confId, String random) {
        // If both passwords are empty, the empty member password is saved and isHaveUrlPwd then
        // gives false.
        saveDataUrlPwd(confId, TextUtils.isEmpty(chairmanPwd) ? memberPwd : chairmanPwd, random);
    }

    public synchronized boolean isHaveUrlPwd(String confId) {
        return !TextUtils.isEmpty(pwds.get(confId));
    }

    public synchronized String getDataUrlPwd(String confId) {
        String pwd = pwds.get(confId);
        return pwd == null ? "" : pwd;
    }

    public synchronized String getDataUrlRandom(String confId) {
        String random = randoms.get(confId);
        return random == null ? "" : random;
    }

    public synchronized void markCurDataUrl(String confId, String joinNumber) {
        curDataUrls.put(confId, joinNumber);
    }

    public synchronized boolean isCurDataUrl(String confId, String joinNumber) {
        // containsKey is needed because TextUtils.equals(null, null) is true, and an unmarked
        // conference must not match a null join number.
        return curDataUrls.containsKey(confId) && TextUtils.equals(curDataUrls.get(confId), joinNumber);
    }

    /**
     * The parameters of a conference and join number are asked once, unless the conference was
     * built automatically.
     */
    public synchronized boolean canRequestDataParam(String confId, String joinNumber, boolean autoConfBuild) {
        // add runs first, so the pair is recorded even on an automatic build. Example: "12" and
        // "34" give the key "12/34"; a null join number gives "12/null".
        return requested.add(confId + '/' + joinNumber) || autoConfBuild;
    }

    /**
     * Reads no state of this class, so it takes no lock.
     */
    public void sendPwdReadyBroadcast(String confId) {
        BaseResponseData data = new BaseResponseData(null);
        data.setDesc(confId);
        Intent intent = new Intent("com.huawei.espace.module.ctc.ctc_pwd_ready");
        intent.putExtra("result", 1);
        intent.putExtra("data", data);
        Dispatcher.postLocBroadcast(intent);
    }
}
