package com.huawei.data;

public class CtdData {
}
