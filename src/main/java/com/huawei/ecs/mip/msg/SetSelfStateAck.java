/*
 * Reply to SetSelfState that holds only the error content of IqErrorMsg; every codec and dump
 * override simply calls the parent.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.IqErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 *设置自己的呈现状态回复
 
 * @see SetSelfState
 */
public class SetSelfStateAck extends IqErrorMsg {
    private static final long serialVersionUID = 2811372300856783532L;

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetPersonalState;

    /**
     * No fields of its own are written, so the XML output consists of the parent's fields alone.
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

    /**
     * Returns CC_SetPersonalState, the same code the request uses, so the request and reply are
     * matched by one command code.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * The root is the literal "iq", the same root the request uses.
     */
    @Override
    public String getRootName() {
        return "iq";
    }

}
