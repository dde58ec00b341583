package com.huawei.data;

public class RequestJoinInGroupNotifyData {
}
