package com.huawei.data.unifiedmessage;

public class TxtUniMessage {
}
