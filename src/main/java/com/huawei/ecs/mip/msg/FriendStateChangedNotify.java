/*
 * Defines a presence notification that carries one contact's routing attributes (from, to, type),
 * its show and status text, two integer codes, and up to seven device entries (a soft client and
 * six numbered IP phones), each with a function id, a camera flag and, for the phones, a number.
 * The same fields pass through three mirrored codecs: XML through XmlOutputStream and
 * XmlInputStream, JSON through JsonOutStream and JsonInStream, and a debug dump through Dumper.
 * Each codec visits the fields in one fixed order, ID_FROM through ID_BD. asList flattens a chain
 * of these notifications, linked through getNext, into a caller's list.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.NotifyMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.List;

/**
 * Plain data holder whose only behaviour is the codec, dump and chain methods; setters store
 * values as given, with no checks, so null strings and any int are accepted.
 */
public class FriendStateChangedNotify extends NotifyMsg
{
	/**Command code definition.*/
	public static final CmdCode CMD_CODE = CmdCode.CC_FriendStateChanged;
	
	
	/**
	 * Fixed serialization version id, so that a change to this class does not by itself alter the
	 * id Java serialization would otherwise compute for it.
	 */
	private static final long serialVersionUID = 4783458635748713621L;

	/**
	 * Field ids run from 1 to 36 with no gaps or repeats, and are passed only to the XML streams;
	 * the JSON and dump paths work by name alone, so a new field needs a fresh id here and a
	 * matching entry in every codec.
	 */
	private static final int ID_FROM=1, ID_TO=2;
	private static final int ID_TYPE=3;
	
	private static final int ID_SHOW=4, ID_STATUS=5;
	private static final int ID_CT=6, ID_CD=7, ID_EXCHANGE=8;
	private static final int ID_SOFTCLIENT=9, ID_SOFTCLIENTFUNCID=10, ID_SOFTCLIENTCAMERA=11;
	/**
	 * Each phone slot k takes four consecutive ids, from IPPhone = 12 + 4(k-1) up to number = 15 +
	 * 4(k-1); for k = 3 that gives 20 for the phone, 21 for funcid, 22 for camera and 23 for
	 * number3.
	 */
	private static final int ID_IPPHONE1=12, ID_IPPHONE1FUNCID=13, ID_IPPHONE1CAMERA=14;
	private static final int ID_NUMBER1=15;
	private static final int ID_IPPHONE2=16, ID_IPPHONE2FUNCID=17, ID_IPPHONE2CAMERA=18;
	private static final int ID_NUMBER2=19;
	private static final int ID_IPPHONE3=20, ID_IPPHONE3FUNCID=21, ID_IPPHONE3CAMERA=22;
	private static final int ID_NUMBER3=23;
	private static final int ID_IPPHONE4=24, ID_IPPHONE4FUNCID=25, ID_IPPHONE4CAMERA=26;
	private static final int ID_NUMBER4=27;
	private static final int ID_IPPHONE5=28, ID_IPPHONE5FUNCID=29, ID_IPPHONE5CAMERA=30;
	private static final int ID_NUMBER5=31;
	private static final int ID_IPPHONE6=32, ID_IPPHONE6FUNCID=33, ID_IPPHONE6CAMERA=34;
	private static final int ID_NUMBER6=35;
	
	/**
	 * The last id, 36, comes right after ID_NUMBER6 = 35, so bd is written after the six phone
	 * slots.
	 */
	private static final int ID_BD=36;
	
	
	/**
	 * Element and attribute names for XML, also used as JSON and dump keys wherever the name is
	 * unique.
	 */
	private static final String NAME_FROM = "from";
	private static final String NAME_TO = "to";
	private static final String NAME_TYPE = "type";
	private static final String NAME_SHOW = "show";
	private static final String NAME_STATUS = "status";
	private static final String NAME_CT = "ct";
	private static final String NAME_CD = "cd";
	private static final String NAME_EXCHANGE = "exchange";
	private static final String NAME_SOFTCLIENT = "softClient";
	/**
	 * Every funcid and camera name is the same string, and only the parent element name passed
	 * alongside it to field_attr tells the seven groups apart in XML.
	 */
	private static final String NAME_SOFTCLIENTFUNCID = "funcid";
	private static final String NAME_SOFTCLIENTCAMERA = "camera";
	private static final String NAME_IPPHONE1 = "IPPhone1";
	private static final String NAME_IPPHONE1FUNCID = "funcid";
	private static final String NAME_IPPHONE1CAMERA = "camera";
	private static final String NAME_NUMBER1 = "number1";
	private static final String NAME_IPPHONE2 = "IPPhone2";
	private static final String NAME_IPPHONE2FUNCID = "funcid";
	private static final String NAME_IPPHONE2CAMERA = "camera";
	private static final String NAME_NUMBER2 = "number2";
	private static final String NAME_IPPHONE3 = "IPPhone3";
	private static final String NAME_IPPHONE3FUNCID = "funcid";
	private static final String NAME_IPPHONE3CAMERA = "camera";
	private static final String NAME_NUMBER3 = "number3";
	private static final String NAME_IPPHONE4 = "IPPhone4";
	private static final String NAME_IPPHONE4FUNCID = "funcid";
	private static final String NAME_IPPHONE4CAMERA = "camera";
	private static final String NAME_NUMBER4 = "number4";
	private static final String NAME_IPPHONE5 = "IPPhone5";
	private static final String NAME_IPPHONE5FUNCID = "funcid";
	private static final String NAME_IPPHONE5CAMERA = "camera";
	private static final String NAME_NUMBER5 = "number5";
	private static final String NAME_IPPHONE6 = "IPPhone6";
	private static final String NAME_IPPHONE6FUNCID = "funcid";
	private static final String NAME_IPPHONE6CAMERA = "camera";
	private static final String NAME_NUMBER6 = "number6";
	
