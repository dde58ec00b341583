/*
 * Concrete message whose getMsgType reports MsgType.MT_NOTIFY through the shared MSG_TYPE
 * constant.
 */
package com.huawei.ecs.mip.common;

public class NotifyMsg extends BaseMsg {

    /**
     * builtin serial id.
     */
    private static final long serialVersionUID = -6281539997463110715L;

    /**
     * message type.
     */
    public static final MsgType MSG_TYPE = MsgType.MT_NOTIFY;

    @Override
    public MsgType getMsgType() {
        return MSG_TYPE;
    }

}
