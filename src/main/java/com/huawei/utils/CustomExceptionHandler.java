package com.huawei.utils;

public class CustomExceptionHandler {
}
