package com.huawei.data;

public class JoinConstantGroupResp {
}
