package com.huawei.lang;

public interface LoadStrategy {
}
