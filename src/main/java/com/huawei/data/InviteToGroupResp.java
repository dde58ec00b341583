package com.huawei.data;

public class InviteToGroupResp {
}
