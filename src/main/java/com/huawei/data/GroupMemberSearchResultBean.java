package com.huawei.data;

public class GroupMemberSearchResultBean {
}
