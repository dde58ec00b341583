package com.huawei.message.param;

public class AdminMsgParam {
}
