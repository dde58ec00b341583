package com.huawei.item;

/**
 * The line drawn between two rows.
 */
public class LineItem implements Item
{
}
