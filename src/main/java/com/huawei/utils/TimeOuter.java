package com.huawei.utils;

public class TimeOuter {
}
