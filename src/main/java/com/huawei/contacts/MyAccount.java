package com.huawei.contacts;

public class MyAccount {
}
