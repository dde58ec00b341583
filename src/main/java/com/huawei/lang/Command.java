package com.huawei.lang;

/**
 * A piece of work run with an argument.
 */
public interface Command
{
    /**
     * What the argument holds is up to each command.
     */
    void run(Object argument);
}
