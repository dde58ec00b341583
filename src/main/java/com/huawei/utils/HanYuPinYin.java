package com.huawei.utils;

public class HanYuPinYin {
}