	private static final String NAME_BD = "bd";
	
	/**
	 * A null VARNAME is passed for every plain attribute and element; only the fourteen funcid and
	 * camera entries carry a non-null value.
	 */
	private static final String VARNAME_FROM = null;
	private static final String VARNAME_TO = null;
	private static final String VARNAME_TYPE = null;
	private static final String VARNAME_SHOW = null;
	private static final String VARNAME_STATUS = null;
	private static final String VARNAME_CT = null;
	private static final String VARNAME_CD = null;
	private static final String VARNAME_EXCHANGE = null;
	private static final String VARNAME_SOFTCLIENT = null;
	/**
	 * Non-null VARNAMEs join the parent element name and the attribute name with an underscore,
	 * giving each repeated funcid or camera attribute its own distinct label.
	 */
	private static final String VARNAME_SOFTCLIENTFUNCID = "softClient_funcid";
	private static final String VARNAME_SOFTCLIENTCAMERA = "softClient_camera";
	private static final String VARNAME_IPPHONE1 = null;
	private static final String VARNAME_IPPHONE1FUNCID = "IPPhone1_funcid";
	private static final String VARNAME_IPPHONE1CAMERA = "IPPhone1_camera";
	private static final String VARNAME_NUMBER1 = null;
	private static final String VARNAME_IPPHONE2 = null;
	private static final String VARNAME_IPPHONE2FUNCID = "IPPhone2_funcid";
	private static final String VARNAME_IPPHONE2CAMERA = "IPPhone2_camera";
	private static final String VARNAME_NUMBER2 = null;
	private static final String VARNAME_IPPHONE3 = null;
	private static final String VARNAME_IPPHONE3FUNCID = "IPPhone3_funcid";
	private static final String VARNAME_IPPHONE3CAMERA = "IPPhone3_camera";
	private static final String VARNAME_NUMBER3 = null;
	private static final String VARNAME_IPPHONE4 = null;
	private static final String VARNAME_IPPHONE4FUNCID = "IPPhone4_funcid";
	private static final String VARNAME_IPPHONE4CAMERA = "IPPhone4_camera";
	private static final String VARNAME_NUMBER4 = null;
	private static final String VARNAME_IPPHONE5 = null;
	private static final String VARNAME_IPPHONE5FUNCID = "IPPhone5_funcid";
	private static final String VARNAME_IPPHONE5CAMERA = "IPPhone5_camera";
	private static final String VARNAME_NUMBER5 = null;
	private static final String VARNAME_IPPHONE6 = null;
	private static final String VARNAME_IPPHONE6FUNCID = "IPPhone6_funcid";
	private static final String VARNAME_IPPHONE6CAMERA = "IPPhone6_camera";
	private static final String VARNAME_NUMBER6 = null;
	private static final String VARNAME_BD = null;
	
	
	/**
	 * Every field starts out null except the int fields, which decoding only overwrites with
	 * whatever the stream returns for them.
	 */
	private String from_;
	private String to_;
	private String type_;
	private String show_;
	private String status_;
	/**
	 * ct and exchange start at -1 rather than 0, so a fresh instance encodes -1 for them until a
	 * setter or decoder changes them.
	 */
	private int ct_=-1;
	private String cd_;
	private int exchange_=-1;
	private String softClient_;
	private String softClientFuncid_;
	/**
	 * Camera values start at Java's default of 0, unlike ct and exchange.
	 */
	private int softClientCamera_;
	private String IPPhone1_;
	private String IPPhone1Funcid_;
	private int IPPhone1Camera_;
	private String number1_;
	private String IPPhone2_;
	private String IPPhone2Funcid_;
	private int IPPhone2Camera_;
	private String number2_;
	private String IPPhone3_;
	private String IPPhone3Funcid_;
	private int IPPhone3Camera_;
	private String number3_;
	private String IPPhone4_;
	private String IPPhone4Funcid_;
	private int IPPhone4Camera_;
	private String number4_;
	private String IPPhone5_;
	private String IPPhone5Funcid_;
	private int IPPhone5Camera_;
	private String number5_;
	private String IPPhone6_;
	private String IPPhone6Funcid_;
	private int IPPhone6Camera_;
	private String number6_;
	private String bd_;
	
