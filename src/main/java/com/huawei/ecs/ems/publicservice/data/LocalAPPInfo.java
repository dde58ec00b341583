/*
 * Carries a local application's account and used flag through any codec stream, by tag.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A local application: its account and whether it has been used (1).
 */
public class LocalAPPInfo extends DataObject
{
    public String publicAccount_ = "";
    public int used_ = 0;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        super.traverse(cs);
        // Each io call passes the current value and keeps the one it returns, so one traverse
        // serves both encoding and decoding.
        publicAccount_ = cs.io(0, "publicAccount", publicAccount_, false);
        used_ = cs.io(1, "used", used_, false);
    }
}
