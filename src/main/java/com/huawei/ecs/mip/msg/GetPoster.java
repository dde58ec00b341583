/*
 * Builds and parses the request that asks for the poster of a given user, carrying an action type,
 * a user login ID and a poster ID. The XML codec, the JSON codec and the dumper all handle these
 * three fields in the same order: action type, user, poster ID. Each decode assigns the value the
 * stream returns back to its field. getCmdCode and getRootName supply the fixed command code and
 * the XML root name.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Command code: CC_GetPoster
 *
 * <p>Description: 获取指定用户对应的头像信息</p>
 *
 * <p>direction: request message</p>
 *
 */
public class GetPoster extends ArgMsg {
    /**
     * GetPosterAck uses this same command code, so the code alone does not tell a request from its
     * response.
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_GetPoster;

    /** 动作类型 "GetPoster" */
    private static final String N_ACTIONTYPE = "ActionType";
    private static final String VAR_ACTIONTYPE = null;
    private static final int ID_ACTIONTYPE = 1;
    /**
     * Preset to "GetPoster", so a new request carries its action type without a call to
     * setActionType.
     */
    private String actionType_ = "GetPoster";

    /** 用户登录ID */
    private static final String N_USER = "user";
    private static final String VAR_USER = null;
    private static final int ID_USER = 2;
    private String user_;

    /** 指定用户对应的海报标识 */
    private static final String N_POSTERID = "posterId";
    private static final String VAR_POSTERID = null;
    private static final int ID_POSTERID = 3;
    private String posterId_;

    private static final long serialVersionUID = 3847609343881808794L;

    public String getActionType() { return actionType_; }
    public void setActionType(String v) { this.actionType_  = v; }
    public String getUser() { return user_; }
    public void setUser(String v) { this.user_  = v; }
    public String getPosterId() { return posterId_; }
    public void setPosterId(String v) { this.posterId_  = v; }

    @Override
    public void encodeOne(XmlOutputStream out) {
        // Each XML field is keyed by a numeric ID and an element name, and the VAR_ argument is
        // null for every field here.
        out.field(ID_ACTIONTYPE, N_ACTIONTYPE, actionType_, VAR_ACTIONTYPE);
        out.field(ID_USER, N_USER, user_, VAR_USER);
        out.field(ID_POSTERID, N_POSTERID, posterId_, VAR_POSTERID);
    }

    @Override
    public void decodeOne(XmlInputStream in) throws XmlCodecException {
        // Reads with the same order, IDs and names that encodeOne writes, so the two methods must
        // change together when a field is added.
        actionType_ = in.field(ID_ACTIONTYPE, N_ACTIONTYPE, actionType_, VAR_ACTIONTYPE);
        user_ = in.field(ID_USER, N_USER, user_, VAR_USER);
        posterId_ = in.field(ID_POSTERID, N_POSTERID, posterId_, VAR_POSTERID);
    }

    @Override
    public void encodeOne(JsonOutStream out) {
        // The JSON key is the literal "actionType", not N_ACTIONTYPE, so the action type is
        // spelled "ActionType" in XML and "actionType" in JSON.
        out.write("actionType", actionType_);
        out.write(N_USER, user_);
        out.write(N_POSTERID, posterId_);
    }

    @Override
    public void decodeOne(JsonInStream in) throws JsonCodecException {
        actionType_ = in.read("actionType", actionType_);
        user_ = in.read(N_USER, user_);
        posterId_ = in.read(N_POSTERID, posterId_);
    }

    @Override
    public void dumpOne(Dumper dp) {
        dp.write("actionType", actionType_);
        dp.write(N_USER, user_);
        dp.write(N_POSTERID, posterId_);
    }

    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

    @Override
    public String getRootName() {
        return "root";
    }
}
