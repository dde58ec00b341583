package com.huawei.data.publicno;

public class AbsPublicNo {
}
