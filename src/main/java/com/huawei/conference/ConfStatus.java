/*
 * An empty class with no fields or methods.
 */
package com.huawei.conference;

public class ConfStatus {
}
