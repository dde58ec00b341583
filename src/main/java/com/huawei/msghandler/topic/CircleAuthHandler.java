/*
 * Builds and sends a request that sets one contact's work-circle permission for the current user.
 * The reply goes to WorkCircleFunc as a status code plus parsed response data. On a server success
 * code, the matching flag on the cached contact is updated and written back through the contact
 * DAO. The kept SetCircleAuth request serves both for sending and, later, for deciding which local
 * flag to change.
 */
package com.huawei.msghandler.topic;

import com.huawei.common.CommonVariables;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.dao.impl.PersonalContactDaoImpl;
import com.huawei.data.ExecuteResult;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.msg.SetCircleAuth;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.msghandler.ecs.EcsRequester;

/**
 * 设置工作圈权限
 */
public class CircleAuthHandler extends EcsRequester
{
    /** 允许查看他的同事圈 */
    public static final int ALLOW_VIEW = 0;
    
    /** 禁止查看他的同事圈 */
    public static final int FORBID_VIEW = 1;
    
    /** 接收某个人的同事圈消息 */
    public static final int RECV_TOPIC_FORBID = 1;
    
    /** 允许某个人看自己的同事圈消息 */
    public static final int SEND_TOPIC_FORBID = 0;
    
    /**
     * Request both sent by sendRequest() and read back in parseMessage to update the local
     * contact, so it must be set before a reply arrives.
     */
    private SetCircleAuth auth;
    
    public CircleAuthHandler(SetCircleAuth auth)
    {
        this.auth = auth;
    }
    
    /**
     * Builds the request from the logged-in user's account, the target account, the permission
     * type and whether it is allowed.
     */
    public CircleAuthHandler(String targetId, int type, boolean value)
    {
        auth = buildRequest(CommonVariables.getIns().getUserAccount(), targetId, type, value);
    }
    
    public SetCircleAuth buildRequest(String maitreyaAccount, String contactTargetId, int type,
        boolean isAllowed)
    {
        SetCircleAuth auth = new SetCircleAuth();
        auth.setUser(maitreyaAccount);
        auth.setTargetId(contactTargetId);
        auth.setType(type);
        // The server value is inverted: isAllowed true sends 0 and false sends 1, matching
        // updateCircleAuth's reading of 0 as allowed.
        auth.setAuth(!isAllowed ? 1 : 0);
        return auth;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // A null reply is reported with code 0 and no data; any other reply is reported with code
        // 1 and the parsed data.
        if (msg == null)
        {
            WorkCircleFunc.getIns().handleCircleAuthChangedRespone(0, null);
        }
        else
        {
            BaseResponseData responseData = parseMessage(msg);
            WorkCircleFunc.getIns().handleCircleAuthChangedRespone(1, responseData);
        }
    }
    
    @Override
    public void onNetWorkError(BaseMsg msg, int errorCode)
    {
        // The network error code is passed through as the result code, with the failed message
        // wrapped as response data.
        WorkCircleFunc.getIns().handleCircleAuthChangedRespone(errorCode,
            new BaseResponseData(msg));
    }
    
    private BaseResponseData parseMessage(BaseMsg msg)
    {
        BaseResponseData baseData = new BaseResponseData(msg);
        // The server error id is mapped to a response code using the MAA server table, and the
        // error text becomes the description.
        baseData.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.errid()));
        baseData.setDesc(msg.errinfo());
        // 修改认证状态
        if (baseData.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS
            && auth != null)
        {
            updateCircleAuth(auth);
        }
        return baseData;
    }
    
    /**
     * Only contacts already in ContactCache are changed; an uncached target leaves local state
     * untouched. Example: type 1 with auth 0 sets receive-circle-message enabled to true.
     */
    private void updateCircleAuth(SetCircleAuth circleAuth)
    {
        String targetId = circleAuth.getTargetId();
        PersonalContact contact = ContactCache.getIns().getContactByAccount(targetId);
        
        if (contact == null)
        {
            return;
        }
        
        int authType = circleAuth.getType();
        // 服务端取值 0 表示允许
        boolean authValue = circleAuth.getAuth() == 0;
        // Types other than 0 and 1 change no flag, but the contact record is still written back
        // below.
        switch (authType)
        {
        // 更新发自己的同事圈给你
            case SEND_TOPIC_FORBID:
                contact.setSendCircleMsgEnable(authValue);
                break;
            // 更新接受你的同事圈消息
            case RECV_TOPIC_FORBID:
                contact.setReceiveCircleMsgEnable(authValue);
                break;
            default:
                break;
        }
        
        PersonalContactDaoImpl.getIns().modifyRecord(contact);
    }
    
    /**
     * Sends the request built by a constructor.
     */
    public ExecuteResult sendRequest()
    {
        return sendRequest(auth);
    }
    
    @Override
    public String getAction()
    {
        return "com.huawei.espace.action_circle_auth";
    }
    
}
