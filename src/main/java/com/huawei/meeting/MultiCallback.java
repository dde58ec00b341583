package com.huawei.meeting;

/**
 * Empty holder type of the callback argument of confMultiNew; notifies come back through
 * Conference.multicallback.
 */
public class MultiCallback
{
}
