package com.huawei.data;

public class BulletinPushData {
}
