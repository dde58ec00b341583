/*
 * Points the Logger at a fixed file path and does nothing else.
 */
package com.huawei.message.test;

import com.huawei.ecs.mtk.log.Logger;

public class Test
{
    public static void main(String[] args)
    {
        Logger.setLogFile("C://test");
    }
}