	/**
	 * Constructor. 
	 */
	public FriendStateChangedNotify()
	{
		// No fields are set here; every value comes from the setters or from one of the decodeOne
		// overloads.
		super();
	}
	
	public String getFrom()
	{
		return from_;
	}
	
	public void setFrom(String from)
	{
		from_ = from;
	}
	
	public String getTo()
	{
		return to_;
	}
	
	public void setTo(String to)
	{
		to_ = to;
	}
	
	public String getType()
	{
		return type_;
	}
	
	public void setType(String type)
	{
		type_ = type;
	}
	
	public String getShow()
	{
		return show_;
	}
	
	public void setShow(String show)
	{
		show_ = show;
	}
	
	public String getStatus()
	{
		return status_;
	}
	
	public void setStatus(String status)
	{
		status_ = status;
	}
	
	/**
	 * Returns -1 for a new instance until setCt or a decode supplies another value.
	 */
	public int getCt()
	{
		return ct_;
	}
	
	public void setCt(int ct)
	{
		ct_ = ct;
	}
	
	public String getCd()
	{
		return cd_;
	}
	
	public void setCd(String cd)
	{
		cd_ = cd;
	}
	
	public int getExchange()
	{
		return exchange_;
	}
	
	public void setExchange(int exchange)
	{
		exchange_ = exchange;
	}
	
	public String getSoftClient()
	{
		return softClient_;
	}
	
	public void setSoftClient(String softClient)
	{
		softClient_ = softClient;
	}
	
	/**
	 * Accessor names use an underscore form that matches the VARNAME labels, while the backing
	 * fields use camel case.
	 */
	public String getSoftClient_funcid()
	{
		return softClientFuncid_;
	}
	
	public void setSoftClient_funcid(String funcid)
	{
		softClientFuncid_ = funcid;
	}
	
	/**
	 * Returns 0 unless set or decoded, because this field has no explicit initial value.
	 */
	public int getSoftClient_camera()
	{
		return softClientCamera_;
	}
	
	public void setSoftClient_camera(int camera)
	{
		softClientCamera_ = camera;
	}
	
	public String getIPPhone1()
	{
		return IPPhone1_;
	}
	
	/**
	 * The parameter shares the field's spelling apart from the trailing underscore, so the
	 * assignment targets the field without needing this.
	 */
	public void setIPPhone1(String IPPhone1)
	{
		IPPhone1_ = IPPhone1;
	}
	
	public String getIPPhone1_funcid()
	{
		return IPPhone1Funcid_;
	}
	
	public void setIPPhone1_funcid(String funcid)
	{
		IPPhone1Funcid_ = funcid;
	}
	
	public int getIPPhone1_camera()
	{
		return IPPhone1Camera_;
	}
	
	public void setIPPhone1_camera(int camera)
	{
		IPPhone1Camera_ = camera;
	}
	
	public String getNumber1()
	{
		return number1_;
	}
	
	public void setNumber1(String number1)
	{
		number1_ = number1;
	}
	
	public String getIPPhone2()
	{
		return IPPhone2_;
	}
	
	public void setIPPhone2(String IPPhone2)
	{
		IPPhone2_ = IPPhone2;
	}
	
	public String getIPPhone2_funcid()
	{
		return IPPhone2Funcid_;
	}
	
	public void setIPPhone2_funcid(String funcid)
	{
		IPPhone2Funcid_ = funcid;
	}
	
	public int getIPPhone2_camera()
	{
		return IPPhone2Camera_;
	}
	
	public void setIPPhone2_camera(int camera)
	{
		IPPhone2Camera_ = camera;
	}
	
	public String getNumber2()
	{
		return number2_;
	}
	
	public void setNumber2(String number2)
	{
		number2_ = number2;
	}
	
	public String getIPPhone3()
	{
		return IPPhone3_;
	}
	
	public void setIPPhone3(String IPPhone3)
	{
		IPPhone3_ = IPPhone3;
	}
	
	public String getIPPhone3_funcid()
	{
		return IPPhone3Funcid_;
	}
	
	public void setIPPhone3_funcid(String funcid)
	{
		IPPhone3Funcid_ = funcid;
	}
	
	public int getIPPhone3_camera()
	{
		return IPPhone3Camera_;
	}
	
	public void setIPPhone3_camera(int camera)
	{
		IPPhone3Camera_ = camera;
	}
	
	public String getNumber3()
	{
		return number3_;
	}
	
	public void setNumber3(String number3)
	{
		number3_ = number3;
	}
	
	public String getIPPhone4()
	{
		return IPPhone4_;
	}
	
	public void setIPPhone4(String IPPhone4)
	{
		IPPhone4_ = IPPhone4;
	}
	
	public String getIPPhone4_funcid()
	{
		return IPPhone4Funcid_;
	}
	
