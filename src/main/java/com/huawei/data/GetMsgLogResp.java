package com.huawei.data;

public class GetMsgLogResp {
}
