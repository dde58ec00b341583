package com.huawei.common.ui;

public class ToneSetBaseAdapter {
}
