package com.huawei.common.observer;

/**
 * The observed event that the user's contacts changed on the server, so that the address book
 * is to be synchronized.
 */
public class TokenBook
{
}
