package com.huawei.opentup;

/**
 * The voice service object that the UMS layer hands to ITupUm.init; the voice package keeps it to
 * answer the UMS layer.
 */
public interface TupUmNotify
{
}
