package com.huawei.ecs.mtk.base;

/**
 * A source of characters read one at a time; get and peek return -1 at the end.
 */
public interface InStreamInterface
{
    int get();

    /**
     * The next char is not consumed, so a following get returns the same one.
     */
    int peek();

    boolean eof();
}
