package com.huawei.utils;

public class NetLogic {
}
