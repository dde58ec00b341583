package com.huawei.message;

public class CustomTempGroupAdminMsgNotify {
}
