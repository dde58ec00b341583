/*
 * Reply to SetSelfHeadImage that adds one headid field after the error fields handled by
 * IqErrorMsg. Each codec and dump method calls the parent first and then deals with headid, so the
 * parent's content comes first, and decoding must read in that same order.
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
 * 设置自己的头像回复<br>
 * 
 * @see SetSelfHeadImage
 */
public class SetSelfHeadImageAck extends IqErrorMsg {
    private static final long serialVersionUID = 8603980966726401746L;

    private static final class Key {
        public static String HEADID = null;
    }

    /**
     * Headid uses id 3 in the XML calls; JSON and the dumper address it only by the name "headid".
     */
    private static final int ID_HEADID = 3;

    private static final String NAME_HEADID = "headid";

    /** 头像id */
    private String headid_;

    public String getHeadid() {
        return this.headid_;
    }

    public void setHeadid(String headid) {
        this.headid_ = headid;
    }

    /**
     * The trailing true on headid matches the JSON write and the dump, while decodeOne reads it
     * without that flag.
     */
    public void encodeOne(XmlOutputStream xos) {
        super.encodeOne(xos);
        xos.field(SetSelfHeadImageAck.ID_HEADID, SetSelfHeadImageAck.NAME_HEADID, this.headid_,
                SetSelfHeadImageAck.Key.HEADID, true);
    }

    public void decodeOne(XmlInputStream xis) throws XmlCodecException {
        super.decodeOne(xis);
        this.headid_ = xis.field(SetSelfHeadImageAck.ID_HEADID, SetSelfHeadImageAck.NAME_HEADID, this.headid_,
                SetSelfHeadImageAck.Key.HEADID);
    }

    public void encodeOne(JsonOutStream jos) {
        super.encodeOne(jos);
        jos.write(SetSelfHeadImageAck.NAME_HEADID, this.headid_, true);
    }

    public void decodeOne(JsonInStream jis) throws JsonCodecException {
        super.decodeOne(jis);
        this.headid_ = jis.read(SetSelfHeadImageAck.NAME_HEADID, this.headid_);
    }

    public void dumpOne(Dumper dp) {
        super.dumpOne(dp);
        dp.write(SetSelfHeadImageAck.NAME_HEADID, this.headid_, true);
    }

    /** 命令码 */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetSelfHeadImage;

    /**
     * Returns the same CC_SetSelfHeadImage code as the request, under an "iq" root.
     */
    @Override
    public CmdCode getCmdCode() {
        return SetSelfHeadImageAck.CMD_CODE;
    }

    @Override
    public String getRootName() {
        return SetSelfHeadImageAck.ROOT_NAME;
    }

    private static final String ROOT_NAME = "iq";
}
