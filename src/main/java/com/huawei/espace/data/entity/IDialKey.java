/*
 * Declares reading and writing of the dial button id on a key mapping.
 */
package com.huawei.espace.data.entity;

interface IDialKey {
    int getDialKey();
    void setDialKey(int key);
}
