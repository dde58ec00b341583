package com.huawei.data;

public class GroupChangeNotifyData {
}
