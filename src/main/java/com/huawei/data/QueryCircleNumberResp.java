package com.huawei.data;

public class QueryCircleNumberResp {
}
