package com.huawei.dao.factory;

public class UpgradeEncrypt {
}
