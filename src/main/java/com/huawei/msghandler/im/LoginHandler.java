/*
 * Builds the login request and processes the login reply. getRequestData encrypts the user name
 * and password with a key taken from the proxy's session id, then base64-encodes them. onResponse
 * builds a LoginResp carrying the mapped return code, the description and the server capability
 * flags decoded from the funcid string by setVersionAbiltity. A successful login is handed to
 * EspaceService.onLoginSuccess, while a failed one is broadcast under the login action with result
 * 1. A missing or wrongly typed reply goes to onError with status -2. onError treats status -1
 * specially once the service reports a successful login.
 */
package com.huawei.msghandler.im;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.LoginResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.service.EspaceService;

public class LoginHandler extends IpMessageHandler
{
    /**
     * Command code for login, shared by all instances and returned by CmdID.
     */
    private static int cmdID = CmdCode.CC_Login.value();
    
    /**
     * 命令码id
     * @return
     */
    public int CmdID()
    {
        return cmdID;
    }
    
    /**
     * 获取请求UI的aciont名称,用于区分不同的请求
     * @return
     */
    @Override
    public String getAction()
    {
        return "com.huawei.espace.service.login";
    }
    
    /**
     * 收到aitk回复后的处理方法
     */
    @Override
    public void onResponse(BaseMsg baseMsg)
    {
        // A null reply or one that is not a LoginAck is reported as status -2. Because that is not
        // -1, the overridden onError passes it on to the base class.
        if (baseMsg == null || !(baseMsg instanceof LoginAck))
        {
            onError(baseMsg, -2);
        }
        else
        {
            LoginAck msg = (LoginAck)baseMsg;
            LoginResp response = new LoginResp(baseMsg, msg);
            response.setStatus(ResponseCodeHandler.getResponseCode(ResponseCodeHandler.ServerType.MAA, msg.getRetval()));
            response.setDesc(msg.getDesc());
            // Capabilities are decoded before the success check, so the response given to
            // onLoginSuccess or broadcast already carries them.
            setVersionAbiltity(response, msg.getFuncid());
            // Only the failure path broadcasts here; on success, EspaceService receives the
            // response directly.
            if (response.isResponseSuccess())
            {
                EspaceService.getService().onLoginSuccess(response);
            }
            else
            {
                Intent intent = new Intent(getAction());
                intent.putExtra("result", 1);
                intent.putExtra("data", response);
                EspaceService.postBroadcast(intent);
            }
        }
    }
    
    /**
     * 错误发生时的处理方法
     */
    @Override
    public void onError(BaseMsg baseMsg, int status)
    {
        // Status -1 while the service exists and reports a successful login becomes common error
        // -9. The null check on getService keeps the isLoginSuccess call from dereferencing null.
        // Every other case falls back to the base handler.
        if (-1 == status && EspaceService.getService() != null && EspaceService.getService().isLoginSuccess())
        {
            EspaceService.getService().onMessageCommonError(-9);
        }
        else
        {
            super.onError(baseMsg, status);
        }
    }
    
    /**
     * 获取请求ecs数据，不同的命令码封装不同的数据
     * @param user espaceID
     * @param pwd 密码
     * @param timeStamp 时间戳
     * @param devicId 设备ID 用作多终端
     * @param clientType 终端类型
     * @return
     */
    public static ArgMsg getRequestData(String user, String pwd, String timeStamp, String devicId, int clientType)
    {
        // The key is the current session id string as bytes in the platform default charset, so
        // the encrypted fields depend on the session in effect when the request is built.
        byte[] keybytes = Proxy.sessionidString().getBytes();
        // The user and password are each encrypted with the same key and then base64-encoded into
        // text fields. A null user or pwd throws NullPointerException at getBytes.
        byte[] userBytes = Functions.encryptPrivate(user.getBytes(), keybytes);
        String userStr = Functions.base64(userBytes);
        byte[] pswdBytes = Functions.encryptPrivate(pwd.getBytes(), keybytes);
        String pswdStr = Functions.base64(pswdBytes);
        Login requestXML = new Login();
        requestXML.setUser(userStr);
        requestXML.setPwd(pswdStr);
        requestXML.setTimestamp(timeStamp);
        requestXML.setDeviceid(devicId);
        requestXML.setCt(clientType);
        return requestXML;
    }
    
