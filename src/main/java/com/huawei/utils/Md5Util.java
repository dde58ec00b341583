package com.huawei.utils;

public class Md5Util {
}
