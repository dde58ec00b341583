// Stand-in for the secure-gateway SDK's login agent: there is no gateway here, so every gateway login
// fails with "gateway unavailable" and no user is signed in.
package com.huawei.anyoffice.sdk.login;

import android.content.Context;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.AppNotAuthenticatedException;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;

import java.net.InetSocketAddress;

/**
 * Single shared agent whose loginSync, and the two gateway-authentication calls that forward to
 * it, only store the parameters and return the invalid-proxy code. getUserInfo and getBindUser
 * read back the stored account. Both app-authentication calls return that same code, and the SSO
 * and policy requests always throw.
 */
public final class LoginAgent
{
    private static final LoginAgent INSTANCE = new LoginAgent();

    private LoginParam loginParam;

    private LoginCallback loginCallback;

    private LoginAgent()
    {
    }

    public static LoginAgent getInstance()
    {
        return INSTANCE;
    }

    public synchronized int loginSync(Context context, LoginParam param)
    {
        loginParam = param;
        return CommonErrorCode.ANYOFFICE_ERROR_COMMON_INVALID_PROXY;
    }

    public int doGatewayAuthenticationSync(Context context, LoginParam param)
    {
        return loginSync(context, param);
    }

    public int nativeDoGatewayAuthentication(int autoLoginType, LoginParam param)
    {
        return loginSync(null, param);
    }

    public int doAppAuthentication()
    {
        return CommonErrorCode.ANYOFFICE_ERROR_COMMON_INVALID_PROXY;
    }

    public int doAppAuthentication(InetSocketAddress internetAddress, InetSocketAddress intranetAddress)
    {
        return CommonErrorCode.ANYOFFICE_ERROR_COMMON_INVALID_PROXY;
    }

    /**
     * No MDM agent runs here: the check fails.
     */
    public int nativeCheckMDMValid()
    {
        return CommonErrorCode.ANYOFFICE_ERROR_COMMON_NOFUNCTION;
    }

    public synchronized LoginParam getLoginParam()
    {
        return loginParam;
    }

    public synchronized LoginParam nativeGetLoginParam()
    {
        return loginParam;
    }

    /**
     * The account of the last login that the app asked for.
     */
    public synchronized LoginParam.UserInfo getUserInfo()
    {
        return loginParam == null ? null : loginParam.getUserInfo();
    }

    public String getBindUser()
    {
        LoginParam.UserInfo userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.userName;
    }

    public SSOInfo getSSOInfo() throws AppNotAuthenticatedException
    {
        throw new AppNotAuthenticatedException("not signed in to the gateway");
    }

    public SDKPolicy getAppPolicySync(boolean useSecureTransfer) throws UserNotAuthenticatedException
    {
        throw new UserNotAuthenticatedException("not signed in to the gateway");
    }

    public LoginCallback getLoginCallback()
    {
        return loginCallback;
    }

    public void setLoginCallback(LoginCallback loginCallback)
    {
        this.loginCallback = loginCallback;
    }

    /**
     * Nothing waits for the login here.
     */
    public void notifySendMessage()
    {
    }
}
