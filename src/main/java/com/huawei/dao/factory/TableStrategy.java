package com.huawei.dao.factory;

public interface TableStrategy {
}
