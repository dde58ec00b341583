package com.huawei.enterprisecontacts.entity;

public class DepartmentEntity {
}
