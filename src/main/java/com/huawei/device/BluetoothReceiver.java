package com.huawei.device;

public class BluetoothReceiver {
}
