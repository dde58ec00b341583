/*
 * Carries one notification that a contact's relationship or profile changed, as a flat set of
 * mostly string properties, and moves it between objects, XML, JSON and a dump. Every property has
 * a numeric ID, a wire name and a var-name constant. encodeOne, decodeOne and dumpOne all walk the
 * properties in the same sequence, with from, to and type first. In XML those three become
 * attributes of the element named by getRootName and the rest become child fields, while the JSON
 * and dump paths use only names. A new property therefore has to be added to all five walking
 * methods, or it will not round-trip.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * 好友关系变化通知
 */
public class FriendRelationChangedNotify extends NotifyMsg {

    /**
     * Used by Java serialization of this message; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 2457561771615682950L;

    /**
     * Reachable without an instance; getCmdCode returns this same constant for every instance.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_FriendRelationChanged;

    /**
     * "from"
     */
    private static final int ID_FROM = 1;

    /**
     * Wire name for the from property: the attribute name in XML and the key in JSON and in the
     * dump.
     */
    private static final String NAME_FROM = "from";

    /**
     * Like every VARNAME_ constant except VARNAME_PHONE, this is null; these constants are passed
     * only to the XML attr and field calls, as their fourth argument.
     */
    private static final String VARNAME_FROM = null;

    /**
     * Null on a new instance until setFrom or one of the decodeOne methods assigns it.
     */
    private String from_;

    /**
     * presence 元素的属性
     */
    public String getFrom() {
        return from_;
    }

    /**
     * presence 元素的属性
     */
    public void setFrom(String v) {
        this.from_ = v;
    }

    /**
     * "to"
     */
    private static final int ID_TO = 2;

    /**
     * Paired with from; both are read and written as attributes of the root element rather than as
     * child fields.
     */
    private static final String NAME_TO = "to";

    private static final String VARNAME_TO = null;

    /**
     * Null until set; the XML decoder reads it back from the root element's to attribute, the same
     * place encodeOne writes it.
     */
    private String to_;

    /**
     * presence 元素的属性
     */
    public String getTo() {
        return to_;
    }

    /**
     * presence 元素的属性
     */
    public void setTo(String v) {
        this.to_ = v;
    }

    /**
     * "type"
     */
    private static final int ID_TYPE = 3;

    /**
     * type is the third and last property handled as an XML attribute; state and everything after
     * it are fields.
     */
    private static final String NAME_TYPE = "type";

    private static final String VARNAME_TYPE = null;

    /**
     * 订阅类型： subscribe 、 unsubscribe、state
     */
    private String type_ = "state";

    /**
     * 订阅类型： subscribe 、 unsubscribe、state
     */
    public String getType() {
        // Returns "state" on a fresh instance because the field has that initializer; setType and
        // both decodeOne methods replace it with whatever they are given or read.
        return type_;
    }

    /**
     * 订阅类型： subscribe 、 unsubscribe、state
     */
    public void setType(String v) {
        // Nothing checks the value against the three listed values, so any string, null included,
        // is stored as given.
        this.type_ = v;
    }

    /**
     * "state"
     */
    private static final int ID_STATE = 4;

    private static final String NAME_STATE = "state";

    private static final String VARNAME_STATE = null;

    /**
     * Stored as text, so the listed hex-like values stay strings here and this class never parses
     * them into numbers.
     */
    private String state_;

    /**
     * 活跃标志。enum：0/0x00000001/0x00000002/0x00000003
     */
    public String getState() {
        return state_;
    }

    /**
     * @param v <br>
     *          <br>
     *          活跃标志。enum：0/0x00000001/0x00000002/0x00000003
     */
    public void setState(String v) {
        this.state_ = v;
    }

    /**
     * "timestamp"
     */
    private static final int ID_TIMESTAMP = 5;

    private static final String NAME_TIMESTAMP = "timestamp";

    private static final String VARNAME_TIMESTAMP = null;

    /**
     * Kept as a string that is never parsed or compared here, so "-1" and a real time pass through
     * every codec method alike.
     */
    private String timestamp_;

    /**
     * 上次在线时间。String。 * 表示用户上次登陆eSDK的时间（和s标签行为一致，始终为本地时间戳）； -1表示用户登陆状态超过30天； 客户端显示的逻辑是： 1）如果此时间为-1，表示超过30天显示30天前 2）大于1个小时，显示几小时前 3）大于1分钟，显示几分钟前 4）否则显示“刚刚”
     */
    public String getTimestamp() {
        return timestamp_;
    }

    /**
     * @param v <br>
     *          <br>
     *          上次在线时间。String。 * 表示用户上次登陆eSDK的时间（和s标签行为一致，始终为本地时间戳）； -1表示用户登陆状态超过30天； 客户端显示的逻辑是： 1）如果此时间为-1，表示超过30天显示30天前 2）大于1个小时，显示几小时前 3）大于1分钟，显示几分钟前 4）否则显示“刚刚”
     */
    public void setTimestamp(String v) {
        this.timestamp_ = v;
    }

    /**
     * "en"
     */
    private static final int ID_EN = 6;

    private static final String NAME_EN = "en";

    private static final String VARNAME_EN = null;

    /**
     * A string rather than a boolean; this class attaches no meaning to its content.
     */
    private String en_;

