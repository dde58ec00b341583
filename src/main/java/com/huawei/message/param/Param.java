package com.huawei.message.param;

/**
 * 接口参数类
 * 
 */
abstract public class Param
{
}
