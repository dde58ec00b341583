package com.huawei.common.constant;

public class Constant {
}
