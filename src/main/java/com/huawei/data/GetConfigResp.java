package com.huawei.data;

public class GetConfigResp {
}
