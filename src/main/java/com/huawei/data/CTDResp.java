package com.huawei.data;

public class CTDResp {
}
