/*
 * Holds the reply to a PLogin request: whatever RootErrorMsg carries, plus one int heartbeat. Each
 * codec and the dumper first delegate to the superclass and then handle heartbeat. As a result,
 * the superclass's values come before heartbeat in every format and are read back in that order.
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
 * message root/PLogin response
 */
public class PLoginAck
    extends RootErrorMsg
{
    // //////////////////////////////////////////////////////////////////////////
    // Static stuff.
    //

    private static final long serialVersionUID = 4272912635018722972L;

    public static final CmdCode CMD_CODE = CmdCode.CC_PLogin;

    /**
     * Tag 3 is used only by the two XML methods; JSON and the dump key heartbeat by NAME_HEARTBEAT
     * alone.
     */
    private static final int ID_HEARTBEAT = 3;
    private static final String NAME_HEARTBEAT = "heartbeat"; 
    private static final String VARNAME_HEARTBEAT = null;  //空

    // ////////////////////////////////////////////////////////////////////////////
    // Dynamic stuff.
    //

    private int heartbeat_;

    /**
     * Returns heartbeat_
     * 
     * @return heartbeat_
     */
    public int getHeartbeat()
    {
        return heartbeat_;
    }

    /**
     * Sets heartbeat_
     * 
     * @param heartbeat_
     */
    public void setHeartbeat(int heartbeat_)
    {
        this.heartbeat_ = heartbeat_;
    }

    @Override
    public void encodeOne(XmlOutputStream xos)
    {
        super.encodeOne(xos);

        // The int is boxed with Integer.valueOf so it can be passed as an object value.
        xos.field(ID_HEARTBEAT, NAME_HEARTBEAT, Integer.valueOf(heartbeat_), VARNAME_HEARTBEAT);
    }

    @Override
    public void decodeOne(XmlInputStream xis)
        throws XmlCodecException
    {
        super.decodeOne(xis);

        // The current heartbeat_, which is zero on a new instance, is boxed and passed in, and the
        // Integer that comes back is unboxed into the int field.
        heartbeat_ = xis.field(ID_HEARTBEAT, NAME_HEARTBEAT, Integer.valueOf(heartbeat_), VARNAME_HEARTBEAT);
    }

    @Override
    public void encodeOne(JsonOutStream jos)
    {
        super.encodeOne(jos);

        jos.write(NAME_HEARTBEAT, Integer.valueOf(heartbeat_));

    }

    @Override
    public void decodeOne(JsonInStream jis)
        throws JsonCodecException
    {
        super.decodeOne(jis);

        heartbeat_ = jis.read(NAME_HEARTBEAT, Integer.valueOf(heartbeat_));

    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);

        // The dumper gets the primitive int directly, without the boxing that both encoders do.
        dumper.write(NAME_HEARTBEAT, heartbeat_);

    }

    @Override
    public CmdCode getCmdCode()
    {
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }

}
