package com.huawei.ecs.mtk.base;

import com.huawei.ecs.mtk.util.Util;

/**
 * Prints an enum constant as its name and value, e.g. "CC_Login(0x0101)"; digits is the number of
 * hex bytes, 0 prints the value in decimal.
 */
public class EnumNameValue
{
    private final String name_;
    private final int value_;
    private final int digits_;

    public EnumNameValue(String name, int value, int digits)
    {
        name_ = name;
        value_ = value;
        digits_ = digits;
    }

    @Override
    public String toString()
    {
        // A digits value of 0 or below prints the value in decimal, e.g. "CC_Login(257)".
        return name_ + "(" + (digits_ > 0 ? "0x" + Util.int2hexstr(value_, digits_) : String.valueOf(value_)) + ")";
    }
}
