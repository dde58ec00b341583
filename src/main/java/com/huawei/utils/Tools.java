package com.huawei.utils;

public class Tools {
}
