package com.huawei.data;

public class SetForwardNumberResp {
}
