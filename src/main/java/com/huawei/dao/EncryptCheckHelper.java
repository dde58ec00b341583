package com.huawei.dao;

public class EncryptCheckHelper {
}
