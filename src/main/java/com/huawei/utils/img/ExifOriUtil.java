package com.huawei.utils.img;

public class ExifOriUtil {
}
