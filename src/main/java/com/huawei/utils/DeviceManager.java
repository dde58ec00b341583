package com.huawei.utils;

public class DeviceManager {
}
