package com.huawei.data.login;

public class UportalLoginContent {
    private static final UportalLoginContent INS = new UportalLoginContent();

    public static UportalLoginContent getIns() {
        return INS;
    }

}
