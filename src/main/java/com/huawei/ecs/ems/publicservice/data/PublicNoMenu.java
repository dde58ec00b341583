/*
 * Describes one item of a public account's menu and moves it through a codec stream. Three nested
 * enums turn wire numbers into a level, a place and an action, and each falls back to UNKNOWN. The
 * item's strings, its enums and a nested MenuReplyInfo go out and come in at tags 0 to 7.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.HashMap;
import java.util.Map;

/**
 * One item of a public account's menu: its name, level and place, and what choosing it does (an automatic reply or a link, with its parameter).
 */
public class PublicNoMenu extends DataObject
{
    /** First-level menu or an item under one. */
    public static enum MenuLevel implements EnumInterface<MenuLevel>
    {
        FIRST(1),
        SECOND(2),
        UNKNOWN(-1);

        private static final Map<Integer, MenuLevel> valueMap_ = new HashMap<Integer, MenuLevel>();

        /**
         * The map is filled in the static block because enum constants are constructed before this
         * map is assigned, so the constructor could not add to it.
         */
        static
        {
            for (MenuLevel value : values())
            {
                valueMap_.put(value.value(), value);
            }
        }

        private final int value_;

        private MenuLevel(int value)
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
        public static MenuLevel get(int value)
        {
            MenuLevel result = valueMap_.get(value);
            // Numbers with no constant fall back to UNKNOWN, e.g. get(3) gives UNKNOWN and get(2)
            // gives SECOND.
            return result == null ? UNKNOWN : result;
        }

        @Override
        public MenuLevel valueOf(int value)
        {
            // This is EnumInterface's instance form; it delegates to get, so any constant can
            // convert a number.
            return get(value);
        }
    }

    /** Place of the item among its siblings. */
    public static enum MenuOrder implements EnumInterface<MenuOrder>
    {
        FIRST(1),
        SECOND(2),
        THIRD(3),
        FOURTH(4),
        FIFTH(5),
        UNKNOWN(-1);

        private static final Map<Integer, MenuOrder> valueMap_ = new HashMap<Integer, MenuOrder>();

        static
        {
            // Each constant's number becomes a key, and the numbers are all distinct, so no
            // constant overwrites another.
            for (MenuOrder value : values())
            {
                valueMap_.put(value.value(), value);
            }
        }

        private final int value_;

        private MenuOrder(int value)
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
        public static MenuOrder get(int value)
        {
            MenuOrder result = valueMap_.get(value);
            // Only 1 to 5 map to a place; get(6) and get(0) both give UNKNOWN.
            return result == null ? UNKNOWN : result;
        }

        @Override
        public MenuOrder valueOf(int value)
        {
            return get(value);
        }
    }

    /** What choosing the item does. */
    public static enum ActionType implements EnumInterface<ActionType>
    {
        AUTOREPLY(1),
        URL(2),
        UNKNOWN(-1);

        private static final Map<Integer, ActionType> valueMap_ = new HashMap<Integer, ActionType>();

        static
        {
            for (ActionType value : values())
            {
                valueMap_.put(value.value(), value);
            }
        }

        private final int value_;

        private ActionType(int value)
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
        public static ActionType get(int value)
        {
            ActionType result = valueMap_.get(value);
            // Only 1 and 2 name an action; any other number, such as 3, gives UNKNOWN.
            return result == null ? UNKNOWN : result;
        }

        @Override
        public ActionType valueOf(int value)
        {
            return get(value);
        }
    }

    public String name_ = "";
    /**
     * A fresh item defaults to a first-level, first-place automatic reply rather than to UNKNOWN.
     */
    public MenuLevel level_ = MenuLevel.FIRST;
    public String currentId_ = "";
    public String parentId_ = "";
    public MenuOrder order_ = MenuOrder.FIRST;
    public ActionType type_ = ActionType.AUTOREPLY;
    public String param_ = "";
    /**
     * Starts as null; MenuReplyInfo.class at tag 7 tells io which nested type to handle.
     */
    public MenuReplyInfo menuReply_;

    @Override
    public void traverse(CodecStream cs) throws DecodeException
    {
        // The base traverse moves nothing, so the tags here start at 0.
        super.traverse(cs);
        name_ = cs.io(0, "name", name_, false);
        level_ = cs.io(1, "level", level_, false, MenuLevel.class);
        currentId_ = cs.io(2, "currentId", currentId_, false);
        parentId_ = cs.io(3, "parentId", parentId_, false);
        order_ = cs.io(4, "order", order_, false, MenuOrder.class);
        type_ = cs.io(5, "type", type_, false, ActionType.class);
        // param_ travels as a plain string whatever the action type is.
        param_ = cs.io(6, "param", param_, false);
        menuReply_ = cs.io(7, "menuReply", menuReply_, false, MenuReplyInfo.class);
    }
}
