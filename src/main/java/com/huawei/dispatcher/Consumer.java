package com.huawei.dispatcher;

public interface Consumer {
}
