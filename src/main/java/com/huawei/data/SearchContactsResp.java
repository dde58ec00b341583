package com.huawei.data;

public class SearchContactsResp {
}
