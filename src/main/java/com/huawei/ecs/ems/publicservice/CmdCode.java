/*
 * Maps each public-account service command to the integer code its messages carry, and turns names
 * or integers back into constants. Every request, ack and notify class in this package passes one
 * of these constants to its base constructor, so a request and its ack share one code. Both
 * lookups return UNKNOWN instead of throwing or returning null when nothing matches.
 */
package com.huawei.ecs.ems.publicservice;

import com.huawei.ecs.mtk.base.EnumInterface;

import java.util.HashMap;
import java.util.Map;

/*
 * 命令字定义
 */
public enum CmdCode implements EnumInterface<CmdCode> {
    CC_GetPublicNoList      (0x1), //获取公共账号列表
    CC_GetPublicNoDetail    (0x2), //获取公共账号详细信息
    CC_GetMsgHistroy        (0x3), //获取某个公共账号推送的历史消息
    CC_GetSubPublicNoList   (0x4), //获取已关注的公共账号列表
    CC_SetSubPublicNoList   (0x5), //设置关注的公共账号列表
    CC_SetMsgPolicy         (0x6), //设置接收公共账号推送消息的提醒策略
    CC_SendPubMsg           (0x7), //传送消息
    CC_NotiPubMsg           (0x8), //公共通知消息推送
    CC_GetRecommendList     (0x9), //获取系统推荐账号列表

    CC_GetPubNoLogo         (0x10),//获取公共账号logo
    CC_MarkNotifMsg         (0x11),//标记公共账号消息为已读

    CC_GetMicroAPP          (0x12),  //获取微段应用列表
    CC_UpdateMicroAPPState  (0x13),  //更新微段应用状态
    //W3情报通接口
    CC_W3SearchPublicNo             (0x0a), //W3-搜索公共账号
    CC_W3SendPublicMessage          (0x0b), //W3-用户发送消息
    CC_W3SubscribePublicNo          (0x0c), //W3-取消/订阅公共账号

    CC_GetLocalAPP          (0x15),   //获取本地应用列表
    CC_SetLocalAPPUsed      (0x16),   //更新本地应用使用状态

    CC_GetEmailVIPList      (0x17),   //获取用户关注VIP列表
    CC_SetEmailVIPList      (0x18),   //设置用户关注VIP列表
    UNKNOWN                 (-1);

    private final int value_;
    //* Return value
    public int value() {
        return value_;
    }
    CmdCode(int value) {value_ = value;}
    //* Search enum object
    public static CmdCode get(String name) {
        // valueOf throws for an undeclared name and for null; both are caught, so get("x") and
        // get(null) give UNKNOWN.
        try{return CmdCode.valueOf(name);}catch(Exception e){return CmdCode.UNKNOWN;}
    }
    public static CmdCode get(int value) {
        CmdCode obj = CC.valueMap_.get(value);
        // get(-1) finds UNKNOWN in the map, while an unused code such as 0x14 misses and falls
        // back to UNKNOWN through this null check.
        return obj==null? CmdCode.UNKNOWN : obj;
    }
    public CmdCode valueOf(int value) {return CmdCode.get(value);}
    static class CC{
        /**
         * Kept in a nested class so the map is filled on first lookup, after every constant
         * exists; all values are distinct, so no put overwrites another.
         */
        static final Map<Integer, CmdCode> valueMap_ = new HashMap<Integer, CmdCode>();
        static{
            CmdCode[] list = CmdCode.values();
            for(CmdCode e : list)
            {valueMap_.put(e.value(), e);}
        }
    }
}
