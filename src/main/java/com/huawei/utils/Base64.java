package com.huawei.utils;

public class Base64 {
}
