package com.huawei.lang;

public interface Decoder {
}
