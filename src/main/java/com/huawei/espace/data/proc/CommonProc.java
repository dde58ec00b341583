package com.huawei.espace.data.proc;

public class CommonProc  {
}
