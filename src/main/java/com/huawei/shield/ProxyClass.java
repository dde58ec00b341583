package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ProxyClass
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyClass
{
    /**
     * definate the origin class full name
     * 
     * @return String
     */
    String value();

    /**
     * definate by which lib to process
     * 
     * @return String
     */
    String type() default "";
}
