package com.huawei.data;

public class QueryVersionHistoryResp {
}
