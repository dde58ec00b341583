package com.huawei.data;

public class SendTempGroupAdminMsgResp {
}
