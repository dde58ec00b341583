package com.huawei.utils;

public class RSAEncrypt {
}
