package com.huawei.dao;

public interface DbEncryptionHelper {
}
