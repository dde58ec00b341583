package com.huawei.data;

public class ConfigChangeNotifyData {
}
