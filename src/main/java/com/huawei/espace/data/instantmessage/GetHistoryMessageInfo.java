package com.huawei.espace.data.instantmessage;

public class GetHistoryMessageInfo  {
}
