package com.huawei.utils;

public class IntentUtils {
}