	public void setIPPhone4_funcid(String funcid)
	{
		IPPhone4Funcid_ = funcid;
	}
	
	public int getIPPhone4_camera()
	{
		return IPPhone4Camera_;
	}
	
	public void setIPPhone4_camera(int camera)
	{
		IPPhone4Camera_ = camera;
	}
	
	public String getNumber4()
	{
		return number4_;
	}
	
	public void setNumber4(String number4)
	{
		number4_ = number4;
	}
	
	public String getIPPhone5()
	{
		return IPPhone5_;
	}
	
	public void setIPPhone5(String IPPhone5)
	{
		IPPhone5_ = IPPhone5;
	}
	
	public String getIPPhone5_funcid()
	{
		return IPPhone5Funcid_;
	}
	
	public void setIPPhone5_funcid(String funcid)
	{
		IPPhone5Funcid_ = funcid;
	}
	
	public int getIPPhone5_camera()
	{
		return IPPhone5Camera_;
	}
	
	public void setIPPhone5_camera(int camera)
	{
		IPPhone5Camera_ = camera;
	}
	
	public String getNumber5()
	{
		return number5_;
	}
	
	public void setNumber5(String number5)
	{
		number5_ = number5;
	}
	
	public String getIPPhone6()
	{
		return IPPhone6_;
	}
	
	public void setIPPhone6(String IPPhone6)
	{
		IPPhone6_ = IPPhone6;
	}
	
	public String getIPPhone6_funcid()
	{
		return IPPhone6Funcid_;
	}
	
	public void setIPPhone6_funcid(String funcid)
	{
		IPPhone6Funcid_ = funcid;
	}
	
	public int getIPPhone6_camera()
	{
		return IPPhone6Camera_;
	}
	
	public void setIPPhone6_camera(int camera)
	{
		IPPhone6Camera_ = camera;
	}
	
	public String getNumber6()
	{
		return number6_;
	}
	
	public void setNumber6(String number6)
	{
		number6_ = number6;
	}
	
	public String getBd()
	{
		return bd_;
	}
	
	public void setBd(String bd)
	{
		bd_ = bd;
	}
	
