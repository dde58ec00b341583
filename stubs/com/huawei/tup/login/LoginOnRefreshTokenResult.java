// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: the renewed token of the session.
 */
public class LoginOnRefreshTokenResult {
    public String description = "refresh token result";
    public Param param = new Param();

    public LoginOnRefreshTokenResult(int result, RefreshTokenResult refreshTokenResult) {
        param.result = result;
        param.refresh_token_result = refreshTokenResult;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public RefreshTokenResult refresh_token_result;
    }

    /**
     * The new token and the gateway account that goes with it.
     */
    public static class RefreshTokenResult {
        private String authToken;
        private String stgAccount;
        private String stgPwd;

        public RefreshTokenResult(String authToken, String stgAccount, String stgPwd) {
            this.authToken = authToken;
            this.stgAccount = stgAccount;
            this.stgPwd = stgPwd;
        }

        public String getAuthToken() {
            return authToken;
        }

        public String getStgAccount() {
            return stgAccount;
        }

        public String getStgPwd() {
            return stgPwd;
        }
    }
}
