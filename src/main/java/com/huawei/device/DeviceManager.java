package com.huawei.device;

public class DeviceManager {
}
