package com.huawei.common.abs;

import java.io.Serializable;

/**
 * @description This class is a marker for serializable content to implement
 *              for, carry data to broadcast receiver
 */

public abstract class BaseData implements Serializable {

    /**
     * Fixed so serialized data stays readable as long as the class shape is compatible.
     */
    private static final long serialVersionUID = 312742041267600729L;
}
