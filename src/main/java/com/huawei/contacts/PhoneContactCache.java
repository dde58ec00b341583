package com.huawei.contacts;

public class PhoneContactCache {
    private static final PhoneContactCache INS = new PhoneContactCache();

    public static PhoneContactCache getIns() {
        return INS;
    }

}
