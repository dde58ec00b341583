package com.huawei.dao.util;

public class DaoList {
}
