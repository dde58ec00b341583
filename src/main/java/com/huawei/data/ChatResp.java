package com.huawei.data;

public class ChatResp {
}
