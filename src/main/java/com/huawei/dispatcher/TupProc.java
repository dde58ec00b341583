package com.huawei.dispatcher;

public class TupProc {
    private static final TupProc INS = new TupProc();

    public static TupProc getIns() {
        return INS;
    }

}
