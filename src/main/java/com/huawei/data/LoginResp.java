package com.huawei.data;

public class LoginResp {
}
