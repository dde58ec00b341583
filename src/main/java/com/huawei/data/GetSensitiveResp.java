package com.huawei.data;

public class GetSensitiveResp {
}
