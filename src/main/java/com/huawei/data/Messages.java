package com.huawei.data;

public class Messages {
}
