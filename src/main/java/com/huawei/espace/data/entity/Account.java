/*
 * Empty placeholder type with no fields or methods.
 */
package com.huawei.espace.data.entity;

public class Account {
}
