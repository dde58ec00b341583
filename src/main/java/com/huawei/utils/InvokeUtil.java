package com.huawei.utils;

public class InvokeUtil {
}
