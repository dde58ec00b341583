package com.huawei.lang;

public class Checker {
}
