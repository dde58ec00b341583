/*
 * Holds a menu reply's material type and id. The nested enum maps wire numbers to types and falls
 * back to UNKNOWN, and traverse moves both fields by tag.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.HashMap;
import java.util.Map;

/**
 * What a menu item answers with: a material of some type, by its id.
 */
public class MenuReplyInfo extends DataObject
{
    /** Material types; the wire value is the number. */
    public static enum MsgType implements EnumInterface<MsgType>
    {
        TEXT(1),
        PIC(2),
        MULTIMEDIA(3),
        VOICE(4),
        VIDEO(5),
        EMAIL(6),
        MICRO(7),
        UNKNOWN(-1);

        private static final Map<Integer, MsgType> valueMap_ = new HashMap<Integer, MsgType>();

        /**
         * The map is filled in a static block, not in the constructor, because enum constants are
         * built before other static fields are set, so a constructor would find a null map.
         */
        static
        {
            for (MsgType value : values())
            {
                valueMap_.put(value.value(), value);
            }
        }

        private final int value_;

        private MsgType(int value)
        {
            value_ = value;
        }

        public int value()
        {
            return value_;
        }

        /**
         * The constant with the wire value, or UNKNOWN.
         */
        public static MsgType get(int value)
        {
            // Any number without a constant maps to UNKNOWN, e.g. get(9) gives UNKNOWN. get(-1)
            // also gives UNKNOWN, since -1 is UNKNOWN's own value.
            MsgType result = valueMap_.get(value);
            return result == null ? UNKNOWN : result;
        }

        @Override
        public MsgType valueOf(int value)
        {
            // This is the instance form that EnumInterface asks for; it delegates to get, so any
            // constant can convert a number.
            return get(value);
        }
    }

    public MsgType materialType_ = MsgType.TEXT;
    public long materialID_ = 0;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        super.traverse(cs);
        materialType_ = cs.io(0, "materialType", materialType_, false, MsgType.class);
        materialID_ = cs.io(1, "materialID", materialID_, false);
    }
}