	/**
	 * XML serialization.
	 */
	public void encodeOne(XmlOutputStream xos)
	{
		// from, to and type go through attr while every later value goes through field, so the
		// three routing values are written by a different stream call from the rest.
		xos.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
		xos.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
		xos.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		// Elements are written in ascending id order; decodeOne reads them back in the same order,
		// so a reordering here needs the same change there.
		xos.field(ID_SHOW, NAME_SHOW, show_, VARNAME_SHOW);
		xos.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
		xos.field(ID_CT, NAME_CT, ct_, VARNAME_CT);
		// cd and the six numberN fields are the only values given the extra true argument, and the
		// JSON encoder and dumper flag exactly the same seven fields.
		xos.field(ID_CD, NAME_CD, cd_, VARNAME_CD,true);
		xos.field(ID_EXCHANGE, NAME_EXCHANGE, exchange_, VARNAME_EXCHANGE);
		xos.field(ID_SOFTCLIENT, NAME_SOFTCLIENT, softClient_, VARNAME_SOFTCLIENT);
		// field_attr takes both the parent element name (softClient) and the attribute name
		// (funcid), so each funcid and camera value is tied to the element it belongs to.
		xos.field_attr(ID_SOFTCLIENTFUNCID, NAME_SOFTCLIENT, NAME_SOFTCLIENTFUNCID, softClientFuncid_, VARNAME_SOFTCLIENTFUNCID);
		xos.field_attr(ID_SOFTCLIENTCAMERA, NAME_SOFTCLIENT, NAME_SOFTCLIENTCAMERA, softClientCamera_, VARNAME_SOFTCLIENTCAMERA);
		xos.field(ID_IPPHONE1, NAME_IPPHONE1, IPPhone1_, VARNAME_IPPHONE1);
		xos.field_attr(ID_IPPHONE1FUNCID, NAME_IPPHONE1, NAME_IPPHONE1FUNCID, IPPhone1Funcid_, VARNAME_IPPHONE1FUNCID);
		xos.field_attr(ID_IPPHONE1CAMERA, NAME_IPPHONE1, NAME_IPPHONE1CAMERA, IPPhone1Camera_, VARNAME_IPPHONE1CAMERA);
		xos.field(ID_NUMBER1, NAME_NUMBER1, number1_, VARNAME_NUMBER1,true);
		xos.field(ID_IPPHONE2, NAME_IPPHONE2, IPPhone2_, VARNAME_IPPHONE2);
		xos.field_attr(ID_IPPHONE2FUNCID, NAME_IPPHONE2, NAME_IPPHONE2FUNCID, IPPhone2Funcid_, VARNAME_IPPHONE2FUNCID);
		xos.field_attr(ID_IPPHONE2CAMERA, NAME_IPPHONE2, NAME_IPPHONE2CAMERA, IPPhone2Camera_, VARNAME_IPPHONE2CAMERA);
		xos.field(ID_NUMBER2, NAME_NUMBER2, number2_, VARNAME_NUMBER2,true);
		xos.field(ID_IPPHONE3, NAME_IPPHONE3, IPPhone3_, VARNAME_IPPHONE3);
		xos.field_attr(ID_IPPHONE3FUNCID, NAME_IPPHONE3, NAME_IPPHONE3FUNCID, IPPhone3Funcid_, VARNAME_IPPHONE3FUNCID);
		xos.field_attr(ID_IPPHONE3CAMERA, NAME_IPPHONE3, NAME_IPPHONE3CAMERA, IPPhone3Camera_, VARNAME_IPPHONE3CAMERA);
		xos.field(ID_NUMBER3, NAME_NUMBER3, number3_, VARNAME_NUMBER3,true);
		xos.field(ID_IPPHONE4, NAME_IPPHONE4, IPPhone4_, VARNAME_IPPHONE4);
		xos.field_attr(ID_IPPHONE4FUNCID, NAME_IPPHONE4, NAME_IPPHONE4FUNCID, IPPhone4Funcid_, VARNAME_IPPHONE4FUNCID);
		xos.field_attr(ID_IPPHONE4CAMERA, NAME_IPPHONE4, NAME_IPPHONE4CAMERA, IPPhone4Camera_, VARNAME_IPPHONE4CAMERA);
		xos.field(ID_NUMBER4, NAME_NUMBER4, number4_, VARNAME_NUMBER4,true);
		xos.field(ID_IPPHONE5, NAME_IPPHONE5, IPPhone5_, VARNAME_IPPHONE5);
		xos.field_attr(ID_IPPHONE5FUNCID, NAME_IPPHONE5, NAME_IPPHONE5FUNCID, IPPhone5Funcid_, VARNAME_IPPHONE5FUNCID);
		xos.field_attr(ID_IPPHONE5CAMERA, NAME_IPPHONE5, NAME_IPPHONE5CAMERA, IPPhone5Camera_, VARNAME_IPPHONE5CAMERA);
		xos.field(ID_NUMBER5, NAME_NUMBER5, number5_, VARNAME_NUMBER5,true);
		xos.field(ID_IPPHONE6, NAME_IPPHONE6, IPPhone6_, VARNAME_IPPHONE6);
		xos.field_attr(ID_IPPHONE6FUNCID, NAME_IPPHONE6, NAME_IPPHONE6FUNCID, IPPhone6Funcid_, VARNAME_IPPHONE6FUNCID);
		xos.field_attr(ID_IPPHONE6CAMERA, NAME_IPPHONE6, NAME_IPPHONE6CAMERA, IPPhone6Camera_, VARNAME_IPPHONE6CAMERA);
		xos.field(ID_NUMBER6, NAME_NUMBER6, number6_, VARNAME_NUMBER6,true);
		// bd is written last, after the sixth phone's number, matching its id of 36.
		xos.field(ID_BD, NAME_BD, bd_, VARNAME_BD);
	}
	
