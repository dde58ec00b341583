/*
 * Groups the integer-coded enums used by the public-service data: display locations, usage and
 * show flags, return codes, push flags, and account language, entity, state, mode and type. Every
 * nested enum pairs each constant with a fixed int and fills a static map from that int back to
 * the constant. It then offers lookups by name and by number that return UNKNOWN (-1) instead of
 * throwing or returning null. The outer class declares no fields, so its traverse carries only
 * what the base class carries.
 */
package com.huawei.ecs.ems.publicservice.data;

import com.huawei.ecs.ems.DataObject;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.HashMap;
import java.util.Map;

public class Constant extends DataObject
{
    
    @Override
    public void traverse(CodecStream stream)
        throws DecodeException
    {
        // With no fields declared in this class, nothing is added to the stream beyond the base
        // class's own traversal.
        super.traverse(stream);
    }
    
    /** 发布/建议的位置 */
    public static enum Location implements EnumInterface<Location>
    {
        RECENTDISPLAY(1),           /* 1:最近显示 */
        DISCOVERYDISPLAY(2),           /* 2:发现显示 */
        UNKNOWN(-1);           /* 未知 */
        
        /**
         * The number a constant stands for, which is independent of its ordinal.
         */
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        /**
         * Matches the exact, case-sensitive constant name. "RECENTDISPLAY" gives RECENTDISPLAY,
         * while "recentDisplay" or null gives UNKNOWN, because the exception thrown by
         * Enum.valueOf is caught here.
         */
        public static Location get(String name)
        {
            try
            {
                return Location.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        /**
         * Keyed by value_. It is filled in the static block below because an enum constructor may
         * not read the enum's non-constant static fields. Its declaration must stay above that
         * block so the map exists before the loop runs.
         */
        private static final Map<Integer, Location> valueMap_ = new HashMap<Integer, Location>();
        
        static
        {
            Location[] list = values();
            for (Location value : list)
            {
                // UNKNOWN is put in as well, under -1, so get(-1) finds it directly. All values in
                // this enum are distinct; if two constants shared a number, the later put would
                // overwrite the earlier one and get(int) would return only the later constant.
                valueMap_.put(value.value(), value);
            }
        }
        
        public static Location get(int value)
        {
            // For example, get(2) finds DISCOVERYDISPLAY, while get(0) has no entry and returns
            // UNKNOWN, so callers never receive null.
            Location result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private Location(int value)
        {
            this.value_ = value;
        }
        
        /**
         * Ignores the constant it is called on and decodes only the argument. Code holding any
         * constant of this type, even UNKNOWN, can therefore turn a number into a constant through
         * EnumInterface.
         */
        @Override
        public Location valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 自定义菜单的使用标识 */
    public static enum IfUsed implements EnumInterface<IfUsed>
    {
        /**
         * HAVEUSE is declared first but carries 1, so its ordinal (0) differs from its value. Code
         * that needs the number must use value(), not ordinal().
         */
        HAVEUSE(1),           /* 1:已使用 */
        UNUSE(0),           /* 0:未使用 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfUsed get(String name)
        {
            try
            {
                // get("UNUSE") returns UNUSE; a lower-case or numeric string such as "0" matches
                // no constant name and gives UNKNOWN.
                return IfUsed.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfUsed> valueMap_ = new HashMap<Integer, IfUsed>();
        
        static
        {
            IfUsed[] list = values();
            for (IfUsed value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfUsed get(int value)
        {
            // get(0) gives UNUSE, get(1) gives HAVEUSE, and any other number, for example 2, gives
            // UNKNOWN.
            IfUsed result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfUsed(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfUsed valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 本地是否使用应用程序 */
    public static enum IfLocalAPPFirst implements EnumInterface<IfLocalAPPFirst>
    {
        /**
         * Uses the same numbers as IfUsed (1, 0, -1) but is a separate type. Moving a value from
         * one to the other has to go through value() and get.
         */
        HAVEUSE(1),           /* 1:已使用 */
        UNUSE(0),           /* 0:未使用 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfLocalAPPFirst get(String name)
        {
            try
            {
                return IfLocalAPPFirst.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfLocalAPPFirst> valueMap_ = new HashMap<Integer, IfLocalAPPFirst>();
        
        static
        {
            IfLocalAPPFirst[] list = values();
            for (IfLocalAPPFirst value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfLocalAPPFirst get(int value)
        {
            // get(1) gives HAVEUSE; a null map result, as for 3, is turned into UNKNOWN.
            IfLocalAPPFirst result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfLocalAPPFirst(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfLocalAPPFirst valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 是否删除 */
    public static enum IfDDeleted implements EnumInterface<IfDDeleted>
    {
        /**
         * DELETE carries 1 and UNDELETE 0, so get(1) gives DELETE and get(0) gives UNDELETE.
         */
        DELETE(1),          /* 1：删除 */
        UNDELETE(0),          /* 0:未删除 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfDDeleted get(String name)
        {
            try
            {
                // Looks up by constant name only, so "DELETE" matches but the string "1" does not
                // and yields UNKNOWN.
                return IfDDeleted.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfDDeleted> valueMap_ = new HashMap<Integer, IfDDeleted>();
        
        static
        {
            IfDDeleted[] list = values();
            for (IfDDeleted value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfDDeleted get(int value)
        {
            // Numbers other than 1, 0 and -1, for example 5, have no entry and come back as
            // UNKNOWN.
            IfDDeleted result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfDDeleted(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfDDeleted valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 搜索是否展示 */
    public static enum IfSShow implements EnumInterface<IfSShow>
    {
        /**
         * SHOW is 1 and UNSHOW is 0. A negative number other than -1, such as -5, decodes as
         * UNKNOWN, not UNSHOW.
         */
        SHOW(1),          /* 1：显示 */
        UNSHOW(0),          /* 0:不显示 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfSShow get(String name)
        {
            try
            {
                return IfSShow.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfSShow> valueMap_ = new HashMap<Integer, IfSShow>();
        
        static
        {
            IfSShow[] list = values();
            for (IfSShow value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfSShow get(int value)
        {
            // get(1) gives SHOW and get(0) gives UNSHOW; there is no range check, only the map
            // lookup.
            IfSShow result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfSShow(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfSShow valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 是否发现字段可显示 */
    public static enum IfDShow implements EnumInterface<IfDShow>
    {
        /**
         * Carries the same numbers as IfSShow but is a separate type, so IfSShow.SHOW and
         * IfDShow.SHOW are not equal as objects even though both report 1.
         */
        SHOW(1),           /* 1：显示 */
        UNSHOW(0),           /* 0:不显示 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfDShow get(String name)
        {
            try
            {
                return IfDShow.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfDShow> valueMap_ = new HashMap<Integer, IfDShow>();
        
        static
        {
            IfDShow[] list = values();
            for (IfDShow value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfDShow get(int value)
        {
            // get(0) gives UNSHOW; any number missing from the map falls back to UNKNOWN.
            IfDShow result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfDShow(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfDShow valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 是否使用微应用 */
    public static enum IfMicroAPPFirst implements EnumInterface<IfMicroAPPFirst>
    {
        /**
         * HAVEUSE carries 1 and UNUSE 0, the same scheme as IfUsed and IfLocalAPPFirst.
         */
        HAVEUSE(1),           /* 1:已使用 */
        UNUSE(0),           /* 0:未使用 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static IfMicroAPPFirst get(String name)
        {
            try
            {
                return IfMicroAPPFirst.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, IfMicroAPPFirst> valueMap_ = new HashMap<Integer, IfMicroAPPFirst>();
        
        static
        {
            IfMicroAPPFirst[] list = values();
            for (IfMicroAPPFirst value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static IfMicroAPPFirst get(int value)
        {
            // get(1) gives HAVEUSE, get(9) gives UNKNOWN.
            IfMicroAPPFirst result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private IfMicroAPPFirst(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public IfMicroAPPFirst valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 返回码说明 */
    public static enum ReturnCode implements EnumInterface<ReturnCode>
    {
        /**
         * Codes run from 0 to 6, with SUCCESS as 0. A number outside that set, for example 7,
         * decodes as UNKNOWN rather than failing, so it is never read as any listed code.
         */
        SUCCESS(0),           /* 0： 操作成功 */
        PUBLICNO_NOT_EXIST(1),           /* 1:公众号不存在(Publicno does not exist) */
        PARAMETER_NOT_LEGAL(2),           /* 2:参数不合法(parameters are not legal) */
        USER_NOT_SUB_BEFORE(3),           /* 3：用户没有订阅 (user does not subscribe)*/
        USER_NOT_EXISTED(4),           /* 4:用户账号不存在(user does not exist) */
        SERVER_ERROR_DECODE_ENCODE(5),           /* 5:服务器内部错误，编解码错误(Server Error decode. encode) */
        GET_CHANNEL_FAILED(6),           /* 6:获取短链失败*/
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ReturnCode get(String name)
        {
            try
            {
                // Name lookup: "GET_CHANNEL_FAILED" gives that constant, while an unmatched name
                // gives UNKNOWN.
                return ReturnCode.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ReturnCode> valueMap_ = new HashMap<Integer, ReturnCode>();
        
        static
        {
            ReturnCode[] list = values();
            for (ReturnCode value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ReturnCode get(int value)
        {
            // get(3) gives USER_NOT_SUB_BEFORE and get(6) gives GET_CHANNEL_FAILED; get(-1) gives
            // UNKNOWN through the map itself.
            ReturnCode result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ReturnCode(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ReturnCode valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号的push权限标识 */
    public static enum PNoPushPower implements EnumInterface<PNoPushPower>
    {
        /**
         * OPEN carries 1 and CLOSE 0, and OPEN is declared first, so its ordinal 0 matches CLOSE's
         * value, not its own.
         */
        OPEN(1),          /* 开启 */
        CLOSE(0),          /* 未开启 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static PNoPushPower get(String name)
        {
            try
            {
                return PNoPushPower.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, PNoPushPower> valueMap_ = new HashMap<Integer, PNoPushPower>();
        
        static
        {
            PNoPushPower[] list = values();
            for (PNoPushPower value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static PNoPushPower get(int value)
        {
            // get(0) gives CLOSE and get(1) gives OPEN; other numbers give UNKNOWN.
            PNoPushPower result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private PNoPushPower(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public PNoPushPower valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 消息订阅号释放Push的权限标识 */
    public static enum MsgPushMode implements EnumInterface<MsgPushMode>
    {
        /**
         * Same numbering as PNoPushPower (OPEN 1, CLOSE 0), kept as a separate type.
         */
        OPEN(1),          /* 开启 */
        CLOSE(0),          /* 未开启 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static MsgPushMode get(String name)
        {
            try
            {
                return MsgPushMode.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, MsgPushMode> valueMap_ = new HashMap<Integer, MsgPushMode>();
        
        static
        {
            MsgPushMode[] list = values();
            for (MsgPushMode value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static MsgPushMode get(int value)
        {
            // get(1) gives OPEN; for example get(2) has no entry and returns UNKNOWN.
            MsgPushMode result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private MsgPushMode(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public MsgPushMode valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号语言 */
    public static enum ServiceLang implements EnumInterface<ServiceLang>
    {
        /**
         * EN carries 0 and CN 1, so here each constant's ordinal happens to equal its value.
         * value() is still the number to rely on if constants are reordered.
         */
        EN(0),          /* 英文 */
        CN(1),          /* 中文 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ServiceLang get(String name)
        {
            try
            {
                return ServiceLang.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ServiceLang> valueMap_ = new HashMap<Integer, ServiceLang>();
        
        static
        {
            ServiceLang[] list = values();
            for (ServiceLang value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ServiceLang get(int value)
        {
            // get(1) gives CN and get(0) gives EN; an unlisted language number gives UNKNOWN.
            ServiceLang result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ServiceLang(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ServiceLang valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 服务实体 */
    public static enum ServiceEntity implements EnumInterface<ServiceEntity>
    {
        /**
         * ORGANIZATION carries 0 and INDIVIDUAL 1.
         */
        ORGANIZATION(0),          /* 政府/组织/媒体 */
        INDIVIDUAL(1),          /* 个人 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ServiceEntity get(String name)
        {
            try
            {
                return ServiceEntity.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ServiceEntity> valueMap_ = new HashMap<Integer, ServiceEntity>();
        
        static
        {
            ServiceEntity[] list = values();
            for (ServiceEntity value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ServiceEntity get(int value)
        {
            // get(1) gives INDIVIDUAL; get(2) gives UNKNOWN.
            ServiceEntity result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ServiceEntity(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ServiceEntity valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号状态 */
    public static enum ServiceState implements EnumInterface<ServiceState>
    {
        /**
         * Three states numbered 0 to 2. This DELETE (2) is a different constant, with a different
         * number, from IfDDeleted.DELETE (1).
         */
        NORMAL(0),          /* 正常 */
        APPROVAL(1),          /* 审批 */
        DELETE(2),          /* 待删除 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ServiceState get(String name)
        {
            try
            {
                return ServiceState.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ServiceState> valueMap_ = new HashMap<Integer, ServiceState>();
        
        static
        {
            ServiceState[] list = values();
            for (ServiceState value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ServiceState get(int value)
        {
            // get(2) gives DELETE, get(1) gives APPROVAL, and get(3) gives UNKNOWN.
            ServiceState result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ServiceState(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ServiceState valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 查询方式 */
    public static enum QueryMode implements EnumInterface<QueryMode>
    {
        /**
         * SEND_PUB carries 0 and GET_MENU 1.
         */
        SEND_PUB(0),          /* 发送自定义文件 */
        GET_MENU(1),          /* 查询自定义菜单 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static QueryMode get(String name)
        {
            try
            {
                return QueryMode.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, QueryMode> valueMap_ = new HashMap<Integer, QueryMode>();
        
        static
        {
            QueryMode[] list = values();
            for (QueryMode value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static QueryMode get(int value)
        {
            // get(1) gives GET_MENU; any other number except 0 and -1 gives UNKNOWN.
            QueryMode result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private QueryMode(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public QueryMode valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号模式 */
    public static enum ServiceMode implements EnumInterface<ServiceMode>
    {
        /**
         * EDIT carries 0 and DEVELOP 1.
         */
        EDIT(0),          /* edit */
        DEVELOP(1),          /* develop */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ServiceMode get(String name)
        {
            try
            {
                return ServiceMode.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ServiceMode> valueMap_ = new HashMap<Integer, ServiceMode>();
        
        static
        {
            ServiceMode[] list = values();
            for (ServiceMode value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ServiceMode get(int value)
        {
            // get(0) gives EDIT and get(1) gives DEVELOP; unmatched numbers give UNKNOWN.
            ServiceMode result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ServiceMode(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ServiceMode valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号类型 */
    public static enum ServiceType implements EnumInterface<ServiceType>
    {
        /**
         * Numbering starts at 1, so SERVICENO has ordinal 0 but value 1, and get(0) returns
         * UNKNOWN rather than SERVICENO.
         */
        SERVICENO(1),          /* 服务号 */
        SUBNO(2),          /* 订阅号 */
        PUBLICNO(3),          /* 公共号 */
        MICROAPP(4),          /* 微应用 */
        LOCALAPP(5),          /* 本地应用 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static ServiceType get(String name)
        {
            try
            {
                // Name lookup: "LOCALAPP" gives LOCALAPP, while "localapp" gives UNKNOWN because
                // matching is case-sensitive.
                return ServiceType.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, ServiceType> valueMap_ = new HashMap<Integer, ServiceType>();
        
        static
        {
            ServiceType[] list = values();
            for (ServiceType value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static ServiceType get(int value)
        {
            // get(4) gives MICROAPP and get(5) gives LOCALAPP; get(6) has no entry and gives
            // UNKNOWN.
            ServiceType result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private ServiceType(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public ServiceType valueOf(int value)
        {
            return get(value);
        }
    }
    
    /** 公共号鉴权类型 */
    public static enum AuthType implements EnumInterface<AuthType>
    {
        /**
         * UNAUTH carries 0 and AUTH 1.
         */
        UNAUTH(0),          /* 未鉴权 */
        AUTH(1),          /* 已鉴权 */
        UNKNOWN(-1);           /* 未知 */
        
        private final int value_;
        
        public int value()
        {
            return value_;
        }
        
        public static AuthType get(String name)
        {
            try
            {
                return AuthType.valueOf(name);
            }
            catch(Exception err)
            {
                return UNKNOWN;
            }
        }
        
        private static final Map<Integer, AuthType> valueMap_ = new HashMap<Integer, AuthType>();
        
        static
        {
            AuthType[] list = values();
            for (AuthType value : list)
            {
                valueMap_.put(value.value(), value);
            }
        }
        
        public static AuthType get(int value)
        {
            // get(1) gives AUTH and get(0) gives UNAUTH; any other number gives UNKNOWN.
            AuthType result = valueMap_.get(value);
            return (result == null) ? UNKNOWN : result;
        }
        
        private AuthType(int value)
        {
            this.value_ = value;
        }
        
        @Override
        public AuthType valueOf(int value)
        {
            // Delegates to the static get, so the result does not depend on which constant this is
            // called on.
            return get(value);
        }
    }
    
}
