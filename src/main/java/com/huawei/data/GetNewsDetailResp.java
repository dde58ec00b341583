package com.huawei.data;

public class GetNewsDetailResp {
}
