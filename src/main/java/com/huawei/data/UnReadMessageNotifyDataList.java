package com.huawei.data;

public class UnReadMessageNotifyDataList {
}
