// Stand-in for the secure-gateway SDK's single sign-on data.
package com.huawei.anyoffice.sdk.login;

public class SSOInfo
{
    public String ssoToken;
}
