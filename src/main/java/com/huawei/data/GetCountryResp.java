package com.huawei.data;

public class GetCountryResp {
}
