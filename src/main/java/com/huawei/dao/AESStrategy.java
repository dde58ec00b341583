package com.huawei.dao;

public class AESStrategy {
    private static final AESStrategy INS = new AESStrategy();

    public static AESStrategy getIns() {
        return INS;
    }

}
