package com.huawei.dao;

public class BaseDao {
}
