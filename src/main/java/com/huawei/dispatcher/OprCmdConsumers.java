package com.huawei.dispatcher;

public class OprCmdConsumers {
    private static final OprCmdConsumers INS = new OprCmdConsumers();

    public static OprCmdConsumers getInstance() {
        return INS;
    }

}
