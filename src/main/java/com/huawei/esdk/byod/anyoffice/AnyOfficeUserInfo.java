package com.huawei.esdk.byod.anyoffice;

/**
 * The account that signed in to the secure gateway.
 */
public class AnyOfficeUserInfo {
    private final String userName;

    private final String password;

    /**
     * Both fields are final and unchecked, so either may be null.
     */
    public AnyOfficeUserInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
