package com.huawei.data;

public interface ConstGroupContact {
}
