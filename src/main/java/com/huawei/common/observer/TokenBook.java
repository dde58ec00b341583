package com.huawei.common.observer;

public class TokenBook {
}
