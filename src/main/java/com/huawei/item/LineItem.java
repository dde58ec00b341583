package com.huawei.item;

public class LineItem {
}
