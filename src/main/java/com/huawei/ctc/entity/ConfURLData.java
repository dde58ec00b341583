/*
 * Parses a conference-info XML string into a ConfURLData through the static paserDataConfInfo. It
 * strips CDATA markers, walks the text with an XmlPullParser and copies each known element into
 * its matching field. Invalid or too-short input, or any setup or parse failure, gives null
 * instead of an exception. main runs the parser on a sample string.
 */
package com.huawei.ctc.entity;

import android.util.Log;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.data.BaseResponseData;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mtk.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>
 * 会议信息对象
 * </p>
 */
public class ConfURLData extends BaseResponseData{

    private static final long serialVersionUID = 7802469525901236782L;
   
    private String confId;   
    private String conftype;
    private String attendNum;
    private String dataConfURL;
    private String timestamp;
    private String token;
    private String siteid; 
    /**
     * No XML tag maps to this field, so the parser never fills it. An attendeetype element in the
     * input is skipped.
     */
    private String attendType;
    private String hostKey;// 主持人key
    
    public ConfURLData(BaseMsg msg) {
        super(msg);
        // Every instance, including those built by the parser with a null message, is forced to
        // REQUEST_SUCCESS.
        this.status = ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS;
        
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
	
    public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	
	
	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public String getConftype() {
		return conftype;
	}

	public void setConftype(String conftype) {
		this.conftype = conftype;
	}
	
	public String getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(String attendNum) {
        this.attendNum = attendNum;
    }

    public String getDataConfURL() {
        return dataConfURL;
    }

    public void setDataConfURL(String dataConfURL) {
        this.dataConfURL = dataConfURL;
    }
    
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
    public String getAttendType() {
		return attendType;
	}

	public void setAttendType(String attendType) {
		this.attendType = attendType;
	}
	
	public String getHostKey() {
		return hostKey;
	}

	public void setHostKey(String hostKey) {
		this.hostKey = hostKey;
	}

	/**
	 * Returns null for null or empty input, for input of 10 characters or fewer, when no parser
	 * can be created, or on any parse error. Otherwise it returns an object holding whichever of
	 * id, conftype, attendeenum, dataconfurl, timestamp, siteid, token and hostkey appeared.
	 */
	public static ConfURLData paserDataConfInfo(String dataConfInfo) {
		if (dataConfInfo == null || "".equals(dataConfInfo)) {
        	return null;
        }

        String confInfoBody = null;
        // Input of 10 characters or fewer leaves confInfoBody null, and the method then ends with
        // null. For example, "<id>1</id>" is exactly 10 characters. Longer text loses both full
        // and partial CDATA markers, so "<![CDATA[<id>7</id>]]>" becomes "<id>7</id>".
        if (dataConfInfo != null && dataConfInfo.length() > 10) {
            // 去掉CDATA包装
            confInfoBody = dataConfInfo.replace("<![CDATA[", "").replace("]]>", "")
                    .replace("![CDATA[", "").replace("]]", "");
            
        }
        
       
		// Setup failures print the stack trace and return null rather than throwing to the caller.
		XmlPullParserFactory factory = null;
		try {
			factory = XmlPullParserFactory.newInstance();
		} catch (XmlPullParserException e1) {
			e1.printStackTrace();
			return null;
		}
		 XmlPullParser parser = null;
			try {
				parser = factory.newPullParser();
			} catch (XmlPullParserException e1) {
				e1.printStackTrace();
				return null;
			}
						
		
		// Starts with a null message and an empty description. Each recognized tag below
		// overwrites one field, and unlisted tags are skipped.
		ConfURLData confInfo = new ConfURLData(null);
		confInfo.setDesc("");
		
		byte msg[] = null;
        if (confInfoBody != null) {
            msg = confInfoBody.getBytes();
        }
        if (msg != null) {
            // The full text is logged only when debug logging is enabled for that tag.
            if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
                Logger.beginDebug("eSpaceService").p(new String(msg));
            }

            ByteArrayInputStream bai = new ByteArrayInputStream(msg);
            try {                	
                parser.setInput(bai, "UTF-8");
                int eventType = parser.getEventType();
                // Only start tags are examined. nextText reads the element's text content, so an
                // element with child tags makes it throw and ends in the catch below.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                    	
                    	 // Names match exactly and are case-sensitive. If a tag repeats, the later
                    	 // value overwrites the earlier one.
                    	 if(parser.getName().equals("id"))
                    	 {                              
                    		 String confID = parser.nextText();
                    		 confInfo.setConfId(confID);
                    	 }else if(parser.getName().equals("conftype"))
                                  	 {
                                  		 String conf_type = parser.nextText();
                                  		 confInfo.setConftype(conf_type);
                                  	 }else if (parser.getName().equals("attendeenum"))
                                          {
                                        	 String attendee_num = parser.nextText();
                                        	 confInfo.setAttendNum(attendee_num);
                                          }else if(parser.getName().equals("dataconfurl"))
                                             {
                                            	 String data_conf_url = parser.nextText();
                                            	 confInfo.setDataConfURL(data_conf_url);
                                             }else if (parser.getName().equals("timestamp"))
                                            	 {
                                            		 String timestamp = parser.nextText();
                                            		 confInfo.setTimestamp(timestamp);
                                            	 }else if (parser.getName().equals("siteid"))
                                            		 { 
                                            			 String siteid = parser.nextText();
                                            			 confInfo.setSiteid(siteid);                                            			
                                            		 }else if (parser.getName().equals("token"))
                                            		 {
                                            			String token = parser.nextText();
                                            			confInfo.setToken(token);
                                            		 }else if (parser.getName().equals("hostkey"))
                                            			 {
                                            				 String hostKey = parser.nextText();
                                            				 confInfo.setHostKey(hostKey);
                                            			 }
                                             }
                    // After nextText the parser sits on the matching end tag, and this call moves
                    // past it.
                    eventType=parser.next();
                }
            } catch (Exception e) {
                // Any failure discards the partly filled object, so the caller gets null after the
                // error is logged.
                confInfo = null;
                Logger.beginError("eSpaceService").p(e).end();
            } finally {
            	  // Sits in finally so the stream is closed on both the success path and the error
            	  // path.
            	  if (bai != null)
                  	try {
          				bai.close();
          			} catch (IOException e) {
          				e.printStackTrace();
          			}
            }
            return confInfo;
        }		
		// Reached only when confInfoBody was null, that is, input of 10 characters or fewer.
		return null;
		
	}

	@Override
	public String toString() {
		return "ConfURLData [confId=" + confId + ", conftype=" + conftype
				+ ", attendNum=" + attendNum + ", dataConfURL=" + dataConfURL
				+ ", timestamp=" + timestamp + ", token=" + token + ", siteid="
				+ siteid + ", attendType=" + attendType + ", hostKey="
				+ hostKey + "]";
	}
	
	
	
	 public static void main(String[] args) {
		 // The sample has no CDATA wrapper and no hostkey tag. It also includes attendeetype,
		 // which the parser does not map.
		 String inputString=" <id>sip:confas02000014107@vendor.example</id>"+
		 	 "<conftype>1110</conftype>"+
		 	 "<attendeenum>sip:100001@customer.example</attendeenum>"+
                              	    "<attendeetype>1</attendeetype>"+
                                            	"<dataconfurl>10.166.46.68</dataconfurl>"+
                                           	  "<token>12345</token>"+
                                              	"<timestamp>20111217065025</timestamp>"+
                                               "<siteid>CN10</siteid>";
		 
		ConfURLData data = paserDataConfInfo(inputString);
		System.out.println(data.toString());
	}
}
