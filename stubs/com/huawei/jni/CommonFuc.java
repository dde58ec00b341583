package com.huawei.jni;

public class CommonFuc {
}
