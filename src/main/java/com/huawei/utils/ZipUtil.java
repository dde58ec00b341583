package com.huawei.utils;

public class ZipUtil {
}
