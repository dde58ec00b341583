package com.huawei.lang;

public class EncryptObj {
}
