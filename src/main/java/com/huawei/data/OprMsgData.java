package com.huawei.data;

public class OprMsgData {
}
