package com.huawei.utils;

public class IPAddress {
}
