package com.huawei.lang;

public interface IFactory {
}
