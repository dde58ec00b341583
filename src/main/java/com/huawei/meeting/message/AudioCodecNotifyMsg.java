package com.huawei.meeting.message;

/**
 * A data conference notify that the app takes in and reads no fields of.
 */
public class AudioCodecNotifyMsg
{
}
