package com.huawei.utils;

public class JsonResolveUtil {
}
