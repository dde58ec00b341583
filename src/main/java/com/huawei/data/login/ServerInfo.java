package com.huawei.data.login;

public class ServerInfo {
}
