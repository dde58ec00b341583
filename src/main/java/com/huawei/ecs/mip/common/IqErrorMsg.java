package com.huawei.ecs.mip.common;

/**
 * IQ error message.
 * the iq error message class,it should be implemented by every IQ error
 * message.
 */
public abstract class IqErrorMsg extends ErrorMsg {

    /**
     * builtin sid.
     */
    private static final long serialVersionUID = 2985969182431753055L;

    /**
     * Every subclass encodes under the root element "iq".
     */
    @Override
    public String getRootName() {
        return "iq";
    }
}
