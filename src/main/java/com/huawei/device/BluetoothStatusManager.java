package com.huawei.device;

public class BluetoothStatusManager {
    private static final BluetoothStatusManager INS = new BluetoothStatusManager();

    public static BluetoothStatusManager getIns() {
        return INS;
    }

}