	/**
	 * XML de-serialization.
	 */
	public void decodeOne(XmlInputStream xin) throws XmlCodecException
	{
		// Each call passes the field's current value as the third argument and assigns the result
		// back, so what a field holds afterwards depends wholly on what the stream returns for
		// that argument.
		from_ = xin.attr(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
		to_ = xin.attr(ID_TO, NAME_TO, to_, VARNAME_TO);
		type_ = xin.attr(ID_TYPE, NAME_TYPE, type_, VARNAME_TYPE);
		show_ = xin.field(ID_SHOW, NAME_SHOW, show_, VARNAME_SHOW);
		status_ = xin.field(ID_STATUS, NAME_STATUS, status_, VARNAME_STATUS);
		ct_ = xin.field(ID_CT, NAME_CT, ct_, VARNAME_CT);
		// Decoding uses the overload without the boolean for cd and the numberN fields; the flag
		// is passed only on the encode and dump side.
		cd_ = xin.field(ID_CD, NAME_CD, cd_, VARNAME_CD);
		exchange_ = xin.field(ID_EXCHANGE, NAME_EXCHANGE, exchange_, VARNAME_EXCHANGE);
		softClient_ = xin.field(ID_SOFTCLIENT, NAME_SOFTCLIENT, softClient_, VARNAME_SOFTCLIENT);
		// The soft client's funcid and camera are read with the same parent and attribute names
		// that encodeOne wrote, so the two methods must change together.
		softClientFuncid_ = xin.field_attr(ID_SOFTCLIENTFUNCID, NAME_SOFTCLIENT, NAME_SOFTCLIENTFUNCID, softClientFuncid_, VARNAME_SOFTCLIENTFUNCID);
		softClientCamera_ = xin.field_attr(ID_SOFTCLIENTCAMERA, NAME_SOFTCLIENT, NAME_SOFTCLIENTCAMERA, softClientCamera_, VARNAME_SOFTCLIENTCAMERA);
		IPPhone1_ = xin.field(ID_IPPHONE1, NAME_IPPHONE1, IPPhone1_, VARNAME_IPPHONE1);
		IPPhone1Funcid_ = xin.field_attr(ID_IPPHONE1FUNCID, NAME_IPPHONE1, NAME_IPPHONE1FUNCID, IPPhone1Funcid_, VARNAME_IPPHONE1FUNCID);
		// Camera values decode through the int overload of field_attr, the counterpart of the int
		// written by encodeOne.
		IPPhone1Camera_ = xin.field_attr(ID_IPPHONE1CAMERA, NAME_IPPHONE1, NAME_IPPHONE1CAMERA, IPPhone1Camera_, VARNAME_IPPHONE1CAMERA);
		number1_ = xin.field(ID_NUMBER1, NAME_NUMBER1, number1_, VARNAME_NUMBER1);
		IPPhone2_ = xin.field(ID_IPPHONE2, NAME_IPPHONE2, IPPhone2_, VARNAME_IPPHONE2);
		IPPhone2Funcid_ = xin.field_attr(ID_IPPHONE2FUNCID, NAME_IPPHONE2, NAME_IPPHONE2FUNCID, IPPhone2Funcid_, VARNAME_IPPHONE2FUNCID);
		IPPhone2Camera_ = xin.field_attr(ID_IPPHONE2CAMERA, NAME_IPPHONE2, NAME_IPPHONE2CAMERA, IPPhone2Camera_, VARNAME_IPPHONE2CAMERA);
		number2_ = xin.field(ID_NUMBER2, NAME_NUMBER2, number2_, VARNAME_NUMBER2);
		IPPhone3_ = xin.field(ID_IPPHONE3, NAME_IPPHONE3, IPPhone3_, VARNAME_IPPHONE3);
		IPPhone3Funcid_ = xin.field_attr(ID_IPPHONE3FUNCID, NAME_IPPHONE3, NAME_IPPHONE3FUNCID, IPPhone3Funcid_, VARNAME_IPPHONE3FUNCID);
		IPPhone3Camera_ = xin.field_attr(ID_IPPHONE3CAMERA, NAME_IPPHONE3, NAME_IPPHONE3CAMERA, IPPhone3Camera_, VARNAME_IPPHONE3CAMERA);
		number3_ = xin.field(ID_NUMBER3, NAME_NUMBER3, number3_, VARNAME_NUMBER3);
		IPPhone4_ = xin.field(ID_IPPHONE4, NAME_IPPHONE4, IPPhone4_, VARNAME_IPPHONE4);
		IPPhone4Funcid_ = xin.field_attr(ID_IPPHONE4FUNCID, NAME_IPPHONE4, NAME_IPPHONE4FUNCID, IPPhone4Funcid_, VARNAME_IPPHONE4FUNCID);
		IPPhone4Camera_ = xin.field_attr(ID_IPPHONE4CAMERA, NAME_IPPHONE4, NAME_IPPHONE4CAMERA, IPPhone4Camera_, VARNAME_IPPHONE4CAMERA);
		number4_ = xin.field(ID_NUMBER4, NAME_NUMBER4, number4_, VARNAME_NUMBER4);
		IPPhone5_ = xin.field(ID_IPPHONE5, NAME_IPPHONE5, IPPhone5_, VARNAME_IPPHONE5);
		IPPhone5Funcid_ = xin.field_attr(ID_IPPHONE5FUNCID, NAME_IPPHONE5, NAME_IPPHONE5FUNCID, IPPhone5Funcid_, VARNAME_IPPHONE5FUNCID);
		IPPhone5Camera_ = xin.field_attr(ID_IPPHONE5CAMERA, NAME_IPPHONE5, NAME_IPPHONE5CAMERA, IPPhone5Camera_, VARNAME_IPPHONE5CAMERA);
		number5_ = xin.field(ID_NUMBER5, NAME_NUMBER5, number5_, VARNAME_NUMBER5);
		IPPhone6_ = xin.field(ID_IPPHONE6, NAME_IPPHONE6, IPPhone6_, VARNAME_IPPHONE6);
		IPPhone6Funcid_ = xin.field_attr(ID_IPPHONE6FUNCID, NAME_IPPHONE6, NAME_IPPHONE6FUNCID, IPPhone6Funcid_, VARNAME_IPPHONE6FUNCID);
		IPPhone6Camera_ = xin.field_attr(ID_IPPHONE6CAMERA, NAME_IPPHONE6, NAME_IPPHONE6CAMERA, IPPhone6Camera_, VARNAME_IPPHONE6CAMERA);
		number6_ = xin.field(ID_NUMBER6, NAME_NUMBER6, number6_, VARNAME_NUMBER6);
		// The final read matches the final write in encodeOne, keeping the two methods the same
		// length and in the same order.
		bd_ = xin.field(ID_BD, NAME_BD, bd_, VARNAME_BD);
	}
	
	/**
	 * JSON serialization.
	 */
	public void encodeOne(JsonOutStream jos)
	{
		// JSON output uses flat keys, one per field, in the same order as the XML encoder.
		jos.write(NAME_FROM, from_);
		jos.write(NAME_TO, to_);
		jos.write(NAME_TYPE, type_);
		jos.write(NAME_SHOW, show_);
		jos.write(NAME_STATUS, status_);
		jos.write(NAME_CT, ct_);
		// cd gets the same extra true flag here as in the XML encoder and the dumper.
		jos.write(NAME_CD, cd_,true);
		jos.write(NAME_EXCHANGE, exchange_);
		jos.write(NAME_SOFTCLIENT, softClient_);
		// Literal keys replace NAME_SOFTCLIENTFUNCID and NAME_SOFTCLIENTCAMERA because those equal
		// the shared funcid and camera strings, which would give seven groups one repeated key in
		// a flat object; the parent name is prefixed instead, for example softClientFuncid.
		jos.write("softClientFuncid", softClientFuncid_);
		jos.write("softClientCamera", softClientCamera_);
		jos.write(NAME_IPPHONE1, IPPhone1_);
		jos.write("IPPhone1Funcid", IPPhone1Funcid_);
		jos.write("IPPhone1Camera", IPPhone1Camera_);
		// The phone slots repeat a fixed pattern of phone, funcid, camera and a flagged number;
		// slot k uses the keys IPPhonekFuncid and IPPhonekCamera.
		jos.write(NAME_NUMBER1, number1_,true);
		jos.write(NAME_IPPHONE2, IPPhone2_);
		jos.write("IPPhone2Funcid", IPPhone2Funcid_);
		jos.write("IPPhone2Camera", IPPhone2Camera_);
		jos.write(NAME_NUMBER2, number2_,true);
		jos.write(NAME_IPPHONE3, IPPhone3_);
		jos.write("IPPhone3Funcid", IPPhone3Funcid_);
		jos.write("IPPhone3Camera", IPPhone3Camera_);
		jos.write(NAME_NUMBER3, number3_,true);
		jos.write(NAME_IPPHONE4, IPPhone4_);
		jos.write("IPPhone4Funcid", IPPhone4Funcid_);
		jos.write("IPPhone4Camera", IPPhone4Camera_);
		jos.write(NAME_NUMBER4, number4_,true);
		jos.write(NAME_IPPHONE5, IPPhone5_);
		jos.write("IPPhone5Funcid", IPPhone5Funcid_);
		jos.write("IPPhone5Camera", IPPhone5Camera_);
		jos.write(NAME_NUMBER5, number5_,true);
		jos.write(NAME_IPPHONE6, IPPhone6_);
		jos.write("IPPhone6Funcid", IPPhone6Funcid_);
		jos.write("IPPhone6Camera", IPPhone6Camera_);
		jos.write(NAME_NUMBER6, number6_,true);
		jos.write(NAME_BD, bd_);
	}
	
	/**
	 * JSON de-serialization.
	 */
	public void decodeOne(JsonInStream jis) throws JsonCodecException
	{
		// Each read passes the current field value as its second argument, the same pattern as the
		// XML decoder.
		from_ = jis.read(NAME_FROM, from_);
		to_ = jis.read(NAME_TO, to_);
		type_ = jis.read(NAME_TYPE, type_);
		show_ = jis.read(NAME_SHOW, show_);
		status_ = jis.read(NAME_STATUS, status_);
		ct_ = jis.read(NAME_CT, ct_);
		cd_ = jis.read(NAME_CD, cd_);
		exchange_ = jis.read(NAME_EXCHANGE, exchange_);
		softClient_ = jis.read(NAME_SOFTCLIENT, softClient_);
		// These literal keys must match the ones in the JSON encoder character for character,
		// since nothing ties them to a constant.
		softClientFuncid_ = jis.read("softClientFuncid", softClientFuncid_);
		softClientCamera_ = jis.read("softClientCamera", softClientCamera_);
		IPPhone1_ = jis.read(NAME_IPPHONE1, IPPhone1_);
		IPPhone1Funcid_ = jis.read("IPPhone1Funcid", IPPhone1Funcid_);
		IPPhone1Camera_ = jis.read("IPPhone1Camera", IPPhone1Camera_);
		number1_ = jis.read(NAME_NUMBER1, number1_);
		IPPhone2_ = jis.read(NAME_IPPHONE2, IPPhone2_);
		IPPhone2Funcid_ = jis.read("IPPhone2Funcid", IPPhone2Funcid_);
		IPPhone2Camera_ = jis.read("IPPhone2Camera", IPPhone2Camera_);
		number2_ = jis.read(NAME_NUMBER2, number2_);
		IPPhone3_ = jis.read(NAME_IPPHONE3, IPPhone3_);
		IPPhone3Funcid_ = jis.read("IPPhone3Funcid", IPPhone3Funcid_);
		IPPhone3Camera_ = jis.read("IPPhone3Camera", IPPhone3Camera_);
		number3_ = jis.read(NAME_NUMBER3, number3_);
		IPPhone4_ = jis.read(NAME_IPPHONE4, IPPhone4_);
		IPPhone4Funcid_ = jis.read("IPPhone4Funcid", IPPhone4Funcid_);
		IPPhone4Camera_ = jis.read("IPPhone4Camera", IPPhone4Camera_);
		number4_ = jis.read(NAME_NUMBER4, number4_);
		IPPhone5_ = jis.read(NAME_IPPHONE5, IPPhone5_);
		IPPhone5Funcid_ = jis.read("IPPhone5Funcid", IPPhone5Funcid_);
		IPPhone5Camera_ = jis.read("IPPhone5Camera", IPPhone5Camera_);
		number5_ = jis.read(NAME_NUMBER5, number5_);
		IPPhone6_ = jis.read(NAME_IPPHONE6, IPPhone6_);
		IPPhone6Funcid_ = jis.read("IPPhone6Funcid", IPPhone6Funcid_);
		IPPhone6Camera_ = jis.read("IPPhone6Camera", IPPhone6Camera_);
		// number6 is read with the plain overload, as are all numberN fields on the decode side.
		number6_ = jis.read(NAME_NUMBER6, number6_);
		bd_ = jis.read(NAME_BD, bd_);
	}
	
	/**
	 * Dump.
	 */
	public void dumpOne(Dumper dumper)
	{
		// The dump uses the same keys and order as the JSON encoder, including the literal funcid
		// and camera keys and the true flag on cd and the numberN fields.
		dumper.write(NAME_FROM, from_);
		dumper.write(NAME_TO, to_);
		dumper.write(NAME_TYPE, type_);
		dumper.write(NAME_SHOW, show_);
		dumper.write(NAME_STATUS, status_);
		dumper.write(NAME_CT, ct_);
		dumper.write(NAME_CD, cd_,true);
		dumper.write(NAME_EXCHANGE, exchange_);
		dumper.write(NAME_SOFTCLIENT, softClient_);
		// The soft client's funcid and camera appear under prefixed keys, so a dump line can be
		// matched to its JSON key.
		dumper.write("softClientFuncid", softClientFuncid_);
		dumper.write("softClientCamera", softClientCamera_);
		dumper.write(NAME_IPPHONE1, IPPhone1_);
		dumper.write("IPPhone1Funcid", IPPhone1Funcid_);
		dumper.write("IPPhone1Camera", IPPhone1Camera_);
		dumper.write(NAME_NUMBER1, number1_,true);
		dumper.write(NAME_IPPHONE2, IPPhone2_);
		dumper.write("IPPhone2Funcid", IPPhone2Funcid_);
		dumper.write("IPPhone2Camera", IPPhone2Camera_);
		dumper.write(NAME_NUMBER2, number2_,true);
		dumper.write(NAME_IPPHONE3, IPPhone3_);
		dumper.write("IPPhone3Funcid", IPPhone3Funcid_);
		dumper.write("IPPhone3Camera", IPPhone3Camera_);
		dumper.write(NAME_NUMBER3, number3_,true);
		dumper.write(NAME_IPPHONE4, IPPhone4_);
		dumper.write("IPPhone4Funcid", IPPhone4Funcid_);
		dumper.write("IPPhone4Camera", IPPhone4Camera_);
		dumper.write(NAME_NUMBER4, number4_,true);
		dumper.write(NAME_IPPHONE5, IPPhone5_);
		dumper.write("IPPhone5Funcid", IPPhone5Funcid_);
		dumper.write("IPPhone5Camera", IPPhone5Camera_);
		dumper.write(NAME_NUMBER5, number5_,true);
		dumper.write(NAME_IPPHONE6, IPPhone6_);
		dumper.write("IPPhone6Funcid", IPPhone6Funcid_);
		dumper.write("IPPhone6Camera", IPPhone6Camera_);
		dumper.write(NAME_NUMBER6, number6_,true);
		// bd closes the dump, as it closes both encoders.
		dumper.write(NAME_BD, bd_);
	}
	
	/**
	 * Adds this notify and the ones chained after it (a body may carry several friends).
	 */
	public void asList(List<FriendStateChangedNotify> list)
	{
		// Starts at this instance and follows getNext until it returns null, so the list always
		// gains at least this notification, and its entries keep the chain's order.
		for (BaseMsg m = this; m != null; m = m.getNext())
		{
			// Each chained message is cast to this class, so a message of any other type in the
			// chain throws ClassCastException part way through, after the earlier entries have
			// already been added.
			list.add((FriendStateChangedNotify) m);
		}
	}
	
	/**
	 * Get the value of XML root node name.
	 */
	public String getRootName()
	{
		// The XML root element is named presence, so from, to and type are written as attributes
		// of that element.
		return "presence";
	}
	
	/**
	 * Command ID of NOTIFY.
	 */
	public CmdCode getCmdCode()
	{
		// Returns the shared static constant, the same CmdCode for every instance.
		return CMD_CODE;
	}
}
