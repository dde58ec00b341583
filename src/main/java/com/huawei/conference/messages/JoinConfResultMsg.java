/*
 * Reads the join-conference result from XML and records whether it signals success. The
 * constructor walks the document with XmlPullParser and sets isJoinConfSucceed when a result
 * element's text equals 0. Parsing happens only in the constructor.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 
 * 加入会议返回结果
 *   
 */
public class JoinConfResultMsg extends BaseEConfMessage {

	private boolean isJoinConfSucceed = false;
	/**
	 * The result text that counts as success; the match is exact, so " 0" or "00" does not count.
	 */
	private String strJoinConfSucceed = "0";
	private int result;


	/**
	 * Same loop as ChatMsg: the loop moves forward after every event, and result is never
	 * filled from the XML.
	 */
	public JoinConfResultMsg(String message) throws XmlPullParserException, IOException {
		super();
		XmlPullParser xmlPullParser = Xml.newPullParser();
		InputStream is = new ByteArrayInputStream(message.getBytes());
		xmlPullParser.setInput(is,"UTF-8");
		int eventType = xmlPullParser.next();
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_DOCUMENT:
				break;
			case XmlPullParser.START_TAG:
				String name = xmlPullParser.getName();
				// The && keeps nextText from being called on any element other than result; one
				// matching result sets the flag, and nothing sets it back to false.
				if(name.equals("result") && strJoinConfSucceed.equals(xmlPullParser.nextText())){
					isJoinConfSucceed = true;
				}
				break;
			}
			eventType = xmlPullParser.next();
		}
	}
	
	public boolean isJoinConfSucceed(){
		return this.isJoinConfSucceed;
	}


    public int getResult() {
        return result;
    }


    public void setResult(int result) {
        this.result = result;
    }
}
