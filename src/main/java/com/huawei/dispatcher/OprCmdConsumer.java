package com.huawei.dispatcher;

public class OprCmdConsumer {
}
