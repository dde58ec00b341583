package com.huawei.data;

public class VoipReachableQueryResp {
}
