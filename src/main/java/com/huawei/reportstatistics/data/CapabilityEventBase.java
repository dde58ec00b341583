package com.huawei.reportstatistics.data;

/**
 * A timed event (how long an operation took) that the reporter sends; its toString() is the event
 * id sent to the server.
 */
public interface CapabilityEventBase
{
}
