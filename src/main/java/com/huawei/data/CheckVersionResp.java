package com.huawei.data;

public class CheckVersionResp {
}