    /**
     * 是否加密
     */
    public String getEn() {
        return en_;
    }

    /**
     * @param v <br>
     *          是否加密
     */
    public void setEn(String v) {
        this.en_ = v;
    }

    /**
     * "name"
     */
    private static final int ID_NAME = 7;

    private static final String NAME_NAME = "name";

    private static final String VARNAME_NAME = null;

    /**
     * One of the properties passed with a trailing true to the XML, JSON and dump writers; the
     * same set of properties carries that flag in all three, and none of the readers takes such a
     * flag.
     */
    private String name_;

    /**
     * 用户的好友分组信息。enum：Stranger/MyFriend/MyFamily ，Stranger：移出分组 MyFriend：联系人在“我的联系人”分组 MyFamily：联系人在“注册的家庭号”分组
     */
    public String getName() {
        return name_;
    }

    /**
     * @param v <br>
     *          <br>
     *          用户的好友分组信息。enum：Stranger/MyFriend/MyFamily ，Stranger：移出分组 MyFriend：联系人在“我的联系人”分组 MyFamily：联系人在“注册的家庭号”分组
     */
    public void setName(String v) {
        this.name_ = v;
    }

    /**
     * "m"
     */
    private static final int ID_M = 8;

    private static final String NAME_M = "m";

    private static final String VARNAME_M = null;

    /**
     * m_ and the later m2_ both carry the trailing true flag in every writer.
     */
    private String m_;

    /**
     * 邮箱
     */
    public String getM() {
        return m_;
    }

    /**
     * @param v <br>
     *          <br>
     *          邮箱
     */
    public void setM(String v) {
        this.m_ = v;
    }

    /**
     * "op"
     */
    private static final int ID_OP = 9;

    private static final String NAME_OP = "op";

    private static final String VARNAME_OP = null;

    /**
     * Optional per its getter's description; nothing in this class requires it to be set before
     * encoding.
     */
    private String op_;

    /**
     * 可选。uid
     */
    public String getOp() {
        return op_;
    }

    /**
     * @param v <br>
     *          可选。uid
     */
    public void setOp(String v) {
        this.op_ = v;
    }

    /**
     * "voip"
     */
    private static final int ID_VOIP = 10;

    private static final String NAME_VOIP = "voip";

    private static final String VARNAME_VOIP = null;

    /**
     * voip_ is written with the trailing true flag while voipDomain_ is written without it; the
     * same split holds for sp, voip2 and sp2 through sp6 against their domain properties.
     */
    private String voip_;

    /**
     * 名称
     */
    public String getVoip() {
        return voip_;
    }

    /**
     * @param v <br>
     *          <br>
     *          名称
     */
    public void setVoip(String v) {
        this.voip_ = v;
    }

    /**
     * "voipDomain"
     */
    private static final int ID_VOIPDOMAIN = 11;

    private static final String NAME_VOIPDOMAIN = "voipDomain";

    private static final String VARNAME_VOIPDOMAIN = null;

    private String voipDomain_;

    /**
     * hdm域名
     */
    public String getVoipDomain() {
        return voipDomain_;
    }

    /**
     * @param v <br>
     *          <br>
     *          hdm域名
     */
    public void setVoipDomain(String v) {
        this.voipDomain_ = v;
    }

    /**
     * "e"
     */
    private static final int ID_E = 12;

    private static final String NAME_E = "e";

    private static final String VARNAME_E = null;

    private String e_;

    /**
     * 联系人邮箱
     */
    public String getE() {
        return e_;
    }

    /**
     * @param v 联系人邮箱
     */
    public void setE(String v) {
        this.e_ = v;
    }

    /**
     * "si"
     */
    private static final int ID_SI = 13;

    private static final String NAME_SI = "si";

    private static final String VARNAME_SI = null;

    private String si_;

    /**
     * 部门ID
     */
    public String getSi() {
        return si_;
    }

    /**
     * @param v <br>
     *          <br>
     *          部门ID
     */
    public void setSi(String v) {
        this.si_ = v;
    }

    /**
     * "headid"
     */
    private static final int ID_HEADID = 14;

    private static final String NAME_HEADID = "headid";

    private static final String VARNAME_HEADID = null;

    private String headid_;

    /**
     * 头像文件名
     */
    public String getHeadid() {
        return headid_;
    }

    /**
     * @param v <br>
     *          <br>
     *          头像文件名
     */
    public void setHeadid(String v) {
        this.headid_ = v;
    }

    /**
     * "deptDesc"
     */
    private static final int ID_DEPTDESC = 15;

    private static final String NAME_DEPTDESC = "deptDesc";

    private static final String VARNAME_DEPTDESC = null;

    /**
     * Written without the trailing flag, although headid_ and si_ just before it carry it.
     */
    private String deptDesc_;

    /**
     * 联系人部门中文描述
     */
    public String getDeptDesc() {
        return deptDesc_;
    }

    /**
     * @param v <br>
     *          <br>
     *          联系人部门中文描述
     */
    public void setDeptDesc(String v) {
        this.deptDesc_ = v;
    }

    /**
     * "sp"
     */
    private static final int ID_SP = 16;

    private static final String NAME_SP = "sp";

    private static final String VARNAME_SP = null;

