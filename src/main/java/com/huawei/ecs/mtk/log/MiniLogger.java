package com.huawei.ecs.mtk.log;

/**
 * 
 *         MicroEXs的微型日志器.<br>
 */
public class MiniLogger extends Logger
{
}
