package com.huawei.espace.module.email.util;

import java.sql.Timestamp;

/**
 * Object that carries a timestamp.
 */
public interface TimeObject {
    /**
     * The moment this object is associated with, as a java.sql.Timestamp.
     */
    Timestamp getTime();
}
