package com.huawei.contacts;

public class ContactListener {
}
