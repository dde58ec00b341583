// Stand-in for the TUP login SDK, which cannot be had here.
package com.huawei.tup.login;

/**
 * Result: whether the portal server answers.
 */
public class LoginOnSearchServerResult {
    public String description = "search server result";
    public Param param = new Param();

    public LoginOnSearchServerResult(int result) {
        param.result = result;
    }

    public String getDescription() {
        return description;
    }

    public static class Param {
        public int result;
    }
}
