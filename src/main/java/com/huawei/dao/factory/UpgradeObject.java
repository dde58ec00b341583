package com.huawei.dao.factory;

public interface UpgradeObject {
}
