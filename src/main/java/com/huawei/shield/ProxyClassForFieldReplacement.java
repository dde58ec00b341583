package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ProxyClassForFieldReplacement
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProxyClassForFieldReplacement
{
    /**
     * definate the origin class full name
     * 
     * @return String
     */
    String value() default "";

}
