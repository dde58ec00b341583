package com.huawei.data;

public class PresenceNotifyData {
}
