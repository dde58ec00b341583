package com.huawei.contacts;

public class ContactComparator {
}
