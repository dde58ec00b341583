package com.huawei.ecs.mtk.base;

/**
 * An enum that travels as an int: value() is its wire value and valueOf maps a wire value back.
 */
public interface EnumInterface<E extends Enum<E>>
{
    int value();

    /**
     * This is an instance method, so it is called on any constant of the enum to map a wire value.
     */
    E valueOf(int value);
}
