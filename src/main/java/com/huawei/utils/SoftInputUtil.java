package com.huawei.utils;

public class SoftInputUtil {
}
