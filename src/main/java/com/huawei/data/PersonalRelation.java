package com.huawei.data;

public class PersonalRelation {
}
