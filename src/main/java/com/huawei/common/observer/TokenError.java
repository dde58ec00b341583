package com.huawei.common.observer;

public class TokenError {
}
