package com.huawei.factory;

public class ResourceGenerator {
}
