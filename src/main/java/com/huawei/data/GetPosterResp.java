package com.huawei.data;

public class GetPosterResp {
}
