package com.huawei.data;

public interface UsedDeviceData {
}
