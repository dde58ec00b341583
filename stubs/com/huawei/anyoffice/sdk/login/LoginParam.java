// Stand-in for the secure-gateway SDK's login parameters: holds what the app sets for a gateway login.
package com.huawei.anyoffice.sdk.login;

import java.net.InetSocketAddress;

/**
 * Holder of gateway login settings in which each setter only stores its value, auto-login starts
 * disabled and getAnyOfficePackageName returns the service type. The four check getters are fixed
 * at false. AutoLoginType pairs each constant with the number 0 or 1, read through getType.
 * UserInfo is an inner, non-static class, so making one needs a LoginParam instance.
 */
public class LoginParam
{
    /**
     * Whether the gateway login may be done again without asking the user.
     */
    public enum AutoLoginType
    {
        auto_login_disable(0), auto_login_enable(1);

        private final int type;

        AutoLoginType(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }
    }

    /**
     * The gateway account.
     */
    public class UserInfo
    {
        public String userName;

        public String password;

        public String domain;
    }

    private String serviceType;

    private String loginTitle;

    private String userType;

    private AutoLoginType autoLoginType = AutoLoginType.auto_login_disable;

    private boolean loginBackground;

    private boolean useSecureTransfer;

    private InetSocketAddress internetAddress;

    private InetSocketAddress intranetAddress;

    private UserInfo userInfo;

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getAnyOfficePackageName()
    {
        return serviceType;
    }

    public String getAnyOfficeDisplayName()
    {
        return loginTitle;
    }

    public void setLoginTitle(String loginTitle)
    {
        this.loginTitle = loginTitle;
    }

    public void setuserType(String userType)
    {
        this.userType = userType;
    }

    public AutoLoginType getAutoLoginType()
    {
        return autoLoginType;
    }

    public void setAutoLoginType(AutoLoginType autoLoginType)
    {
        this.autoLoginType = autoLoginType;
    }

    public void setLoginBackground(boolean loginBackground)
    {
        this.loginBackground = loginBackground;
    }

    public boolean isUseSecureTransfer()
    {
        return useSecureTransfer;
    }

    public void setUseSecureTransfer(boolean useSecureTransfer)
    {
        this.useSecureTransfer = useSecureTransfer;
    }

    public InetSocketAddress getInternetAddress()
    {
        return internetAddress;
    }

    public void setInternetAddress(InetSocketAddress internetAddress)
    {
        this.internetAddress = internetAddress;
    }

    public InetSocketAddress getIntranetAddress()
    {
        return intranetAddress;
    }

    public void setIntranetAddress(InetSocketAddress intranetAddress)
    {
        this.intranetAddress = intranetAddress;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo)
    {
        this.userInfo = userInfo;
    }

    /**
     * No AnyOffice client app, MDM agent, root check or secure keyboard without the gateway.
     */
    public boolean getCheckAnyOfficeWhenLogin()
    {
        return false;
    }

    public boolean isCheckMdmWhenLogin()
    {
        return false;
    }

    public boolean isRootCheck()
    {
        return false;
    }

    public boolean useSecKeyboard()
    {
        return false;
    }
}
