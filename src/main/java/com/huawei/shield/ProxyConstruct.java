package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ProxyConstruct
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyConstruct
{
    /**
     * value
     * 
     * @return String
     */
    String value() default "";

    /**
     * isView
     * 
     * @return boolean
     */
    boolean isView() default false;
}
