package com.huawei.item;

public class DivideItem {
}
