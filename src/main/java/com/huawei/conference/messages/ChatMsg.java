/*
 * Parses an incoming chat message from XML into sender, receiver, content, length and time fields.
 * The constructor runs an XmlPullParser over the message bytes. For each start tag named after one
 * of the seven fields, it reads the element text and hands it to the matching setter. Other tags
 * are skipped, and fields whose tags are missing keep their defaults, 0 for the ints and null for
 * the strings. Parsing happens once, in the constructor; the getters and setters only touch the
 * fields.
 */
package com.huawei.conference.messages;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChatMsg extends BaseEConfMessage {

    private int senderNodeID;
    
    private String senderName;
    
    private int recieverNodeID;
    
    private String recieverName;
    
    private String chatContent;
    
    private int chatLen;
    
    private String time;
    
    /**
     * Throws XmlPullParserException on malformed XML and IOException from the stream; a null
     * message throws NullPointerException at getBytes.
     */
    public ChatMsg(String message) throws XmlPullParserException, IOException{
        super();
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // getBytes uses the platform default charset while the parser is told UTF-8; on Android
        // the default is UTF-8, so the two agree there.
        InputStream is = new ByteArrayInputStream(message.getBytes());
        xmlPullParser.setInput(is, "UTF-8");
        int eventType = xmlPullParser.next();
        // The loop advances after every event, END_TAG and TEXT between elements included.
        while( eventType != XmlPullParser.END_DOCUMENT ) {
            switch( eventType ) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = xmlPullParser.getName();
                    // nextText reads the element's text and moves to its end tag, so it is only read
                    // for the known field tags and a wrapper element is passed over.
                    String value = Arrays.asList("senderNodeID", "senderName", "recieverNodeID", "recieverName",
                            "chatContent", "chatLen", "time").contains(name) ? xmlPullParser.nextText() : null;
                    // The three numeric tags go through Integer.parseInt, so an empty or
                    // non-numeric value throws NumberFormatException out of the constructor; if a
                    // tag repeats, the last one wins.
                    if(name.equals("senderNodeID")){
                        setSendNodeID(Integer.parseInt(value));
                    }else if(name.equals("senderName")){
                        setSenderName(value);
                    }else if(name.equals("recieverNodeID")){
                        setRecieverNodeID(Integer.parseInt(value));
                    }else if(name.equals("recieverName")){
                        setRecieverName(value);
                    }else if(name.equals("chatContent")){
                        setChatContent(value);
                    }else if(name.equals("chatLen")){
                        setChatLen(Integer.parseInt(value));
                    }else if(name.equals("time")){
                        setTime(value);
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    public int getSendNodeID() {
        return senderNodeID;
    }

    public void setSendNodeID(int sendNodeID) {
        this.senderNodeID = sendNodeID;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getRecieverNodeID() {
        return recieverNodeID;
    }

    public void setRecieverNodeID(int recieverNodeID) {
        this.recieverNodeID = recieverNodeID;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getChatContent() {
        return chatContent;
    }

    public void setChatContent(String chatContent) {
        this.chatContent = chatContent;
    }

    public int getChatLen() {
        return chatLen;
    }

    public void setChatLen(int chatLen) {
        this.chatLen = chatLen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
    
}
