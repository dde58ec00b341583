/*
 * Handles launch URLs from other apps that ask to place a call or open a chat. onLaunchBy routes
 * each URL by its prefix, and both paths first pass checkParams. That check compares a SHA-256
 * digest of the prefix, the shared key and the parameters with the sign value, and rejects stale
 * timestamps. Dial parameters are stored on the CallFunc singleton before dialing. The dialogs
 * shown by onFailNotice use the Context given to the constructor.
 */
package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espace.module.chat.logic.ChatJumpUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.utils.StringUtil;
import com.huawei.utils.third.ThirdAppUtil;

/**
 * 一路拨号和会话处理 
 */
public class LaunchHandler {
    
    static final String TEL_HEAD = "eSpace://tel?";
    static final String IM_HEAD = "eSpace://im?";
    Context context;
    
    public LaunchHandler(Context context) {
        this.context = context;
    }
    
    /**
     * @param action action
     * @param key 三方认证密钥
     */
    public void onLaunchBy(String action, String key) {
        if(TextUtils.isEmpty(action) || TextUtils.isEmpty(key)){
            Logger.warn("eSpaceApp", "ThirdPartKey is null");
            return;
        }
        
        if (action.startsWith(TEL_HEAD)) {
            onLaunchDial(action, key);
        }
        else if (action.startsWith(IM_HEAD)) {
            onLaunchIm(action, key);
        }
        else {
            Logger.error("eSpaceApp", "not support now!");
        }
    }
    
    /**
     * 失败提示
     * @param start
     */
    public void onFailNotice(String start) {
        // TEL_HEAD, and any other start value, gets the external-call message. Only IM_HEAD
        // switches to the invalid-parameter hint.
        int id = R.string.external_call_fail;
        if (IM_HEAD.equals(start)) {
            id = R.string.invalid_param_hint;
        }
        String msg = context.getString(id);
        DialogUtil.showSingleButtonDialog(context, msg);
    }
    
    /**
     * @param action action
     * @param key 三方认证密钥
     */
    void onLaunchDial(String action, String key) {
        // Dialing is abandoned, with no dialog, when the user's own account is not connected. This
        // check runs before the signature is verified.
        if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
            Logger.error("eSpaceApp", "not connect!");
            return;
        }
        
        // 检查各个参数
        if (!checkParams(action, key, TEL_HEAD)) {
            return;
        }
        String callMode = StringUtil.findStringElement(action, "callmode=", "&");
        String callNum = StringUtil.findStringElement(action, "callnum=", "&");
        
        String srcAppScheme = StringUtil.findStringElement(action, "srcAppScheme=", "&");
        //客户端私有，表征接收用户在第三方应用不在前台时通知模式
        int noticeMode = StringUtil.findIntElement(action, "noticeMode=", "&", 1);
        String cachedName = StringUtil.findStringElement(action, "cachedName=", "&");
        if (!TextUtils.isEmpty(cachedName)) {
            cachedName = Uri.decode(cachedName);
        }
        // Stays 0 unless the requested mode is both named and enabled. CTD with the CTD ability
        // gives 2, and VoIP with the VoIP ability gives 3. Matching ignores case, so callmode=voip
        // also selects 3.
        int callEvent = 0;
        
        // VoIP通道与CTD通道至少应该有一个
        if ("CTD".equalsIgnoreCase(callMode) && ContactLogic.getIns().getAbility().isCtdFlag()) {
            callEvent = 2;
        }
        
        else if ("VoIP".equalsIgnoreCase(callMode) && ContactLogic.getIns().getAbility().isVoipFlag()) {
            callEvent = 3;
        }
        
        // These third-party values are stored on the CallFunc singleton before any dial, including
        // the delayed one, so they are already set when dial runs.
        CallFunc.getIns().setThirdPartCallScheme(srcAppScheme);
        CallFunc.getIns().setThirdPartCallTime(System.currentTimeMillis());
        CallFunc.getIns().setThirdPartNotifyMode(noticeMode);
        CallFunc.getIns().setThirdPartCallNumber(callNum);
        CallFunc.getIns().setCachedName(cachedName);
        // When VoIP is not yet registered, the dial is posted to EventHandler to run 1000 ms later
        // with the same number and event. The runnable does not check registration again.
        if (VoipFunc.getIns().isRegisteredSuccess()) {
            CallFunc.getIns().dial(callNum, null, callEvent);
        }
        else {
            // VoIP未注册成功则需要延迟等待
            EventHandler.getIns().postDelayed(new CallDelayedRunnable(callNum, callEvent), 1000L);
        }
    }

    private static class CallDelayedRunnable implements Runnable{
        private String number;
        private int callMode;
        
        public CallDelayedRunnable(String number, int callMode) {
            this.number = number;
            this.callMode = callMode;
        }
        
        @Override
        public void run() {
            CallFunc.getIns().dial(number, null, callMode);
        }
    }
    
    void onLaunchIm(String action, String key) {
        if (!checkParams(action, key, IM_HEAD)) {
            return;
        }
        
        // 联系人
        String account = StringUtil.findStringElement(action, "toUser=", "&");
        if (TextUtils.isEmpty(account)) {
            onFailNotice(IM_HEAD);
            return;
        }
        
        ChatJumpUtil.goToChat(context, account, account);
    }
    
    /**
     * 检查handlerUrl格式以及签名
     * @param handlerUrl url
     * @param key 三方认证密钥
     * @return
     */
    private boolean checkParams(String handlerUrl, String key, String start) {
        
        if (!handlerUrl.contains("&sign=")) {
            Logger.error("eSpaceApp", "no sign!");
            onFailNotice(start);
            return false;
        }
        
        // Splitting must give exactly two parts with a non-empty second half. A second &sign=
        // gives three parts, and a URL ending in &sign= gives one, since split drops trailing
        // empty strings.
        String[] datas = handlerUrl.split("&sign=");
        if (2 != datas.length || TextUtils.isEmpty(datas[1])) {
            Logger.error("eSpaceApp", "no sign!");
            onFailNotice(start);
            return false;
        }
        
        // The digest input drops the prefix from the signed part and puts the key in front. For
        // prefix P, key K and URL P a=1&timestamp=9&sign=S, SHA-256 is taken of P, K, then
        // &a=1&timestamp=9, and the result is compared with S ignoring case.
        String elements = datas[0].substring(start.length());
        String toEncrypt = start + key + "&" + elements;
        String secretKey = ThirdAppUtil.encryptUrl(toEncrypt, "SHA-256");
        if (!datas[1].equalsIgnoreCase(secretKey)) {
            Logger.error("eSpaceApp", "sign error!");
            onFailNotice(start);
            return false;
        }
        
        // 判断超时
        long timestamp = StringUtil.findLongElement(handlerUrl, "timestamp=", "&");
        long now = System.currentTimeMillis() / 1000L;
        if (0L >= timestamp || 30L < (now - timestamp)) {
            Logger.error("eSpaceApp", "timeout!");
            return false;
        }
        
        return true;
    }
}
