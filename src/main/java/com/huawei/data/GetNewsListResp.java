package com.huawei.data;

public class GetNewsListResp {
}