    private String sp_;

    /**
     * serverpeer
     */
    public String getSp() {
        return sp_;
    }

    /**
     * @param v <br>
     *          <br>
     *          serverpeer
     */
    public void setSp(String v) {
        this.sp_ = v;
    }

    /**
     * "voip2"
     */
    private static final int ID_VOIP2 = 17;

    private static final String NAME_VOIP2 = "voip2";

    private static final String VARNAME_VOIP2 = null;

    private String voip2_;

    /**
     * 软终端号码，易视通A+账号
     */
    public String getVoip2() {
        return voip2_;
    }

    /**
     * 软终端号码，易视通A+账号
     *
     * @param v
     */
    public void setVoip2(String v) {
        this.voip2_ = v;
    }

    /**
     * "sp2"
     */
    private static final int ID_SP2 = 17;

    private static final String NAME_SP2 = "sp2";

    private static final String VARNAME_SP2 = null;

    private String sp2_;

    /**
     * 第二sp
     */
    public String getSp2() {
        return sp2_;
    }

    /**
     * 第二sp
     *
     * @param v
     */
    public void setSp2(String v) {
        this.sp2_ = v;
    }

    /**
     * "spDomain"
     */
    private static final int ID_SPDOMAIN = 19;

    /**
     * IDs like this one are used only by the XML methods; the JSON and dump paths key on names
     * alone.
     */
    private static final String NAME_SPDOMAIN = "spDomain";

    private static final String VARNAME_SPDOMAIN = null;

    private String spDomain_;

    /**
     * sp域名
     */
    public String getSpDomain() {
        return spDomain_;
    }

    /**
     * sp域名
     *
     * @param v
     */
    public void setSpDomain(String v) {
        this.spDomain_ = v;
    }

    /**
     * "voip2Domain"
     */
    private static final int ID_VOIP2DOMAIN = 20;

    private static final String NAME_VOIP2DOMAIN = "voip2Domain";

    private static final String VARNAME_VOIP2DOMAIN = null;

    /**
     * Each domain property is a separate field next to its number, and nothing in the code ties
     * voip2Domain_ to voip2_, so either may be set without the other.
     */
    private String voip2Domain_;

    /**
     * 第2个hdm域名
     */
    public String getVoip2Domain() {
        return voip2Domain_;
    }

    /**
     * 第2个hdm域名
     *
     * @param v
     */
    public void setVoip2Domain(String v) {
        this.voip2Domain_ = v;
    }

    /**
     * "sp2Domain"
     */
    private static final int ID_SP2DOMAIN = 21;

    private static final String NAME_SP2DOMAIN = "sp2Domain";

    private static final String VARNAME_SP2DOMAIN = null;

    private String sp2Domain_;

    /**
     * 第2个sp域名
     */
    public String getSp2Domain() {
        return sp2Domain_;
    }

    /**
     * 第2个sp域名
     *
     * @param v
     */
    public void setSp2Domain(String v) {
        this.sp2Domain_ = v;
    }

    /**
     * "bd"
     */
    private static final int ID_BD = 22;

    private static final String NAME_BD = "bd";

    private static final String VARNAME_BD = null;

    private String bd_;

    /**
     * 绑定的号码
     */
    public String getBd() {
        return bd_;
    }

    /**
     * 绑定的号码
     *
     * @param v
     */
    public void setBd(String v) {
        this.bd_ = v;
    }

    /**
     * "domain"
     */
    private static final int ID_DOMAIN = 23;

    private static final String NAME_DOMAIN = "domain";

    private static final String VARNAME_DOMAIN = null;

    private String domain_;

    /**
     * Plain accessor; domain_ is null until set or decoded and is written without the trailing
     * flag.
     */
    public String getDomain() {
        return domain_;
    }

    public void setDomain(String v) {
        this.domain_ = v;
    }

    /**
     * "softClientExtPhone"
     */
    private static final int ID_SOFTCLIENTEXTPHONE = 24;

    private static final String NAME_SOFTCLIENTEXTPHONE = "softClientExtPhone";

    private static final String VARNAME_SOFTCLIENTEXTPHONE = null;

    private String softClientExtPhone_;

    /**
     * 软话机分机号码
     */
    public String getSoftClientExtPhone() {
        return softClientExtPhone_;
    }

    /**
     * 软话机分机号码
     */
    public void setSoftClientExtPhone(String v) {
        this.softClientExtPhone_ = v;
    }

    /**
     * "softClientExtPhoneDomain"
     */
    private static final int ID_SOFTCLIENTEXTPHONEDOMAIN = 25;

    private static final String NAME_SOFTCLIENTEXTPHONEDOMAIN = "softClientExtPhoneDomain";

    private static final String VARNAME_SOFTCLIENTEXTPHONEDOMAIN = null;

    private String softClientExtPhoneDomain_;

    /**
     * 软话机分机域名
     */
    public String getSoftClientExtPhoneDomain() {
        return softClientExtPhoneDomain_;
    }

    /**
     * 软话机分机域名
     */
    public void setSoftClientExtPhoneDomain(String v) {
        this.softClientExtPhoneDomain_ = v;
    }

    /**
     * "newProcessIdx"
     */
    private static final int ID_NEWPROCESSIDX = 26;

