/*
 * Holds the reply to a poster request, which is the result fields inherited from RootErrorMsg plus
 * the poster image as raw bytes. Each codec and the dumper first delegate to the superclass and
 * then handle the data field, so the inherited fields always come before the bytes.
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
 * Command code: CC_GetPoster
 *
 * <p>Description: 获取指定用户对应的头像信息 响应消息</p>
 *
 * <p>direction: response message</p>
 *
 */
public class GetPosterAck extends RootErrorMsg {
    public static final CmdCode CMD_CODE = CmdCode.CC_GetPoster;

    /** 头像数据 */
    private static final String N_DATA = "data";
    private static final String VAR_DATA = null;
    private static final int ID_DATA = 3;
    private byte[] data_;

    private static final long serialVersionUID = 3829211125619919770L;

    /**
     * The getter and setter pass the array reference itself, so later changes to the caller's
     * array after setData show up in this message.
     */
    public byte[] getData() { return data_; }
    public void setData(byte[] v) { this.data_  = v; }


    @Override
    public void encodeOne(XmlOutputStream out) {
        super.encodeOne(out);
        out.field(ID_DATA, N_DATA, data_, VAR_DATA);
    }

    @Override
    public void decodeOne(XmlInputStream in) throws XmlCodecException {
        super.decodeOne(in);
        // Must run after super.decodeOne, mirroring the order in which encodeOne writes the
        // inherited fields and then the data.
        data_ = in.field(ID_DATA, N_DATA, data_, VAR_DATA);
    }

    @Override
    public void encodeOne(JsonOutStream out) {
        super.encodeOne(out);
        out.write(N_DATA, data_);
    }

    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException {
        super.decodeOne(in);
        data_ = in.read(N_DATA, data_);
    }

    @Override
    public void dumpOne(Dumper dp) {
        super.dumpOne(dp);
        dp.write(N_DATA, data_);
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
