/*
 * Reads a user video frame notification from an XML string, keeping the user's numeric node ID,
 * data length and timestamp. The constructor parses everything in one pull-parser pass. The frame
 * data element is recognised but never stored, so pBitMapData stays null unless setpBitMapData is
 * called.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserVideoBMPMsg extends BaseEConfMessage {
	private long userNodeID;  
    private String pBitMapData;  
    private int nDataLen;
    /**
     * Parsed with Long.parseLong, so the value must be whole-number text.
     */
    private long timestamp;//时间戳
    

  
    public UserVideoBMPMsg(String messageText) throws XmlPullParserException,IOException {
		    // 获取XmlPullParser的实例  
		    XmlPullParser xmlPullParser = Xml.newPullParser();  
		    InputStream is = new ByteArrayInputStream(messageText.getBytes());  
		    
		    // 设置输入流  
		    xmlPullParser.setInput(is, "UTF-8");  
		  
		    // 获得事件类型  
		    int eventType = xmlPullParser.next();  
		    while (eventType != XmlPullParser.END_DOCUMENT) {  
		        // 开始元素事件  
		        if (eventType == XmlPullParser.START_TAG) {  
		                String nodeName = xmlPullParser.getName();  
		                
		                // pBitMapData is left out of this list, unlike in SharedInfoMsg, so its
		                // content is not read with nextText(). The loop steps through it with
		                // next(), and any text events inside it are ignored.
		                String value = (nodeName.equals("userNodeID") || nodeName.equals("nDataLen") || nodeName.equals("timestamp")) ? xmlPullParser.nextText() : null;
		                if(nodeName.equals("userNodeID")){
		                	// A non-numeric node ID throws NumberFormatException out of the
		                	// constructor, and no message object is built.
		                	this.setUserNodeID(Long.parseLong(value));		                	
		                }else if(nodeName.equals("pBitMapData")){
		                	// 位图数据不保存
		                }else if(nodeName.equals("nDataLen")){
		                	// The length is stored as sent and is not checked against any frame
		                	// data, because none is kept.
		                	this.setnDataLen(Integer.parseInt(value));		   		            
		               }else if(nodeName.equals("timestamp")){
		            	    this.setTimestamp(Long.parseLong(value));
		               }
		        }  
		        //XmlPullParser的下一次事件  
		        eventType = xmlPullParser.next();  
		    }  
	}

	public long getUserNodeID() {
		return userNodeID;
	}

	public void setUserNodeID(long userNodeID) {
		this.userNodeID = userNodeID;
	}

	public String getpBitMapData() {
		return pBitMapData;
	}

	public void setpBitMapData(String pBitMapData) {
		this.pBitMapData = pBitMapData;
	}

	public int getnDataLen() {
		return nDataLen;
	}

	public void setnDataLen(int nDataLen) {
		this.nDataLen = nDataLen;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	
}
