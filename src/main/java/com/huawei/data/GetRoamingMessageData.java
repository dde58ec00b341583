package com.huawei.data;

public class GetRoamingMessageData {
}
