package com.huawei.data;

public class CtdStatusEntity {
}
