package com.huawei.espace.function;

public final class ImFunc implements NoticeBarNotify {
    private static final ImFunc INS = new ImFunc();
    public static ImFunc getIns() {
        return INS;
    }
}
