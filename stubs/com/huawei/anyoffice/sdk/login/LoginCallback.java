// Stand-in for the secure-gateway SDK's login callback.
package com.huawei.anyoffice.sdk.login;

public interface LoginCallback
{
    void receiveLoginResult(int result);
}
