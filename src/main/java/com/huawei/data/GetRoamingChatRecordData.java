package com.huawei.data;

public class GetRoamingChatRecordData {
}
