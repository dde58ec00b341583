package com.huawei.data;

public class GetCallLogListData {
}
