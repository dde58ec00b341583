package com.huawei.utils;

public class ByteStreams {
}
