/*
 * Reply to SetSelfStateAndSign that carries only the IqErrorMsg error content; each codec and dump
 * override just delegates to the parent.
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
 * 设置呈现状态和个性签名回复<br>
 * 
 * @see SetSelfStateAndSign
 */
public class SetSelfStateAndSignAck extends IqErrorMsg {
    private static final long serialVersionUID = 5648479815982317055L;

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetSelfStateAndSign;

    /**
     * Nothing beyond the parent's fields is written, so the XML body comes entirely from the base
     * class.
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
     * Returns CC_SetSelfStateAndSign, the code the request also reports.
     */
    @Override
    public CmdCode getCmdCode() {
        return SetSelfStateAndSignAck.CMD_CODE;
    }

    /**
     * The root comes from the private ROOT_NAME constant, "iq", the same root the request uses.
     */
    @Override
    public String getRootName() {
        return SetSelfStateAndSignAck.ROOT_NAME;
    }

    private static final String ROOT_NAME = "iq";
}
