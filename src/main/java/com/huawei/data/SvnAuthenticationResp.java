package com.huawei.data;

public class SvnAuthenticationResp {
}
