/*
 * Handles the version check exchange with the server. getRequestData packs the caller's values
 * into a CheckVersion request. When the ack arrives, onResponse calls parserMessage, which copies
 * the ack into a CheckVersionResp and also writes the session id, protocol version and encryption
 * settings into the shared CommonVariables singleton. onResponse then picks one path from the
 * status: reconnect to a forward address, start an RSA key exchange, log in again, or post a
 * broadcast with action com.huawei.espace.service.checkversion. parserMessage must run before the
 * encryption checks, because the encrypt2 value onResponse tests is the one parserMessage stored.
 */
package com.huawei.msghandler;

import android.content.Intent;

import com.huawei.common.CommonVariables;
import com.huawei.common.IpMessageHandler;
import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.CheckVersionResp;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.msg.CheckVersion;
import com.huawei.ecs.mip.msg.CheckVersionAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.EspaceService;
import com.huawei.utils.DataEncryption;
import com.huawei.utils.RSAEncrypt;
import com.huawei.utils.ServiceFeature;

/**
 * MAA版本检测消息处理
 *    
 */
public class CheckVersionHandler extends IpMessageHandler
{
    /**
     * Command code computed once when the class loads; CmdID returns it.
     */
    private static int comId = CmdCode.CC_VersionCheck.value();
    
    /**
     * Set only by setResponse and by the RSA branch of onResponse, so it holds the last response
     * that started a key exchange; the local variable of the same name in onResponse shadows it.
     */
    private CheckVersionResp response = null;
    
    public CheckVersionHandler()
    {
    }
    
    public CheckVersionResp getResponse()
    {
        return this.response;
    }
    
    /**
     * 设置响应消息
     * @param response CheckVersionResp
     */
    public void setResponse(CheckVersionResp response)
    {
        this.response = response;

    }
    
    @Override
    public String getAction()
    {
        // Same action string as the intent built in onResponse.
        return "com.huawei.espace.service.checkversion";
    }
    

    /**
     * 获取构造消息字段数据
     * @param vr 版本号
     * @param la 语言
     * @param user 用户账号
     * @param os 操作平台
     * @param UA 取终端类型
     * @param encrypt 是否加密
     * @param encrypt2 是否加密 2:RSA 加密 0:不加密
     * @return CheckVersion
     */
    public static ArgMsg getRequestData(String vr, String la, String user,
            String os, String UA, int encrypt, int umAbility, int encrypt2, int groupTcpv3)
    {
        // Each argument is copied unchanged with no checks; per the parameter notes, encrypt2 of 2
        // asks for RSA and 0 for none.
        CheckVersion request = new CheckVersion();
        
        request.setUser(user);
        request.setLa(la);
        request.setVr(vr);
        request.setUa(UA);
        request.setOs(os);
        request.setEncrypt(encrypt);
        request.setUmAbility(umAbility);
        request.setEncrypt2(encrypt2);
        request.setTcpv3GroupSupport(groupTcpv3);
        
        return request;
    }
    
    @Override
    public void onResponse(BaseMsg msg)
    {
        // Returns null only when msg is null; a non-null msg must be a CheckVersionAck for the
        // cast in parserMessage.
        CheckVersionResp response = parserMessage(msg);
        Intent intent = new Intent("com.huawei.espace.service.checkversion");
        if (response != null)
        {
            // For a forward, a non-blank desc is taken as the new server address; a null or blank
            // desc falls through to a result of -2.
            if (ResponseCodeHandler.ResponseCode.SERVER_FORWARD == response.getStatus())
            {
                if ((response.getDesc() != null)
                        && (!"".equals(response.getDesc().trim())))
                {
                        Logger.beginDebug("eSpaceService").p("Server forward"
                                + "address:" + response.getDesc()).end();
                        // The address is stored in shared state before forwardService is called,
                        // and this path returns without any broadcast.
                        CommonVariables.getIns().setAddress(response.getDesc());
                        EspaceService.getService().forwardService();
                        return;
                }
                
                intent.putExtra("result", -2);
                EspaceService.postBroadcast(intent);
                return;
            }
            else
            {  
                // Any status other than a forward gets result 1, failures included; listeners read
                // the real status from the data extra.
                intent.putExtra("result", 1);
                
                // Only a successful status copies the server's abilities into CommonVariables and
                // may start key exchange or login.
                if (response.getStatus() == ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS)
                {
                    CommonVariables.getIns()
                            .setIsCTC(response.getIsCTC());
                    CommonVariables.getIns()
                            .setIsCTD(response.getIsCTD());
                    CommonVariables.getIns()
                            .setAllowDataConference(response.isAllowDataConference());
                    CommonVariables.getIns()
                            .setIsCallForward(response.getIsCallForward());
                    CommonVariables.getIns()
                            .setIsSecreat(response.getIsSecreat());
                    CommonVariables.getIns()
                            .setIsVoip(response.getIsVoip());
                    CommonVariables.getIns()
                            .setAllowPhoneCall(response.getAllowPhoneCall());
                    CommonVariables.getIns()
                            .setServerType(response.getServerType());
                    
                    // A UC2.0 server adds the voip_kickoff feature, and a login3G of 0 limits
                    // login to Wi-Fi; any other login3G value leaves the Wi-Fi flag as it was.
                    if ("UC2.0".equals(CommonVariables.getIns().getServerType()))
                    {
                        ServiceFeature.addFeature(ServiceFeature.Sets.voip_kickoff);
                        
                        // UC2.0模式下是否允许在不是Wi-Fi的网络下进行登录
                        if (response.getLogin3G() == 0)
                        {
                            // 在不是Wi-Fi环境下不要登录
                            CommonVariables.getIns().setWifiOnly(true);
                        }
                    }
                    
                    // encrypt2 here is the value parserMessage took from the ack's ability block,
                    // and 2 selects RSA; the AES key text is the session id followed by the
                    // service's random part, encrypted with the key from the response.
                    if (CommonVariables.getIns().getEncrypt2() == 2)
                    {
                        // RSA加密
                        StringBuilder aeskey = new StringBuilder();
                        aeskey.append(Proxy.sessionidString());
                        aeskey.append(EspaceService.getService().getAesKeyRandomPart());
                        byte[] rsaKey = RSAEncrypt.genEncryptedAESKey(response.getKey(), aeskey.toString());
                        
                        // Stored before the null check, so getResponse returns this response while
                        // the key exchange runs and also after a failed encryption.
                        this.response = response;
                        if (rsaKey == null)
                        {
                            // A failed RSA step is reported with result -2, the same code as a
                            // forward without an address.
                            intent.putExtra("result", -2);
                            EspaceService.postBroadcast(intent);

                            Logger.debug("eSpaceService", "rsa encrypt failed.");
                            return;
                        }
                        
                        // 发送秘钥交换请求到服务器
                        EspaceService.getService().getServiceProxy().keyExchange(rsaKey);
                        // No broadcast is posted once the key exchange request is sent.
                        return;
                    }
                    else
                    {
                        // Without RSA, the encryption type from the ack and the session id are
                        // applied at once.
                        DataEncryption.setEncryptType(CommonVariables.getIns()
                                .getEncryptType(), Proxy.sessionidString());
                        
                        // When the service is already logged in, login is called again and nothing
                        // is broadcast; otherwise the code falls through and broadcasts the
                        // response.
                        if (EspaceService.getService().isLogined())
                        {
                            EspaceService.getService().login();
                            return;
                        }
                    }
                }
                
                // Reached for a success that started neither key exchange nor login, and for every
                // non-forward failure status.
                intent.putExtra("data", response);
            }
        }
        else
        {
            // A null message gives result 0 with no data, so listeners see 0 for no reply, 1 for a
            // parsed reply, and -2 for a forward without address or an encryption failure.
            intent.putExtra("result", 0);
        }
        EspaceService.postBroadcast(intent);
    }
    
