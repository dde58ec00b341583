package com.huawei.data.location;

public class GetLocationResp {
}