    private static final String NAME_NEWPROCESSIDX = "newProcessIdx";

    private static final String VARNAME_NEWPROCESSIDX = null;

    /**
     * An int, so it defaults to 0 and always holds a number, unlike the string properties, which
     * start as null.
     */
    private int newProcessIdx_;

    /**
     * 新邮箱起始位置
     */
    public int getNewProcessIdx() {
        // Returns 0 on a new instance until setNewProcessIdx or a decode assigns another value.
        return newProcessIdx_;
    }

    /**
     * 新邮箱起始位置
     */
    public void setNewProcessIdx(int v) {
        this.newProcessIdx_ = v;
    }

    /**
     * "m2"
     */
    private static final int ID_M2 = 27;

    private static final String NAME_M2 = "m2";

    private static final String VARNAME_M2 = null;

    private String m2_;

    /**
     * 第2个邮箱
     */
    public String getM2() {
        return m2_;
    }

    /**
     * 第2个邮箱
     *
     * @param v
     */
    public void setM2(String v) {
        this.m2_ = v;
    }

    /**
     * "homePhone"
     */
    private static final int ID_HOMEPHONE = 28;

    private static final String NAME_HOMEPHONE = "homePhone";

    private static final String VARNAME_HOMEPHONE = null;

    /**
     * Separate from phone_ and keyed "homePhone" in XML, JSON and the dump alike, without the
     * split naming that phone uses.
     */
    private String homePhone_;

    /**
     * 家庭电话号码
     */
    public String getHomePhone() {
        return homePhone_;
    }

    /**
     * 家庭电话号码
     *
     * @param v
     */
    public void setHomePhone(String v) {
        this.homePhone_ = v;
    }

    /**
     * "phone"
     */
    private static final int ID_PHONE = 29;

    /**
     * The XML name "p" differs from the key "phone" that the JSON methods and the dump use, so the
     * same value appears under two names depending on the format.
     */
    private static final String NAME_PHONE = "p";
    /**
     * The only non-null var-name constant. Besides going to the XML calls, it serves as the
     * property key in JSON encoding, JSON decoding and the dump.
     */
    private static final String VARNAME_PHONE = "phone";
    private String phone_;

    /**
     * 固话1
     *
     * @return phone
     */
    public String getPhone() {
        return phone_;
    }

    /**
     * 固话1
     *
     * @param phone
     */
    public void setPhone(String phone) {
        this.phone_ = phone;
    }

    /**
     * "sp3"
     */
    private static final int ID_SP3 = 30;

    private static final String NAME_SP3 = "sp3";

    private static final String VARNAME_SP3 = null;

    private String sp3_;

    /**
     * 第3sp号码
     */
    public String getSp3() {
        return sp3_;
    }

    /**
     * 第3sp号码
     *
     * @param v
     */
    public void setSp3(String v) {
        this.sp3_ = v;
    }

    /**
     * "sp3Domain"
     */
    private static final int ID_SP3DOMAIN = 31;

    private static final String NAME_SP3DOMAIN = "sp3Domain";

    private static final String VARNAME_SP3DOMAIN = null;

    private String sp3Domain_;

    /**
     * 第3sp域名
     */
    public String getSp3Domain() {
        return sp3Domain_;
    }

    /**
     * 第3sp域名
     *
     * @param v
     */
    public void setSp3Domain(String v) {
        this.sp3Domain_ = v;
    }

    /**
     * "sp4"
     */
    private static final int ID_SP4 = 32;

    private static final String NAME_SP4 = "sp4";

    private static final String VARNAME_SP4 = null;

    private String sp4_;

    /**
     * 第4sp号码
     */
    public String getSp4() {
        return sp4_;
    }

    /**
     * 第4sp号码
     *
     * @param v
     */
    public void setSp4(String v) {
        this.sp4_ = v;
    }

    /**
     * "sp4Domain"
     */
    private static final int ID_SP4DOMAIN = 33;

    private static final String NAME_SP4DOMAIN = "sp4Domain";

    private static final String VARNAME_SP4DOMAIN = null;

    private String sp4Domain_;

    /**
     * 第4sp域名
     */
    public String getSp4Domain() {
        return sp4Domain_;
    }

    /**
     * 第4sp域名
     *
     * @param v
     */
    public void setSp4Domain(String v) {
        this.sp4Domain_ = v;
    }

    /**
     * "sp5"
     */
    private static final int ID_SP5 = 34;

    private static final String NAME_SP5 = "sp5";

    private static final String VARNAME_SP5 = null;

    private String sp5_;

    /**
     * 第5sp号码
     */
    public String getSp5() {
        return sp5_;
    }

    /**
     * 第5sp号码
     *
     * @param v
     */
    public void setSp5(String v) {
        this.sp5_ = v;
    }

    /**
     * "sp5Domain"
     */
    private static final int ID_SP5DOMAIN = 35;

    private static final String NAME_SP5DOMAIN = "sp5Domain";

    private static final String VARNAME_SP5DOMAIN = null;

    private String sp5Domain_;

    /**
     * 第5sp域名
     */
    public String getSp5Domain() {
        return sp5Domain_;
    }

    /**
     * 第5sp域名
     *
     * @param v
     */
    public void setSp5Domain(String v) {
        this.sp5Domain_ = v;
    }

