package com.huawei.data;

public class AddFriendResp {
}
