package com.huawei.message.param;

public class HWUCMessageParam {
}
