package com.huawei.utils;

public class Xml {
}
