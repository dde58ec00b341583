package com.huawei.data;

public class GetMuteForMobileResp {
}
