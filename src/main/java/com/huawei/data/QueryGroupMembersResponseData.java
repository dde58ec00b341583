package com.huawei.data;

public class QueryGroupMembersResponseData {
}
