package com.huawei.contacts;

public class PersonalContactColumns {
}
