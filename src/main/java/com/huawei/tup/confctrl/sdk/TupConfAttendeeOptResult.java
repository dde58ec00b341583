package com.huawei.tup.confctrl.sdk;

/**
 * The outcome of an operation on an attendee.
 */
public class TupConfAttendeeOptResult extends TupConfOptResult {
}
