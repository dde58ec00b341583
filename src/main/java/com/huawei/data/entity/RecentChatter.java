package com.huawei.data.entity;

public class RecentChatter {
}
