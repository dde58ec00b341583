package com.huawei.espace.function;

public class RecentConversationFunc  {
}
