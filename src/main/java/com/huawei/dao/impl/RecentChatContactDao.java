package com.huawei.dao.impl;

public class RecentChatContactDao {
}
