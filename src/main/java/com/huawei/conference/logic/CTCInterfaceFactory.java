/*
 * Chooses the conference backend from the login server type: a uPortal authentication server
 * yields UportalConfUtil, and any other type yields CTCUtil.
 */
package com.huawei.conference.logic;

import com.huawei.service.login.NetworkInfoManager;

public class CTCInterfaceFactory
{
    public static CTCInterface generateCtcInterface() {
        NetworkInfoManager.AutServerType autServerType =
            NetworkInfoManager.getIns().getAutServerType();

        return (autServerType == NetworkInfoManager.AutServerType.UPORTAL) ?
            UportalConfUtil.getInstance() : CTCUtil.getInstance();
    }
}
