package com.huawei.data.unifiedmessage;

public class ResourceFactoryImpl {
    private static final ResourceFactoryImpl INS = new ResourceFactoryImpl();

    public static ResourceFactoryImpl getInstance() {
        return INS;
    }

}
