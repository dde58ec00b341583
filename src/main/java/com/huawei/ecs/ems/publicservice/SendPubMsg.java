/*
 * Sends a user's message to a public account under CC_SendPubMsg and defines MsgType, the enum
 * that types its key. traverse handles the base fields, then tags 5 to 10 in declaration order,
 * except that keyType_ comes last at tag 10. Each enum field is passed with its class so cs.io can
 * map it.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.ems.ArgMsg;
import com.huawei.ecs.ems.publicservice.data.Constant;
import com.huawei.ecs.ems.publicservice.data.MenuReplyInfo;
import com.huawei.ecs.mtk.base.EnumInterface;
import com.huawei.ecs.mtk.codec.CodecStream;
import com.huawei.ecs.mtk.codec.DecodeException;

import java.util.HashMap;
import java.util.Map;

/*
 * 发送公共账号消息
 */
public class SendPubMsg extends ArgMsg {
    public String                publicAccount_  = "";  //公共账号
    public Constant.ServiceMode  mode_           = Constant.ServiceMode.UNKNOWN;       //业务类型
    public String                key_            = "";  //业务类型对应的key值
    public Constant.QueryMode    queryMode_      = Constant.QueryMode.UNKNOWN;       //查询模式
    /**
     * Unlike the other fields it has no initializer, so it stays null unless set or read from a
     * stream.
     */
    public MenuReplyInfo         menuReply_;           //菜单返回包

    public MsgType         keyType_        = MsgType.UNKNOWN;       //key值类型（即key字段类型）

    /**
     * Mirrors CmdCode's lookup scheme: by name or by value, with UNKNOWN for any miss.
     */
    public static enum MsgType implements EnumInterface<MsgType> {
        TEXT        (1), //文本
        PIC         (2), //图片
        MULTIMEDIA  (3), //多媒体消息
        VOICE       (4), //音频
        VIDEO       (5), //视频
        UNKNOWN     (-1);
        private final int value_;
        //* Return value
        public int value() {
            return value_;
        }
        MsgType(int value) {value_ = value;}
        //* Search enum object
        public static MsgType get(String name) {
            // An undeclared name or null makes valueOf throw; the catch turns both into UNKNOWN.
            try{return MsgType.valueOf(name);}catch(Exception e){return MsgType.UNKNOWN;}
        }
        public static MsgType get(int value) {
            MsgType obj = MtSt.valueMap_.get(value);
            // get(-1) finds UNKNOWN in the map; any value outside 1 to 5 misses and falls back to
            // UNKNOWN here.
            return obj==null? MsgType.UNKNOWN : obj;
        }
        public MsgType valueOf(int value) {return MsgType.get(value);}
        static class MtSt{
            /**
             * The nested class fills the map on first lookup, after all constants exist; the six
             * values are distinct, so no entry overwrites another.
             */
            static final Map<Integer, MsgType> valueMap_ = new HashMap<Integer, MsgType>();
            static{
                MsgType[] list = MsgType.values();
                for(MsgType e : list)
                    valueMap_.put(e.value(), e);
            }
        }
    }

    public SendPubMsg() {
        super(CmdCode.CC_SendPubMsg);
    }
    public void traverse(CodecStream cs) throws DecodeException {
        super.traverse(cs);
        publicAccount_  = cs.io(5, "publicAccount", publicAccount_, false);
        mode_           = cs.io(6, "mode", mode_, false, Constant.ServiceMode.class);
        key_            = cs.io(7, "key", key_, false);
        queryMode_      = cs.io(8, "queryMode", queryMode_, false, Constant.QueryMode.class);
        menuReply_      = cs.io(9, "menuReply", menuReply_, false, MenuReplyInfo.class);
        // keyType_ sits at tag 10, after menuReply_, even though it is declared after the enum.
        keyType_        = cs.io(10, "keyType", keyType_, false, MsgType.class);
    }
}
