package com.huawei.data;

public class ManageGroupResp {
}
