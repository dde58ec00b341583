/*
 * Turns a shared-content notification XML string into flag, module, page, title and data-length
 * values, reading the whole document once with a pull parser inside the constructor. Each start
 * tag whose name matches one of the six field names has its text read. The matching setter then
 * stores it, and any other tag is passed over. The pBitMapData element's text is read but not
 * kept, so pBitMapData stays null unless setpBitMapData is called. Fields whose tag is absent keep
 * their defaults, 0 or null.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SharedInfoMsg extends BaseEConfMessage {

	private int flag;
	private int module;
	private int page;
	private String title;
	private String pBitMapData;
	private int nDataLen;

	public SharedInfoMsg(String messageText) throws XmlPullParserException,IOException {
		    // 获取XmlPullParser的实例  
		    XmlPullParser xmlPullParser = Xml.newPullParser();  
		    // The string is wrapped as a byte stream because setInput here takes an InputStream
		    // with a named encoding.
		    InputStream is = new ByteArrayInputStream(messageText.getBytes());  
		    
		    // 设置输入流  
		    xmlPullParser.setInput(is, "UTF-8");  
		  
		    // 获得事件类型  
		    int eventType = xmlPullParser.next();  
		    while (eventType != XmlPullParser.END_DOCUMENT) {  
		        // 开始元素事件  
		        if (eventType == XmlPullParser.START_TAG) {  
		                String nodeName = xmlPullParser.getName();  
		                
		                // nextText() is only called for these names because it needs a text-only
		                // element. It leaves the parser on that element's end tag, so the
		                // following next() moves past the whole field. For any other tag value is
		                // null, and no branch below reads it.
		                String value = Arrays.asList("flag", "module", "page", "title", "pBitMapData", "nDataLen")
		                		.contains(nodeName) ? xmlPullParser.nextText() : null;   
		                if(nodeName.equals("flag")){
		                	// Integer.parseInt throws an unchecked NumberFormatException on empty
		                	// or non-numeric text, such as "" or "1a". That exception escapes the
		                	// constructor, so no message object is built.
		                	this.setFlag(Integer.parseInt(value));		                	
		                }else if(nodeName.equals("module")){
		                	this.setModule(Integer.parseInt(value));		                	
		                }else if (nodeName.equals("page")){
		                	this.setPage(Integer.parseInt(value));		                	
		                }else if (nodeName.equals("title")){
		                	this.setTitle(value);		                	
		                }else if (nodeName.equals("pBitMapData")){
		                	// 位图数据不保存
		                }else if (nodeName.equals("nDataLen")){
		                	this.setnDataLen(Integer.parseInt(value));		                	
		                }
		        }  
		        //XmlPullParser的下一次事件  
		        eventType = xmlPullParser.next();  
		    }  
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getModule() {
		return module;
	}

	public void setModule(int module) {
		this.module = module;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

}
