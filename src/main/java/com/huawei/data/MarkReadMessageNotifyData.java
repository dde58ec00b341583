package com.huawei.data;

public class MarkReadMessageNotifyData {
}