    /**
     * Besides building the response, it writes shared state: the session id and protocol version
     * for any non-null message, and encrypt2, the encrypt type and the user domain flag when the
     * ack has an ability block. Returns null only for a null message.
     */
    private static CheckVersionResp parserMessage(final BaseMsg response)
    {
        CheckVersionResp checkVersionResp = null;
        if (response != null)
        {
            CommonVariables.getIns()
                    .setIntTransId(response.getSessionid());
            CommonVariables.getIns()
                    .setProtocolVersion(response.getVersion());
            checkVersionResp = new CheckVersionResp(response);
            
            CheckVersionAck checkVersion = (CheckVersionAck) response;
            if (checkVersion != null)
            {
                checkVersionResp.setStatus(
                        ResponseCodeHandler.getResponseCode(
                                ResponseCodeHandler.ServerType.MAA, checkVersion
                                        .getRetval()));
                // For retval -50 the forward address goes into desc in place of the description;
                // the forward branch of onResponse reads desc as the address.
                if (checkVersion.getRetval() == -50)
                {
                    checkVersionResp.setDesc(checkVersion.getForwardAddress());
                }
                else
                {
                    checkVersionResp.setDesc(checkVersion.getDesc());
                }
                checkVersionResp.setUflag(checkVersion.getUflag());
                checkVersionResp.setUrl(checkVersion.getUrl());
                checkVersionResp.setVr(checkVersion.getVr());
                
                // A missing length leaves the response's default value.
                if (checkVersion.getLength() != null)
                {
                    checkVersionResp.setLength(checkVersion.getLength());
                }
                
                // Without an ability block, all ability fields keep their defaults and
                // CommonVariables keeps the encrypt2 and encrypt type from an earlier ack.
                if (checkVersion.getAbility() != null)
                {
                    CheckVersionAck.Ability ablity = checkVersion.getAbility();
                    checkVersionResp.setServerType(ablity.getServerType());
                    checkVersionResp.setAllowDataConference(ablity.isDataConf());
                    checkVersionResp.setAllowPhoneCall(ablity.isCTD_allowPhoneCall());
                    checkVersionResp.setIsCallForward(ablity.isCallForward());
                    checkVersionResp.setIsCTC(ablity.isCTC());
                    checkVersionResp.setIsCTD(ablity.isCTD());
                    checkVersionResp.setIsTransPhone(ablity.isTransPhone());
                    checkVersionResp.setIsVoip(ablity.isVoip());
                    checkVersionResp.setUserDomain(ablity.isVoip_userDomain());
                    checkVersionResp.setTransPhoneNum(ablity.getTransPhone_num());
                    checkVersionResp.setSensitive(ablity.getSensitive());
                    checkVersionResp.setEncrypt(ablity.getEncrypt());
                    checkVersionResp.setLogin3G(ablity.getLogin3G());
                    checkVersionResp.setKey(ablity.getKey());
                    checkVersionResp.setNetworkType(ablity.getNetworkType());
                    checkVersionResp.setGroupTcpv3(ablity.getTcpv3GroupSupport());
                    
                    // These settings reach shared state here whatever the status, while onResponse
                    // copies the other abilities only on success.
                    CommonVariables.getIns().setEncrypt2(ablity.getEncrypt2());
                    CommonVariables.getIns()
                            .setEncryptType(ablity.getEncrypt());
                    CommonVariables.getIns()
                            .setAddUserDomain(ablity.isVoip_userDomain());
                }
            }
        }
        
        return checkVersionResp;
    }
    
    @Override
    public int CmdID()
    {
        return comId;
    }
}
