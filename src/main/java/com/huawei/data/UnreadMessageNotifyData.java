package com.huawei.data;

public class UnreadMessageNotifyData {
}
