package com.huawei.data;

public class Message {
}
