package com.huawei.data;

public class GroupMemberChangedNotifyData {
}
