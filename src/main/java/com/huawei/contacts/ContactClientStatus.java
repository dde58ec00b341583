package com.huawei.contacts;

public class ContactClientStatus {
}
