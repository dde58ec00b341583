package com.huawei.data;

public class AppInfo {
}
