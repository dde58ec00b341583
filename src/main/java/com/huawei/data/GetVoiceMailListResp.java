package com.huawei.data;

public class GetVoiceMailListResp {
}
