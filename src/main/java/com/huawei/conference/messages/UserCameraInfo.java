/*
 * Reads one user's camera details from an XML string: a numeric node ID, the reported camera
 * count, and the text of every cameraName element. The constructor does all the parsing in one
 * pass with a pull parser. Camera names are appended in the order they occur in the document.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserCameraInfo extends BaseEConfMessage{

	private long userNodeID;
	private int actualCameraNum;
	/**
	 * Can hold duplicates and empty strings, since every cameraName element is added as read.
	 */
	private ArrayList<String> cameraNames;
	
	public UserCameraInfo(String messageText) throws XmlPullParserException,IOException {
		// Must be created before the loop because cameraName tags add to it. A message with no
		// cameraName tags leaves it empty rather than null.
		cameraNames = new ArrayList<String>();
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
		                
		                // nextText() requires a text-only element, so it is only read for the
		                // known field tags and wrapper elements are passed over.
		                String value = (nodeName.equals("userNodeID") || nodeName.equals("actualCameraNum")
		                		|| nodeName.equals("cameraName")) ? xmlPullParser.nextText() : null;
		                if(nodeName.equals("userNodeID")){
		                	// Long.parseLong throws NumberFormatException on empty or non-numeric
		                	// text, and that exception escapes the constructor.
		                	this.setUserNodeID(Long.parseLong(value));		                	
		                }else if(nodeName.equals("actualCameraNum")){
		                	// The count is stored exactly as sent and is never compared with
		                	// cameraNames.size(). Three names with an actualCameraNum of 2 keep
		                	// both values.
		                	this.setActualCameraNum(Integer.parseInt(value));		   		            
		               }else if(nodeName.equals("cameraName")){
		            	    cameraNames.add(value);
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

	public int getActualCameraNum() {
		return actualCameraNum;
	}

	public void setActualCameraNum(int actualCameraNum) {
		this.actualCameraNum = actualCameraNum;
	}

	public ArrayList<String> getCameraNames() {
		return cameraNames;
	}

	/**
	 * Replaces the list built by the constructor, and getCameraNames then returns whatever list
	 * was passed here.
	 */
	public void setCameraNames(ArrayList<String> cameraNames) {
		this.cameraNames = cameraNames;
	}
}
