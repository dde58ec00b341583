/*
 * Acknowledges a RejectFriend. It reuses that message's presence root and its command code
 * CmdCode.CC_RejectFriend, and adds no fields of its own.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.PresenceErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Acknowledge of {@link RejectFriend}.
 */
public class RejectFriendAck extends PresenceErrorMsg {
    /** {@inheritDoc} */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "presence";
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(XmlOutputStream xos) {
        // Each codec and dump override here only calls the PresenceErrorMsg version, so the ack
        // carries exactly the base class's content. A new field would be written after this call
        // and read after the matching super.decodeOne.
        super.encodeOne(xos);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        super.decodeOne(xis);
    }

    /** {@inheritDoc} */
    @Override
    public void encodeOne(JsonOutStream jos) {
        super.encodeOne(jos);
    }

    /** {@inheritDoc} */
    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        super.decodeOne(jis);
    }

    /** {@inheritDoc} */
    @Override
    public void dumpOne(Dumper dp) {
        super.dumpOne(dp);
    }

    private static final long serialVersionUID = 4251402452154765965L;
    /**
     * Same value as RejectFriend.CMD_CODE, so a request and its ack share one command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_RejectFriend;
}
