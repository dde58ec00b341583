package com.huawei.sharedprefer;

public class AccountShare {
    private static final AccountShare INS = new AccountShare();

    public static AccountShare getIns() {
        return INS;
    }

}
