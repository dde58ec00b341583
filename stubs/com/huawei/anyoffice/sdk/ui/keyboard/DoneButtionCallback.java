// Stand-in for the secure-gateway SDK's secure keyboard: told when the keyboard's done key is pressed.
package com.huawei.anyoffice.sdk.ui.keyboard;

public interface DoneButtionCallback
{
    void receiveLoginResult();
}
