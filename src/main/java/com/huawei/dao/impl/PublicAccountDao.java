package com.huawei.dao.impl;

public class PublicAccountDao {
}
