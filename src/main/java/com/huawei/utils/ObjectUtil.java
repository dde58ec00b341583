package com.huawei.utils;

public class ObjectUtil {
}
