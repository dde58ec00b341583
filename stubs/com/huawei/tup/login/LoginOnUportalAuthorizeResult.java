// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: the outcome of a sign-in.
 */
public class LoginOnUportalAuthorizeResult {
    public String description = "uportal authorize result";
    public Param param = new Param();

    public LoginOnUportalAuthorizeResult(int result, LoginUportalAuthorizeResult uportalAuthorizeResult) {
        param.result = result;
        param.uportal_authorize_result = uportalAuthorizeResult;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public LoginUportalAuthorizeResult uportal_authorize_result;
    }
}