    /**
     * 设置server能力集
     * @param response 馈数据
     * @param funcId server使用支持的一些功能
     */
    public static void setVersionAbiltity(LoginResp response, String funcId)
    {
        // A null response or funcId leaves every ability field unchanged.
        if (response == null || funcId == null)
        {
            return;
        }
        
        // Each character position is one capability flag, and only '1' means enabled. For example,
        // "1010" sets the short message ability true, the CTC flag to the local setting alone, the
        // CTD flag true and the IM ability false.
        char[] abilities = funcId.toCharArray();
        
        // The loop covers only the characters present, so a short funcId leaves the later
        // abilities at whatever LoginResp already holds. Positions 5, 8 and 10 to 13, and any
        // position above 43, fall to default and are ignored.
        int leg = abilities.length;
        for (int i = 0; i < leg; i++)
        {
            char flag = abilities[i];
            boolean reg = charToBoolean(flag);
            switch (i)
            {
                case 0:
                    response.setShortMessageAbility(reg);
                    break;
                case 1:
                    // For CTC, CTD, VoIP and the two data conference abilities, the local setting
                    // is ORed with the server flag. A locally enabled feature therefore stays
                    // enabled even when the server sends '0'.
                    response.setCtcFlag(CommonVariables.getIns().getIsCTC() || reg);
                    break;
                case 2:
                    response.setCtdFlag(CommonVariables.getIns().getIsCTD() || reg);
                    break;
                case 3:
                    response.setIMAbility(reg);
                    break;
                case 4:
                    response.setVoipFlag(CommonVariables.getIns().getIsVoip() || reg);
                    break;
                // Positions 6 and 7 both draw on the same local allow-data-conference setting, for
                // phone and pad respectively.
                case 6:
                    response.setPhoneDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() || reg);
                    break;
                case 7:
                    response.setPadDataConferenceAbility(CommonVariables.getIns().isAllowDataConference() || reg);
                    break;
                case 9:
                    response.setVideoConferenceAbility(reg);
                    break;
                case 14:
                    response.setMediaX(reg);
                    break;
                case 15:
                    response.setNews(reg);
                    break;
                case 16:
                    response.setConfigCountryCode(reg);
                    break;
                case 17:
                    response.setMatchMobile(reg);
                    break;
                case 18:
                    response.setAllowBookConference(reg);
                    break;
                case 19:
                    response.setReferAbility(reg);
                    break;
                case 20:
                    response.setPresenceForwardAbility(reg);
                    break;
                case 21:
                    response.setVideoCallAbility(reg);
                    break;
                case 22:
                    response.setConfForwad(reg);
                    break;
                case 23:
                    response.setDepartmentNoticeAbility(reg);
                    break;
                case 24:
                    response.setConstGroupAbility(reg);
                    break;
                case 25:
                    response.setCallHoldAbility(reg);
                    break;
                case 26:
                    response.setCallLimit(reg);
                    break;
                case 27:
                    response.setCallWait(reg);
                    break;
                case 28:
                    response.setCallForwardingUnconditional(reg);
                    break;
                case 29:
                    response.setCallForwardingOnBusy(reg);
                    break;
                case 30:
                    response.setCallForwardingNoReplay(reg);
                    break;
                case 31:
                    response.setCallForwardingOffline(reg);
                    break;
                case 32:
                    response.setVoiceMailAbility(reg);
                    break;
                case 33:
                    response.setPresenceAbility(reg);
                    break;
                case 34:
                    response.setCTDWarning(reg);
                    break;
                case 35:
                    response.setCTCWarning(reg);
                    break;
                case 36:
                    response.setLBSAbility(reg);
                    break;
                case 37:
                    response.setSNRAbility(reg);
                    break;
                case 38:
                    response.setVoip3GAbility(reg);
                    break;
                case 39:
                    response.setServerCallLogAbility(reg);
                    break;
                case 40:
                    response.setCreateNewGroupAbility(reg);
                    break;
                case 41:
                    response.setdNDAbility(reg);
                    break;
                case 42:
                    response.setUMAbility(reg);
                    break;
                case 43:
                    response.setMsgLogAbility(reg);
                    break;
                default:
                    break;
            }
        }
    }
    
    public static boolean charToBoolean(char c)
    {
        // Only the character '1' yields true; '0' and every other character yield false.
        return "1".equals(String.valueOf(c));
    }
    
}
