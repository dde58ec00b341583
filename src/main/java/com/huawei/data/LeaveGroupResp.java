package com.huawei.data;

public class LeaveGroupResp {
}
