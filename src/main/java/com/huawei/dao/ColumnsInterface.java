package com.huawei.dao;

public interface ColumnsInterface {
}
