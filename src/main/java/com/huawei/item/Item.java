package com.huawei.item;

/**
 * A row of a list that is shown by its kind.
 */
public interface Item
{
}
