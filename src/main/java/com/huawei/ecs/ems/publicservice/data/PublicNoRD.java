package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;

/**
 * A recommended public account. No field of it is read yet; it travels as its base data.
 */
public class PublicNoRD extends DataObject
{
}
