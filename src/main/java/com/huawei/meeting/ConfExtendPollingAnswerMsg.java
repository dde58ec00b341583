package com.huawei.meeting;

/**
 * The extra part of a conference engine notify that the app reads no fields of.
 */
public class ConfExtendPollingAnswerMsg extends ConfExtendMsg
{
}
