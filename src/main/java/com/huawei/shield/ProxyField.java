package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ProxyField
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyField
{
    /**
     * replaced Class name
     * 
     * @return String
     */
    String classvalue() default "";

    /**
     * replaced Field name
     * 
     * @return String
     */
    String fieldvalue() default "";
}
