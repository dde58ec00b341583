package com.huawei.utils;

public class MimeUtil {
}
