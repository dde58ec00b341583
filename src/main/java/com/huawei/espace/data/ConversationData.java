/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.huawei.espace.data;

public class ConversationData {
}
