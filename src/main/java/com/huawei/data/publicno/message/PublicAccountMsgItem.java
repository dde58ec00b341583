package com.huawei.data.publicno.message;

public class PublicAccountMsgItem {
}
