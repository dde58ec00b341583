package com.huawei.espace.framework.constant;

/**
 * 登录相关常量类
 *
 */
public class CommonConstant
{
    /**
     * 最大数字
     */
    public static final int MAX_NUMBER = 9;
    
    /**
     * 正常登录
     */
    public static final boolean NORMAL_LOGIN = false;
    
    /**
     * 低内存登录
     */
    public static final boolean LOWMEM_LOGIN = true;

}
