package com.huawei.dao;

public class DbEncryptChecker {
}
