package com.huawei.utils;

public class HttpSafeHeaderUtil {
}
