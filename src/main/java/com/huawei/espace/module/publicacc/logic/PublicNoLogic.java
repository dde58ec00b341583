/*
 * Static entry points for public-account requests. Each method builds one request object, either a
 * subscription change or a message send, and returns the ExecuteResult of its sendJsonMsg call.
 * The class holds no state, and the private constructor stops anyone creating an instance.
 */
package com.huawei.espace.module.publicacc.logic;

import com.huawei.data.ExecuteResult;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.message.PublicAccountMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.msghandler.json.SendPubNoMsgReq;
import com.huawei.msghandler.json.SubPublicNoReq;

public final class PublicNoLogic {
    
    private PublicNoLogic() {}
    
    /**
     * 设置公共帐号订阅状态
     * @param account 公共帐号
     * @param isSub 是否订阅
     * @return ExecuteResult
     */
    public static ExecuteResult subPublicNo(PublicAccount account, boolean isSub) { 
        SubPublicNoReq req = new SubPublicNoReq(account, isSub);
        return req.sendJsonMsg();
    }

    /**
     * 发送公共帐号消息
     * @param accountNo 帐号
     * @param content 内容
     * @param serviceMode 服务模式
     * @return ExecuteResult
     */
    public static ExecuteResult sendPubNoMsg(String accountNo, String content,
            Constant.ServiceMode serviceMode) {
        SendPubNoMsgReq req = new SendPubNoMsgReq(accountNo, content, serviceMode);
        return req.sendJsonMsg();
    }
    
    /**
     * Builds the request from an existing PublicAccountMsg and a service mode, instead of from an
     * account number and a content string.
     */
    public static ExecuteResult resendPubNoMsg(PublicAccountMsg msg,
            Constant.ServiceMode serviceMode) {
        SendPubNoMsgReq req = new SendPubNoMsgReq(msg, serviceMode);
        return req.sendJsonMsg();
    }
    
    /**
     * Works like the three-argument sendPubNoMsg but also hands sourceType to the request
     * constructor.
     */
    public static ExecuteResult sendPubNoMsg(String accountNo, String content,
            int sourceType, Constant.ServiceMode serviceMode) {
        SendPubNoMsgReq req = new SendPubNoMsgReq(accountNo, content, sourceType,
                serviceMode);
        return req.sendJsonMsg();
    }
}
