package com.huawei.espace.data.proc.responsedata;

public class UpdateContactResp extends com.huawei.data.base.BaseResponseData {
}
