package com.huawei.contacts;

public class ContactLogic {
    private static final ContactLogic INS = new ContactLogic();

    public static ContactLogic getIns() {
        return INS;
    }

}
