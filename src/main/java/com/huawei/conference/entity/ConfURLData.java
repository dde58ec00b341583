/*
 * Holds the server details for a data conference as a response object, and can build one from an
 * XML reply. parseDataConfInfo strips the CDATA markers and feeds the text to an XmlPullParser.
 * Its helper handle then copies the text of each recognised element into a new instance through
 * the setters. handlerConfURL sends a filled instance out in a local broadcast. Both constructors
 * set the status to REQUEST_SUCCESS after the parent constructor runs, so a parsed object reports
 * success even though it is built from a null message. The parser never sets mode, time,
 * dataConfSbcURL, pinCode, participantId, requestConfId or the upgrade flag; only their setters
 * do.
 */
package com.huawei.conference.entity;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.data.base.BaseResponseData;
import com.huawei.dispatcher.Dispatcher;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.lang.Checker;
import com.huawei.utils.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfURLData extends BaseResponseData
{
	private static final long serialVersionUID = 7802469525901236782L;

	/**
	 * Used both to strip the CDATA markers and as the starting description of a parsed object.
	 */
	private static final String EMPTY = "";
	
	/**
	 * 临时会议ID
	 */
	private String confId;

	/**
	 * 会议类型
	 */
	private String conftype;

	/**
	 * 入会人数
	 */
	private String attendNum;

	/**
	 * Filled from the attendeetype element during parsing.
	 */
	private String attendType;
	/**
	 * 数据会议的URL
	 */
	private String dataConfURL;

	/**
	 * 当前时间戳
	 */
	private String timestamp;
	
	private String siteid;
	
	private String token;
	
	private String hostKey;
	
	private String cmAddress;

	/**
	 * 是否采用新流程
	 */
	private boolean isUpgradeNewProcess = false;
	
	/**
	 * Backing value for getM and setM; the parser never sets it, so it stays 0 unless set.
	 */
	private int mode;
	
	/**
	 * Backing value for getT and setT; it also stays 0 unless set.
	 */
	private int time;
	
	private String dataConfSbcURL;
	
	/**
	 * 接入码
	 */
	private String pinCode;
	
	/**
	 * 与会者ID
	 */
	private String participantId;
	
	/**
	 * Optional override for the conference ID; getRequestConfId falls back to confId when this is
	 * null or empty.
	 */
	private String requestConfId;
	
	public ConfURLData(int status)
	{
		super(status);
		// Replaces whatever status the parent stored, so the int argument does not survive and
		// every instance starts as REQUEST_SUCCESS.
		this.status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
	}
	
	public ConfURLData(BaseMsg respone)
	{
		super(respone);
		// The parser builds its result through this constructor with a null message and relies on
		// this line for the success status.
		status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
	}

	public boolean isUpgradeNewProcess() {
		return isUpgradeNewProcess;
	}

	public void setUpgradeNewProcess(boolean isUpgradeNewProcess) {
		this.isUpgradeNewProcess = isUpgradeNewProcess;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSiteId() {
		return siteid;
	}

	public void setSiteId(String siteId) {
		this.siteid = siteId;
	}

	/**
	 * @return 获取confId
	 */
	public String getConfId()
	{
		return confId;
	}

	/**
	 * @param 设置confId
	 */
	public void setConfId(String confId)
	{
		this.confId = confId;
	}

	/**
	 * @return 获取confType
	 */
	public String getConfType()
	{
		return conftype;
	}

	/**
	 * @param 设置confType
	 */
	public void setConfType(String confType)
	{
		this.conftype = confType;
	}

	/**
	 * @return 获取attendNum
	 */
	public String getAttendNum()
	{
		return attendNum;
	}

	/**
	 * @param 设置attendNum
	 */
	public void setAttendNum(String attendNum)
	{
		this.attendNum = attendNum;
	}

	/**
	 * @return 获取dataConfUrl
	 */
	public String getDataConfURL()
	{
		return dataConfURL;
	}

	/**
	 * @param 设置dataConfUrl
	 */
	public void setDataConfURL(String dataConfURL, Checker checker)
	{
		// Stores whatever the checker returns, not the raw text; the parser uses this overload for
		// the dataconfurl element.
		this.dataConfURL = checker.check(dataConfURL);
	}
	/**
	 * Stores the value exactly as given, without the checker used by the other overload.
	 */
	public void setDataConfUrl(String dataConfURL){
		this.dataConfURL = dataConfURL;
	}
	/**
	 * @return 获取timestamp
	 */
	public String getTimestamp()
	{
		return timestamp;
	}

	/**
	 * @param 设置timestamp
	 */
	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	/**
	 * @return 获取attendType
	 */
	public String getAttendType()
	{
		return attendType;
	}

	/**
	 * @param 设置attendType
	 */
	public void setAttendType(String attendType)
	{
		this.attendType = attendType;
	}
	

	public String getHostKey() {
		return hostKey;
	}

	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;

	}

	
	
	public String getCmAddress() {
		return cmAddress;
	}

	public void setCmAddress(String cmAddress) {
		this.cmAddress = cmAddress;

	}
	
	
	

	/**
	 * 解析会议数据
	 * 
	 * @param xmlToParse 会议信息XML
	 * @param confIdChecker 数据会议URL校验器
	 * @return 解析结果，失败返回null
	 */
	public static ConfURLData parseDataConfInfo(String xmlToParse, Checker confIdChecker)
	{
		// Null or empty input returns null before any parser is created.
		if (TextUtils.isEmpty(xmlToParse))
		{
			return null;
		}
		
		String xml = null;
		// Only input longer than ten characters is assigned to xml. Shorter text leaves xml null,
		// so the method later returns null at the byte check. For example, "<a>1</a>" (8
		// characters) yields null.
		if (xmlToParse.length() > 10)
        {
			// Strips the CDATA markers as plain text so the wrapped content is parsed as ordinary
			// markup; any "]]>" elsewhere in the text is removed too.
			xml = xmlToParse.replace("<![CDATA[", EMPTY).replace("]]>", EMPTY);
        }
		
		XmlPullParser parser = null;
		try
		{
			parser = XmlPullParserFactory.newInstance().newPullParser();
		}
		catch (XmlPullParserException e)
		{
			Logger.error("eSpaceService", e);
			return null;
		}
		
		// The null argument selects the BaseMsg constructor, because an int parameter cannot take
		// null. The description is then set to empty.
		ConfURLData confInfo = new ConfURLData(null);
		confInfo.setDesc(EMPTY);
		InputStream inStream = null;
		byte[] xmlByte = null;
		try
		{
			if (xml != null)
			{
				// Encodes with the same charset that is later passed to setInput, so non-ASCII
				// element text comes back unchanged.
				xmlByte = xml.getBytes("UTF-8");
			}
			if (null == xmlByte)
			{
				return null;
			}
			inStream = new ByteArrayInputStream(xmlByte);
			parser.setInput(inStream, "UTF-8");
			// Any exception thrown while walking the document drops the partly filled object; the
			// caller gets null, not partial data.
			handle(confIdChecker, parser, confInfo);
		}
		catch (IOException e)
		{
			Logger.error("eSpaceService", e);
			return null;
		}
		catch (XmlPullParserException e)
		{
			Logger.error("eSpaceService", e);
			return null;
		}
		finally
		{
			// Runs on every path, including the early return when there are no bytes.
			Closeables.closeCloseable(inStream);
		}
		
		return confInfo;
	}

	/**
	 * Walks the events until END_DOCUMENT and reads the text of each start tag whose name matches
	 * one of the listed element names. Names are matched case-sensitively ("cmAddress" is camel
	 * case, the rest are lower case) and regardless of nesting depth. Unknown elements are stepped
	 * over. An element that appears twice keeps its last value, because each match overwrites the
	 * field.
	 */
	private static void handle(Checker confIdChecker, XmlPullParser parser, ConfURLData confInfo)
			throws XmlPullParserException, IOException {
		int event = parser.getEventType();
		
		while (XmlPullParser.END_DOCUMENT != event)
		{
			if (XmlPullParser.START_TAG == event)
			{
				if ("id".equals(parser.getName()))
				{
					// nextText leaves the parser on the matching end tag, and the next() at the
					// bottom of the loop moves past it. An element that has child elements makes
					// nextText throw, which ends the whole parse with null.
					confInfo.setConfId(parser.nextText());
				}
				else if ("conftype".equals(parser.getName()))
				{
					confInfo.setConfType(parser.nextText());
				}
				else if ("attendeenum".equals(parser.getName()))
				{
					confInfo.setAttendNum(parser.nextText());
				}
				else if ("dataconfurl".equals(parser.getName()))
				{
					confInfo.setDataConfURL(parser.nextText(), confIdChecker);
				}
				else if ("timestamp".equals(parser.getName()))
				{
					confInfo.setTimestamp(parser.nextText());
				}
				else if ("attendeetype".equals(parser.getName()))
				{
					confInfo.setAttendType(parser.nextText());
				}
				else if ("siteid".equals(parser.getName()))
				{
					confInfo.setSiteId(parser.nextText());
				}
				else if ("token".equals(parser.getName()))
				{
					confInfo.setToken(parser.nextText());
				}
				else if ("hostkey".equals(parser.getName()))
				{
					confInfo.setHostKey(parser.nextText());
				}
				else if ("cmAddress".equals(parser.getName()))
				{
					confInfo.setCmAddress(parser.nextText());
				}
			}
			event = parser.next();
		}
	}

	
	
	@Override
	public String toString() {
		// Leaves out token, hostKey, pinCode, participantId, requestConfId, mode, time and
		// dataConfSbcURL.
		return "ConfURLData [confId=" + confId + ", conftype=" + conftype
				+ ", attendNum=" + attendNum + ", dataConfURL="
				+ dataConfURL + ", timestamp=" + timestamp
				+ ", siteid=" + siteid + ", attendType=" + attendType
				+ ", cmAddress=" + cmAddress
				+ ", isUpgradeNewProcess=" + isUpgradeNewProcess + "]";
	}

	/**
	 * 获取会议服务器的URL信息处理
	 * 
	 * @param confURLData
	 */
	public static void handlerConfURL(ConfURLData confURLData)
	{
		
		// A null argument sends no broadcast at all.
		if ( confURLData != null )
		{
			String action = "com.huawei.espace.service.conf_url";
			Intent intent = new Intent();
			intent.setAction(action);
			// The result code is always 1 on this path; receivers read the object itself under the
			// "data" key.
			intent.putExtra("result", 1);
			intent.putExtra("data", confURLData);
			Dispatcher.postLocBroadcast(intent);
		}
	}

	public int getM() {
		return mode;
	}

	public void setM(int mode) {
		this.mode = mode;
	}

	public int getT() {
		return time;
	}

	public void setT(int time) {
		this.time = time;
	}

	public String getDataConfSbcURL() {
		return dataConfSbcURL;
	}

	public void setDataConfSbcURL(String dataConfSbcURL) {
		this.dataConfSbcURL = dataConfSbcURL;
	}

	/**
	 * @return 获取pinCode
	 */
	public String getPinCode() {
		return pinCode;
	}

	/**
	 * @param pinCode 待设置的pinCode
	 */
	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	/**
	 * @return 获取participantId
	 */
	public String getParticipantId() {
		return participantId;
	}

	/**
	 * @param participantId 待设置的participantId
	 */
	public void setParticipantId(String participantId) {
		this.participantId = participantId;
	}

	/**
	 * @return 获取requestConfId
	 */
	public String getRequestConfId() {
		// Example: with requestConfId "" and confId "123", the result is "123"; with requestConfId
		// "9", the result is "9".
		if (TextUtils.isEmpty(requestConfId))
		{
			return confId;
		}
		return requestConfId;
	}

	/**
	 * @param requestConfId 待设置的requestConfId
	 */
	public void setRequestConfId(String requestConfId) {
		this.requestConfId = requestConfId;
	}

}
