package com.huawei.utils.encrypt;

public class PWapper {
    private static final PWapper INS = new PWapper();

    public static PWapper getIns() {
        return INS;
    }

}
