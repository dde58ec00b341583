package com.huawei.factory;

public class RemoteFileResourceGenerator {
}
