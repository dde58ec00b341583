/*
 * An empty class that holds no state and defines no behavior.
 */
package com.huawei.conference2;

public class IConferenceNotify {
}
