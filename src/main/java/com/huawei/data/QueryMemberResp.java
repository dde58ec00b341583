package com.huawei.data;

public class QueryMemberResp {
}
