package com.huawei.data.entity;

public interface RecentCallContact {
}
