package com.huawei.utils;

public class FileUtil {
}
