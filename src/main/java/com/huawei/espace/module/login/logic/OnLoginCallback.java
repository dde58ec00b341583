/*
 * Callback a login screen implements: LoginLogic hands it force-update responses, and
 * OnLoginListener hands it authentication-error payloads.
 */
package com.huawei.espace.module.login.logic;

import com.huawei.data.base.BaseResponseData;
import com.huawei.service.login.LoginErrorResp;

public interface OnLoginCallback {
    // 强制升级
    void onForceUpdate(LoginErrorResp resp);
    
    /**
     * SVN鉴权
     * 
     * @param data
     */
    void onSvnAuthentication(BaseResponseData data);
    
}
