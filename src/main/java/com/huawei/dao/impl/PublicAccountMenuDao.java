package com.huawei.dao.impl;

public class PublicAccountMenuDao {
}
