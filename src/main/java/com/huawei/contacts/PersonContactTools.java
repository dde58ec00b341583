package com.huawei.contacts;

public class PersonContactTools {
}
