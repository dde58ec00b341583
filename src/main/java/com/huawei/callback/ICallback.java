package com.huawei.callback;

public class ICallback {
}