    /**
     * "sp6"
     */
    private static final int ID_SP6 = 36;

    private static final String NAME_SP6 = "sp6";

    private static final String VARNAME_SP6 = null;

    private String sp6_;

    /**
     * 第6sp号码
     */
    public String getSp6() {
        return sp6_;
    }

    /**
     * 第6sp号码
     *
     * @param v
     */
    public void setSp6(String v) {
        this.sp6_ = v;
    }

    /**
     * "sp6Domain"
     */
    private static final int ID_SP6DOMAIN = 37;

    private static final String NAME_SP6DOMAIN = "sp6Domain";

    private static final String VARNAME_SP6DOMAIN = null;

    private String sp6Domain_;

    /**
     * 第6sp域名
     */
    public String getSp6Domain() {
        return sp6Domain_;
    }

    /**
     * 第6sp域名
     *
     * @param v
     */
    public void setSp6Domain(String v) {
        this.sp6Domain_ = v;
    }

    /**
     * "voip3"
     */
    private static final int ID_VOIP3 = 38;

    private static final String NAME_VOIP3 = "voip3";

    private static final String VARNAME_VOIP3 = null;

    /**
     * voip3 through voip6 have no domain properties in this class, unlike voip and voip2.
     */
    private String voip3_;

    /**
     * 第3hdm号码
     */
    public String getVoip3() {
        return voip3_;
    }

    /**
     * 第3hdm号码
     *
     * @param v
     */
    public void setVoip3(String v) {
        this.voip3_ = v;
    }

    /**
     * "voip4"
     */
    private static final int ID_VOIP4 = 39;

    private static final String NAME_VOIP4 = "voip4";

    private static final String VARNAME_VOIP4 = null;

    private String voip4_;

    /**
     * 第4hdm号码
     */
    public String getVoip4() {
        return voip4_;
    }

    /**
     * 第4hdm号码
     *
     * @param v
     */
    public void setVoip4(String v) {
        this.voip4_ = v;
    }

    /**
     * "voip5"
     */
    private static final int ID_VOIP5 = 40;

    private static final String NAME_VOIP5 = "voip5";

    private static final String VARNAME_VOIP5 = null;

    private String voip5_;

    /**
     * 第5hdm号码
     */
    public String getVoip5() {
        return voip5_;
    }

    /**
     * 第5hdm号码
     *
     * @param v
     */
    public void setVoip5(String v) {
        this.voip5_ = v;
    }

    /**
     * "voip6"
     */
    private static final int ID_VOIP6 = 41;

    private static final String NAME_VOIP6 = "voip6";

    private static final String VARNAME_VOIP6 = null;

    private String voip6_;

    /**
     * 第6hdm号码
     */
    public String getVoip6() {
        return voip6_;
    }

    /**
     * 第6hdm号码
     *
     * @param v
     */
    public void setVoip6(String v) {
        this.voip6_ = v;
    }

    /**
     * "bdHideFlag"
     */
    private static final int ID_BDHIDEFLAG = 42;

    private static final String NAME_BDHIDEFLAG = "bdHideFlag";

    private static final String VARNAME_BDHIDEFLAG = null;

    /**
     * Defaults to 0; the setter accepts any int, so values other than 0 and 1 are stored
     * unchanged.
     */
    private int bdHideFlag_;

    /**
     * 是否隐藏bd号码，1=true 0=false
     */
    public int getBdHideFlag() {
        return bdHideFlag_;
    }

    /**
     * 是否隐藏bd号码，1=true 0=false
     *
     * @param v
     */
    public void setBdHideFlag(int v) {
        this.bdHideFlag_ = v;
    }

