package com.huawei.dao.util;

public interface IFactory {
}
