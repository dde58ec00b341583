package com.huawei.dao.util;

public class DaoUtil {
    private static final DaoUtil INS = new DaoUtil();

    public static DaoUtil getIns() {
        return INS;
    }

}
