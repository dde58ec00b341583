package com.huawei.item;

public interface Item {
}
