package com.huawei.data;

public class MatchMobileResp {
}
