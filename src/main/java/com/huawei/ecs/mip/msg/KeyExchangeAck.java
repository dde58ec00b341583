/*
 * Reply to KeyExchange that adds one string, random, to what RootErrorMsg already carries. Each
 * codec and dump method calls the base class first and only then handles random. Random is
 * therefore written, read and dumped after the inherited fields. Its ID is 3.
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
 * KeyExchangeAck - Key Exchange Ack
 */
public class KeyExchangeAck extends RootErrorMsg
{
    // ID
    private static final int ID_RANDOM = 3;

    // Name
    private static final String NAME_RANDOM = "random";

    // variable name
    private static final String VARNAME_RANDOM = null;
    
    // serial version UID
    private static final long serialVersionUID = 2666724734556149662L;

    // commmand code
    public static final CmdCode CMD_CODE = CmdCode.CC_KeyExchange;
    
    // random
    private String random_;

    /**
     * Getter of random.<br>
     *
     * @return the random.
     */
    public String getRandom()
    {
        return random_;
    }

    /**
     * Setter of random.<br>
     *
     * @param random Value of random.
     */
    public void setRandom(String random)
    {
        this.random_ = random;
    }

    @Override
    public void encodeOne(XmlOutputStream os)
    {
        super.encodeOne(os);
        // random is written with the extra true flag, and its JSON and dump calls pass the same
        // flag.
        os.field(ID_RANDOM, NAME_RANDOM, random_, VARNAME_RANDOM, true);

    }

    @Override
    public void decodeOne(XmlInputStream is) throws XmlCodecException
    {
        super.decodeOne(is);
        // Read after the base fields, in the same order that encodeOne uses. The current value is
        // passed in and the result replaces it.
        random_ = is.field(ID_RANDOM, NAME_RANDOM, random_, VARNAME_RANDOM);
    }

    @Override
    public void encodeOne(JsonOutStream os)
    {
        super.encodeOne(os);
        os.write(NAME_RANDOM, random_, true);

    }

    @Override
    public void decodeOne(JsonInStream is) throws JsonCodecException
    {
        super.decodeOne(is);
        random_ = is.read(NAME_RANDOM, random_);
    }

    @Override
    public void dumpOne(Dumper dumper)
    {
        super.dumpOne(dumper);
        dumper.write(NAME_RANDOM, random_, true);

    }

    @Override
    public CmdCode getCmdCode()
    {
        // Same CC_KeyExchange code as the request.
        return CMD_CODE;
    }

    @Override
    public String getRootName()
    {
        return "root";
    }
}
