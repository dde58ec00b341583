package com.huawei.common.os;

public class BadgeCountSamsung {
}
