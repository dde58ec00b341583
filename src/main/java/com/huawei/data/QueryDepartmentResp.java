package com.huawei.data;

public class QueryDepartmentResp {
}
