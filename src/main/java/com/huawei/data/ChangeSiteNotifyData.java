package com.huawei.data;

public class ChangeSiteNotifyData {
}
