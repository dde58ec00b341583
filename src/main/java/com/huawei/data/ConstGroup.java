package com.huawei.data;

public interface ConstGroup {
}
