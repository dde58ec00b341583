package com.huawei.item;

/**
 * The gap that divides two groups of rows.
 */
public class DivideItem implements Item
{
}
