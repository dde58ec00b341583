package com.huawei.utils.io;

public class Closeables {
}
