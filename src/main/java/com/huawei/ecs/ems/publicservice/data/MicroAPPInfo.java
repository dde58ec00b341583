/*
 * Moves a micro application's eight fields through a codec stream in one traverse, with tags 0 to
 * 7 in declaration order.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * A micro application: its account, logo, names, address and where it shows.
 */
public class MicroAPPInfo extends DataObject
{
    public String publicAccount_ = "";
    public long logoID_ = 0;
    public String eName_ = "";
    public String cName_ = "";
    public String url_ = "";
    public int first_ = 0;
    public int discoveryShow_ = 0;
    public int sessionShow_ = 0;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        // DataObject's own traverse moves nothing, so the tags here start at 0.
        super.traverse(cs);
        // Each io call sends the current value and keeps the returned one, so fields that were
        // never set go out as their defaults: empty strings and zeros.
        publicAccount_ = cs.io(0, "publicAccount", publicAccount_, false);
        logoID_ = cs.io(1, "logoID", logoID_, false);
        eName_ = cs.io(2, "eName", eName_, false);
        cName_ = cs.io(3, "cName", cName_, false);
        url_ = cs.io(4, "url", url_, false);
        first_ = cs.io(5, "first", first_, false);
        discoveryShow_ = cs.io(6, "discoveryShow", discoveryShow_, false);
        sessionShow_ = cs.io(7, "sessionShow", sessionShow_, false);
    }
}
