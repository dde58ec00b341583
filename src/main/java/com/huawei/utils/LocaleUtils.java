package com.huawei.utils;

public class LocaleUtils {
}
