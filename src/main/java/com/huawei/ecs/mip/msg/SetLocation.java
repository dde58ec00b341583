/*
 * A request that sets location data for a user under CC_SetLocation, carrying four strings:
 * actionType_, user_, location_ and customLocation_. The XML and JSON encodeOne/decodeOne pairs
 * and dumpOne each handle the four fields in the same order. XML keys them by IDs 1 to 4 plus node
 * names, and JSON and the dumper use plain keys. location_ alone gets an extra true argument on
 * output and in the dump, and customLocation_ is written without it. SetLocationAck shares the
 * command code.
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

/** SetLocation
 * 设置号码位置信息 
 */
public class SetLocation extends ArgMsg
{
    /** serialVersionUID : long   */
    private static final long serialVersionUID = 4182184117965463179L;
    
    /** XML节点ID定义 */
    private static final int ID_ACTIONTYPE = 1;
    /**
     * The XML node name "ActionType" differs in case from the JSON and dump key "actionType".
     * VARNAME is null for every field.
     */
    private static final String NAME_ACTIONTYPE = "ActionType";
    private static final String VARNAME_ACTIONTYPE = null;
    
    private static final int ID_USER = 2;
    private static final String NAME_USER = "user";
    private static final String VARNAME_USER = null;
    
    private static final int ID_LOCATION = 3;
    private static final String NAME_LOCATION = "location";
    private static final String VARNAME_LOCATION = null;
    
    /**
     * customLocation takes ID 4, after location's 3. Both encodeOne and decodeOne handle it last.
     */
    private static final int ID_CUSTOMLOCATION = 4;
    private static final String NAME_CUSTOMLOCATION = "customLocation";
    private static final String VARNAME_CUSTOMLOCATION = null;
    
    /**
     * 命令号
     */
    public static final CmdCode CMD_CODE = CmdCode.CC_SetLocation;
    
    /**
     * Preset to "SetLocation", so a new request already names its action. Decoding overwrites it.
     */
    private String actionType_ = "SetLocation";
    
	/**
	 * actionType_的get函数
	 * @return String
	 */
	public String getActionType()
	{
		return actionType_;
	}

	/**
	 * actionType_的set函数
	 * 
	 * @param actionType String
	 */
	public void setActionType(String actionType)
	{
		this.actionType_ = actionType;
	}
    
    private String user_;
    
	/**
	 * user_的get函数
	 * @return String
	 */
	public String getUser()
	{
		return user_;
	}

	/**
	 * user_的set函数
	 * 
	 * @param user String
	 */
	public void setUser(String user)
	{
		this.user_ = user;
	}
    
    /**
     * Written with the trailing true flag. customLocation_ below is not.
     */
    private String location_;
    
	/**
	 * location_的get函数
	 * @return String
	 */
	public String getLocation()
	{
		return location_;
	}

	/**
	 * location_的set函数
	 * 
	 * @param location String
	 */
	public void setLocation(String location)
	{
		this.location_ = location;
	}
    
    private String customLocation_;
    
	/**
	 * customLocation_的get函数
	 * @return String
	 */
	public String getCustomLocation()
	{
		return customLocation_;
	}

	/**
	 * customLocation_的set函数
	 * 
	 * @param customLocation String
	 */
	public void setCustomLocation(String customLocation)
	{
		this.customLocation_ = customLocation;
	}

	/**
	 * 
	 * @param stream XmlOutputStream
	 */
	@Override
	public void encodeOne(XmlOutputStream stream)
	{
		stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		// Of the four fields, only location_ carries the trailing true argument. The same flag is
		// passed in the JSON writer and the dumper, so all three calls should change together.
		stream.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION, true);
		// customLocation_ is written with the plain four-argument form.
		stream.field(ID_CUSTOMLOCATION, NAME_CUSTOMLOCATION, customLocation_, VARNAME_CUSTOMLOCATION);
	}
	
	/**
	 * 
	 * @param stream XmlInputStream
	 */
	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException
	{
		actionType_ = stream.field(ID_ACTIONTYPE, NAME_ACTIONTYPE, actionType_, VARNAME_ACTIONTYPE);
		user_ = stream.field(ID_USER, NAME_USER, user_, VARNAME_USER);
		// Neither decoder passes the flag. The stream's result, given the current value, simply
		// replaces location_.
		location_ = stream.field(ID_LOCATION, NAME_LOCATION, location_, VARNAME_LOCATION);
		customLocation_ = stream.field(ID_CUSTOMLOCATION, NAME_CUSTOMLOCATION, customLocation_, VARNAME_CUSTOMLOCATION);
	}
	
	//json
    @Override
    public void encodeOne(JsonOutStream stream)
    {
		stream.write("actionType", actionType_);
		stream.write("user", user_);
		// Same trailing true as the XML encoder, for location_ only.
		stream.write("location", location_, true);
		stream.write("customLocation", customLocation_);
    }
    
    @Override
    public void decodeOne(JsonInStream stream) throws JsonCodecException
    {
		// The JSON keys read here match those written by encodeOne, in the same order.
		actionType_ = stream.read("actionType", actionType_);
		user_ = stream.read("user", user_);
		location_ = stream.read("location", location_);
		customLocation_ = stream.read("customLocation", customLocation_);
    }
    
    /**
     * dumpOne
     * 
     * @param dumper
     *            Dumper
     */
    @Override
    public void dumpOne(Dumper dumper)
    {
        dumper.write("actionType", actionType_);
        dumper.write("user", user_);
        // The dumper mirrors the encoders, with the flag on location_ and none on customLocation_.
        dumper.write("location", location_, true);
        dumper.write("customLocation", customLocation_);
    }

    /**
     * CC_SetLocation is also returned by SetLocationAck.
     */
    @Override
    public CmdCode getCmdCode() {
        return CMD_CODE;
    }

	@Override
	public String getRootName() {
		return "root";
	}

}
