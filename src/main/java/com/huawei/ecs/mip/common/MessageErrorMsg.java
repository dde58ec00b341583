package com.huawei.ecs.mip.common;

/**
 * Message error message.
 * The Message error message class,it should be implemented by every Message error message.
 */
public abstract class MessageErrorMsg extends ErrorMsg {

    /**
     * builtin sid.
     */
    private static final long serialVersionUID = 4390904011922868104L;

    /**
     * Every subclass encodes under the root element "message".
     */
    @Override
    public String getRootName() {
        return "message";
    }
}
