/*
 * Registers VoIP before login only when neither the SVN network nor the last STG connection is
 * enabled; it returns false when it skips.
 */
package com.huawei.espace.function;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.service.CallInvoker;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.uportal.StgConnectManager;

public class VoipRegisterHandler {
    /**
     * 未使用SVN或STG时，在登录前进行Voip注册
     */
    public boolean registerVoipAheadOfLogin() {
        boolean isSvn = NetworkInfoManager.getIns().isNetworkOpen("svn_info");
        boolean isStg = StgConnectManager.getIns().isLastStgEnable();
        if (isSvn || isStg) {
            Logger.debug("eSpaceApp", "Voip Push : VoipRegisterHandler isSvn or isStg");
            return false;
        } else {
            Logger.debug("eSpaceApp", "Voip Push : registerVoipAheadOfLogin");
            // True is returned even when obtainManager yields null and nothing is registered.
            if (CallInvoker.instance().obtainManager() != null) {
                CallInvoker.instance().obtainManager().register(true, false);
            }
        }
        return true;
    }
}
