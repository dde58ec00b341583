package com.huawei.callback;

public class Callbacks {
}
