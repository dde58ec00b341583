/*
 * Reply to a stop-conference request that declares no fields of its own. Each codec and dump
 * method hands straight to RootErrorMsg; this class adds only the command code
 * CC_StopConferenceCTC, the same one StopConference uses, and the root name "root".
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

public class StopConferenceAck extends RootErrorMsg {

    private static final long serialVersionUID = 6703056220962803962L;

    /**
     * Message command code.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_StopConferenceCTC;

    @Override
    public void encodeOne(XmlOutputStream xos) {
        // Because every override only delegates, the whole wire format lives in the superclass;
        // any field added to this reply must go into both the encode and the matching decode.
        super.encodeOne(xos);
    }

    @Override
    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        super.decodeOne(xis);
    }

    @Override
    public void encodeOne(JsonOutStream jos) {
       super.encodeOne(jos);
    }

    @Override
    public void decodeOne(JsonInStream jis) throws JsonCodecException {
       super.decodeOne(jis);
    }

    @Override
    public void dumpOne(Dumper dumper) {
        super.dumpOne(dumper);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }
}
