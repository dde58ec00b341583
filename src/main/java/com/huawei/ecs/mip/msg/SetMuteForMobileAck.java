/*
 * Reply message for the set-mute-for-mobile command that carries only the content handled by
 * RootErrorMsg; each codec and dump override here just calls the parent implementation.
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

/**
 * set mute for mobile reply<br>
 */
public class SetMuteForMobileAck extends RootErrorMsg {
    private static final long serialVersionUID = 9039940659781498588L;

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetMuteForMobile;

    /**
     * No fields of its own are added, so the XML output consists of the parent's error fields
     * alone.
     */
    @Override
    public void encodeOne(XmlOutputStream xos) {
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
    public void dumpOne(Dumper dp) {
        super.dumpOne(dp);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * The root element is named "root", unlike the "iq" root used by the head-image and self-state
     * messages.
     */
    @Override
    public String getRootName() {
        return "root";
    }

}
