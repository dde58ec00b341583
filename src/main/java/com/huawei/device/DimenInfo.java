package com.huawei.device;

public class DimenInfo {
}
