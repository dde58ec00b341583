package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;

/**
 * A user in a VIP list. No field of it is read yet; it travels as its base data.
 */
public class User extends DataObject
{
}
