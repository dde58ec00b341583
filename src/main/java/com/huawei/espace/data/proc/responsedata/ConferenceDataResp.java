package com.huawei.espace.data.proc.responsedata;

public class ConferenceDataResp extends com.huawei.data.base.BaseResponseData {
}
