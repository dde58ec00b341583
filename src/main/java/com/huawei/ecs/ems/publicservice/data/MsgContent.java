/*
 * Carries the body of one public-account message: a type from the nested enum plus the text, a
 * collection of articles and two paths, all moved by tag in one traverse. The enum turns wire
 * numbers into types and gives UNKNOWN for any number it lacks.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The content of a public-account message: its type and, by type, the text, the articles, or the path of the picture or media file.
 */
public class MsgContent extends DataObject
{
    /** Content types; the wire value is the number. */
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
         * The map is filled in the static block because enum constants are constructed before this
         * map is assigned, so the constructor could not reach it.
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
            // A number with no constant falls back to UNKNOWN, e.g. get(0) gives UNKNOWN while
            // get(2) gives PIC.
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

    public MsgType type_ = MsgType.UNKNOWN;
    public String text_ = "";
    public Collection<Article> articlelist_ = new ArrayList<Article>();
    public String imagePath_ = "";
    public String filePath_ = "";

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        super.traverse(cs);
        type_ = cs.io(0, "type", type_, false, MsgType.class);
        text_ = cs.io(1, "text", text_, false);
        articlelist_ = cs.io(2, "articlelist", articlelist_, false, Article.class);
        imagePath_ = cs.io(3, "imagePath", imagePath_, false);
        filePath_ = cs.io(4, "filePath", filePath_, false);
    }
}
