// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: a one-time number for the session.
 */
public class LoginOnGetNonceResult {
    public String description = "get nonce result";
    public Param param = new Param();

    public LoginOnGetNonceResult(int result, String nonce) {
        param.result = result;
        param.nonce = nonce;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
        public String nonce;
    }
}
