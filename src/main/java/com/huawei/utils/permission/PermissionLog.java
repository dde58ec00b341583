package com.huawei.utils.permission;

public class PermissionLog {
}
