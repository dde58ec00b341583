package com.huawei.data;

public class LoginDeviceResp {
}
