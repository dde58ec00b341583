package com.huawei.service.login;

import com.huawei.common.os.LoginType;
import com.huawei.data.base.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;

/**
 * The error of a sign-in as the screens show it: its code and text, and where the error asks the
 * user to go (upgrade, password reset, the other terminal that is signed in).
 */
public class LoginErrorResp extends BaseResponseData {
    private static final long serialVersionUID = 4526418473651847211L;

    /**
     * NULL, not null, means no other terminal is signed in.
     */
    private LoginType otherLoginType = LoginType.NULL;

    private String updateURL;

    private String forgetPasswordURL;

    public LoginErrorResp(BaseMsg msg) {
        super(msg);
    }

    public LoginType getOtherLoginType() {
        return otherLoginType;
    }

    public void setOtherLoginType(LoginType otherLoginType) {
        this.otherLoginType = otherLoginType;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

    public String getForgetPasswordURL() {
        return forgetPasswordURL;
    }

    public void setForgetPasswordURL(String forgetPasswordURL) {
        this.forgetPasswordURL = forgetPasswordURL;
    }
}
