package com.huawei.utils;

public class SpannableStringUtil {
}
