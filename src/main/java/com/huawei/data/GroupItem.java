/*
 * An empty class that declares no fields or methods.
 */
package com.huawei.data;

public class GroupItem {
}
