package com.huawei.lang;

public class Command {
}
