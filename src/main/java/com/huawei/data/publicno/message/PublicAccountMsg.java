package com.huawei.data.publicno.message;

public interface PublicAccountMsg {
}