    /**
     * Writes every property to XML in the fixed sequence. Each call takes one property's ID, wire
     * name, value and var-name, and the flagged properties add a trailing true.
     */
    @Override
    public void encodeOne(XmlOutputStream ws) {
        // from, to and type go out through attr, so they become attributes on the root element,
        // and they come before any field call.
        ws.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        ws.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        ws.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // From here on each property is written with field, as a child of the root element.
        ws.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        ws.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        ws.field(ID_EN, NAME_EN, en_, VARNAME_EN);
        ws.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME, true);
        ws.field(ID_M, NAME_M, m_, VARNAME_M, true);
        ws.field(ID_OP, NAME_OP, op_, VARNAME_OP, true);
        ws.field(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP, true);
        ws.field(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
        ws.field(ID_E, NAME_E, e_, VARNAME_E, true);
        ws.field(ID_SI, NAME_SI, si_, VARNAME_SI, true);
        ws.field(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID, true);
        ws.field(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_, VARNAME_DEPTDESC);
        ws.field(ID_SP, NAME_SP, sp_, VARNAME_SP, true);
        ws.field(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2, true);
        ws.field(ID_VOIP2, NAME_SP2, sp2_, VARNAME_SP2, true);
        ws.field(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
        ws.field(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
        ws.field(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
        ws.field(ID_BD, NAME_BD, bd_, VARNAME_BD, true);
        ws.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
        ws.field(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, VARNAME_SOFTCLIENTEXTPHONE, true);
        ws.field(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_,
                VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
        // newProcessIdx_ and bdHideFlag_ are the only int properties, so these two calls use field
        // with an int value.
        ws.field(ID_NEWPROCESSIDX, NAME_NEWPROCESSIDX, newProcessIdx_, VARNAME_NEWPROCESSIDX);
        ws.field(ID_M2, NAME_M2, m2_, VARNAME_M2, true);
        ws.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE, true);
        // Uses NAME_PHONE, so in XML this value sits under "p", with "phone" passed as its
        // var-name.
        ws.field(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE, true);
        ws.field(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3, true);
        ws.field(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
        ws.field(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4, true);
        ws.field(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
        ws.field(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5, true);
        ws.field(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
        ws.field(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6, true);
        ws.field(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
        ws.field(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3, true);
        ws.field(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4, true);
        ws.field(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5, true);
        ws.field(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6, true);
        // bdHideFlag is the last property in every walk, so a property appended after it has to
        // take the same place in the other four methods.
        ws.field(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
    }

    /**
     * Reads properties back from XML in the same sequence encodeOne writes them, assigning each
     * result to its field and passing the field's present value into every read. If a read throws
     * XmlCodecException, fields assigned before it keep their new values and the rest keep their
     * old ones, so a failed decode can leave the object partly updated.
     */
    @Override
    public void decodeOne(XmlInputStream rs) throws XmlCodecException {
        // from, to and type are read with attr, mirroring how encodeOne wrote them as attributes.
        from_ = rs.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
        to_ = rs.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
        type_ = rs.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
        // From state onward each property is read with field, matching the encoder's child fields.
        state_ = rs.field(ID_STATE, NAME_STATE, state_, VARNAME_STATE);
        timestamp_ = rs.field(ID_TIMESTAMP, NAME_TIMESTAMP, timestamp_, VARNAME_TIMESTAMP);
        en_ = rs.field(ID_EN, NAME_EN, en_, VARNAME_EN);
        name_ = rs.field(ID_NAME, NAME_NAME, name_, VARNAME_NAME);
        m_ = rs.field(ID_M, NAME_M, m_, VARNAME_M);
        op_ = rs.field(ID_OP, NAME_OP, op_, VARNAME_OP);
        voip_ = rs.field(ID_VOIP, NAME_VOIP, voip_, VARNAME_VOIP);
        voipDomain_ = rs.field(ID_VOIPDOMAIN, NAME_VOIPDOMAIN, voipDomain_, VARNAME_VOIPDOMAIN);
        e_ = rs.field(ID_E, NAME_E, e_, VARNAME_E);
        si_ = rs.field(ID_SI, NAME_SI, si_, VARNAME_SI);
        headid_ = rs.field(ID_HEADID, NAME_HEADID, headid_, VARNAME_HEADID);
        deptDesc_ = rs.field(ID_DEPTDESC, NAME_DEPTDESC, deptDesc_, VARNAME_DEPTDESC);
        sp_ = rs.field(ID_SP, NAME_SP, sp_, VARNAME_SP);
        voip2_ = rs.field(ID_VOIP2, NAME_VOIP2, voip2_, VARNAME_VOIP2);
        sp2_ = rs.field(ID_VOIP2, NAME_SP2, sp2_, VARNAME_SP2);
        spDomain_ = rs.field(ID_SPDOMAIN, NAME_SPDOMAIN, spDomain_, VARNAME_SPDOMAIN);
        voip2Domain_ = rs.field(ID_VOIP2DOMAIN, NAME_VOIP2DOMAIN, voip2Domain_, VARNAME_VOIP2DOMAIN);
        sp2Domain_ = rs.field(ID_SP2DOMAIN, NAME_SP2DOMAIN, sp2Domain_, VARNAME_SP2DOMAIN);
        bd_ = rs.field(ID_BD, NAME_BD, bd_, VARNAME_BD);
        domain_ = rs.field(ID_DOMAIN, NAME_DOMAIN, domain_, VARNAME_DOMAIN);
        softClientExtPhone_ = rs.field(ID_SOFTCLIENTEXTPHONE, NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_,
                VARNAME_SOFTCLIENTEXTPHONE);
        softClientExtPhoneDomain_ = rs.field(ID_SOFTCLIENTEXTPHONEDOMAIN, NAME_SOFTCLIENTEXTPHONEDOMAIN,
                softClientExtPhoneDomain_, VARNAME_SOFTCLIENTEXTPHONEDOMAIN);
        // The int counterpart of field; its result replaces newProcessIdx_, which starts at 0.
        newProcessIdx_ = rs.field(ID_NEWPROCESSIDX, NAME_NEWPROCESSIDX, newProcessIdx_, VARNAME_NEWPROCESSIDX);
        m2_ = rs.field(ID_M2, NAME_M2, m2_, VARNAME_M2);
        homePhone_ = rs.field(ID_HOMEPHONE, NAME_HOMEPHONE, homePhone_, VARNAME_HOMEPHONE);
        // Looked up by "p" in XML, matching the name the encoder wrote.
        phone_ = rs.field(ID_PHONE, NAME_PHONE, phone_, VARNAME_PHONE);
        sp3_ = rs.field(ID_SP3, NAME_SP3, sp3_, VARNAME_SP3);
        sp3Domain_ = rs.field(ID_SP3DOMAIN, NAME_SP3DOMAIN, sp3Domain_, VARNAME_SP3DOMAIN);
        sp4_ = rs.field(ID_SP4, NAME_SP4, sp4_, VARNAME_SP4);
        sp4Domain_ = rs.field(ID_SP4DOMAIN, NAME_SP4DOMAIN, sp4Domain_, VARNAME_SP4DOMAIN);
        sp5_ = rs.field(ID_SP5, NAME_SP5, sp5_, VARNAME_SP5);
        sp5Domain_ = rs.field(ID_SP5DOMAIN, NAME_SP5DOMAIN, sp5Domain_, VARNAME_SP5DOMAIN);
        sp6_ = rs.field(ID_SP6, NAME_SP6, sp6_, VARNAME_SP6);
        sp6Domain_ = rs.field(ID_SP6DOMAIN, NAME_SP6DOMAIN, sp6Domain_, VARNAME_SP6DOMAIN);
        voip3_ = rs.field(ID_VOIP3, NAME_VOIP3, voip3_, VARNAME_VOIP3);
        voip4_ = rs.field(ID_VOIP4, NAME_VOIP4, voip4_, VARNAME_VOIP4);
        voip5_ = rs.field(ID_VOIP5, NAME_VOIP5, voip5_, VARNAME_VOIP5);
        voip6_ = rs.field(ID_VOIP6, NAME_VOIP6, voip6_, VARNAME_VOIP6);
        bdHideFlag_ = rs.field(ID_BDHIDEFLAG, NAME_BDHIDEFLAG, bdHideFlag_, VARNAME_BDHIDEFLAG);
    }

    /**
     * Writes every property to JSON keyed by wire name only. No ID or var-name is used, except
     * that phone takes VARNAME_PHONE as its key.
     */
    @Override
    public void encodeOne(JsonOutStream out) {
        // from, to and type are ordinary keys in JSON; the split between attributes and fields
        // exists only in XML.
        out.write(NAME_FROM, from_);
        out.write(NAME_TO, to_);
        out.write(NAME_TYPE, type_);
        out.write(NAME_STATE, state_);
        out.write(NAME_TIMESTAMP, timestamp_);
        out.write(NAME_EN, en_);
        out.write(NAME_NAME, name_, true);
        out.write(NAME_M, m_, true);
        out.write(NAME_OP, op_, true);
        out.write(NAME_VOIP, voip_, true);
        out.write(NAME_VOIPDOMAIN, voipDomain_);
        out.write(NAME_E, e_, true);
        out.write(NAME_SI, si_, true);
        out.write(NAME_HEADID, headid_, true);
        out.write(NAME_DEPTDESC, deptDesc_);
        out.write(NAME_SP, sp_, true);
        out.write(NAME_VOIP2, voip2_, true);
        out.write(NAME_SP2, sp2_, true);
        out.write(NAME_SPDOMAIN, spDomain_);
        out.write(NAME_VOIP2DOMAIN, voip2Domain_);
        out.write(NAME_SP2DOMAIN, sp2Domain_);
        out.write(NAME_BD, bd_, true);
        out.write(NAME_DOMAIN, domain_);
        out.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
        out.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
        // The int overload of write, with no trailing flag.
        out.write(NAME_NEWPROCESSIDX, newProcessIdx_);
        out.write(NAME_M2, m2_, true);
        out.write(NAME_HOMEPHONE, homePhone_, true);
        // Keyed "phone" here, not the "p" used in XML.
        out.write(VARNAME_PHONE, phone_, true);
        out.write(NAME_SP3, sp3_, true);
        out.write(NAME_SP3DOMAIN, sp3Domain_);
        out.write(NAME_SP4, sp4_, true);
        out.write(NAME_SP4DOMAIN, sp4Domain_);
        out.write(NAME_SP5, sp5_, true);
        out.write(NAME_SP5DOMAIN, sp5Domain_);
        out.write(NAME_SP6, sp6_, true);
        out.write(NAME_SP6DOMAIN, sp6Domain_);
        out.write(NAME_VOIP3, voip3_, true);
        out.write(NAME_VOIP4, voip4_, true);
        out.write(NAME_VOIP5, voip5_, true);
        out.write(NAME_VOIP6, voip6_, true);
        out.write(NAME_BDHIDEFLAG, bdHideFlag_);
    }

    /**
     * Reads each property by name and assigns the result, passing the present value in as the
     * second argument. As with the XML decoder, a JsonCodecException thrown partway leaves earlier
     * fields updated and later ones untouched.
     */
    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException {
        from_ = in.read(NAME_FROM, from_);
        to_ = in.read(NAME_TO, to_);
        type_ = in.read(NAME_TYPE, type_);
        state_ = in.read(NAME_STATE, state_);
        timestamp_ = in.read(NAME_TIMESTAMP, timestamp_);
        en_ = in.read(NAME_EN, en_);
        name_ = in.read(NAME_NAME, name_);
        m_ = in.read(NAME_M, m_);
        op_ = in.read(NAME_OP, op_);
        voip_ = in.read(NAME_VOIP, voip_);
        voipDomain_ = in.read(NAME_VOIPDOMAIN, voipDomain_);
        e_ = in.read(NAME_E, e_);
        si_ = in.read(NAME_SI, si_);
        headid_ = in.read(NAME_HEADID, headid_);
        deptDesc_ = in.read(NAME_DEPTDESC, deptDesc_);
        sp_ = in.read(NAME_SP, sp_);
        voip2_ = in.read(NAME_VOIP2, voip2_);
        sp2_ = in.read(NAME_SP2, sp2_);
        spDomain_ = in.read(NAME_SPDOMAIN, spDomain_);
        voip2Domain_ = in.read(NAME_VOIP2DOMAIN, voip2Domain_);
        sp2Domain_ = in.read(NAME_SP2DOMAIN, sp2Domain_);
        bd_ = in.read(NAME_BD, bd_);
        domain_ = in.read(NAME_DOMAIN, domain_);
        softClientExtPhone_ = in.read(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_);
        softClientExtPhoneDomain_ = in.read(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
        newProcessIdx_ = in.read(NAME_NEWPROCESSIDX, newProcessIdx_);
        m2_ = in.read(NAME_M2, m2_);
        homePhone_ = in.read(NAME_HOMEPHONE, homePhone_);
        // Only the "phone" key is read, so JSON from the encoder above round-trips, but no call
        // here reads a "p" key into phone_.
        phone_ = in.read(VARNAME_PHONE, phone_);
        sp3_ = in.read(NAME_SP3, sp3_);
        sp3Domain_ = in.read(NAME_SP3DOMAIN, sp3Domain_);
        sp4_ = in.read(NAME_SP4, sp4_);
        sp4Domain_ = in.read(NAME_SP4DOMAIN, sp4Domain_);
        sp5_ = in.read(NAME_SP5, sp5_);
        sp5Domain_ = in.read(NAME_SP5DOMAIN, sp5Domain_);
        sp6_ = in.read(NAME_SP6, sp6_);
        sp6Domain_ = in.read(NAME_SP6DOMAIN, sp6Domain_);
        voip3_ = in.read(NAME_VOIP3, voip3_);
        voip4_ = in.read(NAME_VOIP4, voip4_);
        voip5_ = in.read(NAME_VOIP5, voip5_);
        voip6_ = in.read(NAME_VOIP6, voip6_);
        bdHideFlag_ = in.read(NAME_BDHIDEFLAG, bdHideFlag_);
    }

    /**
     * Passes every property to the Dumper in the same sequence and with the same set of trailing
     * true flags as the JSON encoder, and keys phone as "phone".
     */
    @Override
    public void dumpOne(Dumper d) {
        d.write(NAME_FROM, from_);
        d.write(NAME_TO, to_);
        d.write(NAME_TYPE, type_);
        d.write(NAME_STATE, state_);
        d.write(NAME_TIMESTAMP, timestamp_);
        d.write(NAME_EN, en_);
        d.write(NAME_NAME, name_, true);
        d.write(NAME_M, m_, true);
        d.write(NAME_OP, op_, true);
        d.write(NAME_VOIP, voip_, true);
        d.write(NAME_VOIPDOMAIN, voipDomain_);
        d.write(NAME_E, e_, true);
        d.write(NAME_SI, si_, true);
        d.write(NAME_HEADID, headid_, true);
        d.write(NAME_DEPTDESC, deptDesc_);
        d.write(NAME_SP, sp_, true);
        d.write(NAME_VOIP2, voip2_, true);
        d.write(NAME_SP2, sp2_, true);
        d.write(NAME_SPDOMAIN, spDomain_);
        d.write(NAME_VOIP2DOMAIN, voip2Domain_);
        d.write(NAME_SP2DOMAIN, sp2Domain_);

        d.write(NAME_BD, bd_, true);
        d.write(NAME_DOMAIN, domain_);
        d.write(NAME_SOFTCLIENTEXTPHONE, softClientExtPhone_, true);
        d.write(NAME_SOFTCLIENTEXTPHONEDOMAIN, softClientExtPhoneDomain_);
        d.write(NAME_NEWPROCESSIDX, newProcessIdx_);
        d.write(NAME_M2, m2_, true);
        d.write(NAME_HOMEPHONE, homePhone_, true);
        d.write(VARNAME_PHONE, phone_, true);
        d.write(NAME_SP3, sp3_, true);
        d.write(NAME_SP3DOMAIN, sp3Domain_);

        d.write(NAME_SP4, sp4_, true);
        d.write(NAME_SP4DOMAIN, sp4Domain_);
        d.write(NAME_SP5, sp5_, true);
        d.write(NAME_SP5DOMAIN, sp5Domain_);
        d.write(NAME_SP6, sp6_, true);
        d.write(NAME_SP6DOMAIN, sp6Domain_);
        d.write(NAME_VOIP3, voip3_, true);
        d.write(NAME_VOIP4, voip4_, true);
        d.write(NAME_VOIP5, voip5_, true);
        d.write(NAME_VOIP6, voip6_, true);
        d.write(NAME_BDHIDEFLAG, bdHideFlag_);
    }

    /**
     * Returns the class constant, so every instance reports the same command code whatever its
     * field values.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    /**
     * "presence" is the XML root element that carries the from, to and type attributes written by
     * encodeOne.
     */
    @Override
    public String getRootName() {
        return "presence";
    }
}
