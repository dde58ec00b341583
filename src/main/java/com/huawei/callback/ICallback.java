package com.huawei.callback;

/**
 * A callback that the program hosting the service registers with {@link Callbacks}.
 */
public interface ICallback
{
}
