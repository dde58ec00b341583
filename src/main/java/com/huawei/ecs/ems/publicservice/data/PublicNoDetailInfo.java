/*
 * Moves a public account's details through a codec stream. Traverse pairs each of the eight fields
 * with tags 0 to 7, the same tags that PublicNoInfo uses for the same fields.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

/**
 * The details of a public account: its account, name, summary, logo, type, entity, whether it is certified and whether the user subscribes to it.
 */
public class PublicNoDetailInfo extends DataObject
{
    public String publicAccount_ = "";
    public String name_ = "";
    public String summary_ = "";
    public long logoID_ = 0;
    /**
     * Type and entity default to UNKNOWN and use Constant's enums, whose classes are passed to io
     * along with the value.
     */
    public Constant.ServiceType type_ = Constant.ServiceType.UNKNOWN;
    public Constant.ServiceEntity entity_ = Constant.ServiceEntity.UNKNOWN;
    public boolean auth_ = false;
    public boolean isSub_ = false;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        // The base traverse moves nothing, so the tags here begin at 0.
        super.traverse(cs);
        publicAccount_ = cs.io(0, "publicAccount", publicAccount_, false);
        name_ = cs.io(1, "name", name_, false);
        summary_ = cs.io(2, "summary", summary_, false);
        logoID_ = cs.io(3, "logoID", logoID_, false);
        type_ = cs.io(4, "type", type_, false, Constant.ServiceType.class);
        entity_ = cs.io(5, "entity", entity_, false, Constant.ServiceEntity.class);
        auth_ = cs.io(6, "auth", auth_, false);
        isSub_ = cs.io(7, "isSub", isSub_, false);
    }
}
