package com.huawei.shield;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets reflection read this annotation while the app runs.
 */
@Retention(RetentionPolicy.RUNTIME)
/**
 * ProxyMethod
 * 
 */
public @interface ProxyMethod
{
    /**
     * definate by which lib to process
     * 
     * @return String
     */
    String type() default "";
}
