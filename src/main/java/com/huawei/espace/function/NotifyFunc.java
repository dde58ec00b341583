/*
 * Declares an empty class in the function package, with no members.
 */
package com.huawei.espace.function;

public class NotifyFunc {

}
