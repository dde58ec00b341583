/*
 * Applies a service-configuration push to the cached login acknowledgement and then tells the rest
 * of the app about it. The cached LoginAck is patched in place, and a registered IServiceCallback
 * is notified through onConfigChange. The ack is then saved and re-decoded into the login account
 * data, and finally a broadcast carrying ConfigChangeNotifyData is posted. The DND config is
 * written straight to the user's own contact info.
 */
package com.huawei.msghandler.pushmsg;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.callback.Callbacks;
import com.huawei.callback.ICallback;
import com.huawei.common.IpMessageHandler;
import com.huawei.contacts.ContactLogic;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.ConfigChangeNotify;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.service.callback.IServiceCallback;
import com.huawei.sharedprefer.LoginShare;

/**
 * 业务配置变更推送
 * 
 */
public class ConfigChangeNotifyHandler extends IpMessageHandler {
    
    @Override
    public int cmdID() {
        return CmdCode.CC_ConfigChangeNotify.value();
    }
    
    @Override
    public void onResponse(BaseMsg msg) {
        if (!(msg instanceof ConfigChangeNotify)) {
            return;
        }
        ConfigChangeNotifyData data = new ConfigChangeNotifyData(msg);
        ConfigChangeNotify configChangeNotify = (ConfigChangeNotify) msg;
        
        String funcId = configChangeNotify.getFuncid();
        
        LoginAck ack = LoginShare.getIns().getLoginAck();
        String funcId_LocalCache = ack.getFuncid();
        
        // The pushed function-id string is taken whole, except that index 48 (the 49th character)
        // keeps the locally cached value. If either string is shorter than 49 characters, the
        // pushed string is used unchanged.
        char[] chars = funcId.toCharArray();
        
        if (chars.length >= 49 && funcId_LocalCache.length() >= 49) {
            //第49个字符沿用本地缓存的配置
            chars[48] = funcId_LocalCache.charAt(48);
        }
        
        funcId = String.valueOf(chars);
        ack.setFuncid(funcId);
        // 更新呼转限制状态
        if (configChangeNotify.getCallLimitType() != -1) {
            ack.setCallLimitType(configChangeNotify.getCallLimitType());
        }
        // 更新管理员控制状态
        if (configChangeNotify.getControlCFU() != -1) {
            ack.setControlCFU(configChangeNotify.getControlCFU());
        }
        
        // 修改 SNR号码
        if (!TextUtils.isEmpty(configChangeNotify.getSNRNumber())) {
            ack.setSNRNumber(configChangeNotify.getSNRNumber());
        }
        
        // 更新DND配置
        ContactLogic.getIns().getMyOtherInfo().setDndConfig(configChangeNotify.getDNDConfig());
        
        ICallback callback = Callbacks.instance().getCallback(IServiceCallback.class);
        // The callback runs before saveLoginAck and decodeFromAck, so at that point only the
        // in-memory ack holds the new values.
        if (callback instanceof IServiceCallback) {
            ((IServiceCallback) callback).onConfigChange();
        }
        LoginShare.getIns().saveLoginAck(ack);
        ContactLogic.getIns().getLoginAccountData().decodeFromAck(ack, true);
        Intent i = new Intent(getAction());
        i.putExtra("result", 1);
        i.putExtra("data", data);
        Dispatcher.postLocBroadcast(i);
    }
    
    @Override
    public String getAction() {
        return "com.huawie.espace.service.configChangeNotify";
    }
    
}
