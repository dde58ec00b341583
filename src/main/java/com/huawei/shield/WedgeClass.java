package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * WedgeClass
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface WedgeClass
{
    /**
     * definate the origin class full name
     * 
     * @return String
     */
    String value() default "";
}
