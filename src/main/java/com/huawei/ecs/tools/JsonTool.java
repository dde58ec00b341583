/*
 * Converts MIP messages between JSON and XML by decoding the input into a BaseMsg and re-encoding
 * it, and adds a command-line entry point. JSON input picks its message class through
 * JsonInStream.createObject. XML input instead needs a message type and command code, from which
 * MsgFactory creates the object. Each conversion returns null when creation or decoding fails, and
 * logs any exception.
 */
package com.huawei.ecs.tools;

import com.huawei.ecs.mip.Version;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.MsgAll;
import com.huawei.ecs.mip.common.MsgFactory;
import com.huawei.ecs.mip.common.MsgId;
import com.huawei.ecs.mip.common.MsgType;
import com.huawei.ecs.mtk.base.FileInStream;
import com.huawei.ecs.mtk.base.FileOutStream;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonObject;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.log.SimpleLogger;
import com.huawei.ecs.mtk.xml.XmlInputStream;

public class JsonTool
{
	public static BaseMsg createMsgFromJson(String json)
	{
	    try
	    {
	    	JsonInStream jis = new JsonInStream(json);
	    	BaseMsg msg = (BaseMsg)jis.createObject();
	    	if (msg != null)
	    	{
	    		// A false result from decodeAll is treated like a failure, and the method returns
	    		// null.
	    		boolean success = msg.decodeAll(jis);
	    		if (success)
	    		{
	    			return msg;
	    		}
	    	}
	    }
	    catch (Exception e)
	    {
	        Logger.beginError().p(e).end();
	    }
	    
	    return null;
	}

	public static BaseMsg createMsgFromXml(String xml, MsgType msgType, CmdCode cmdCode)
	{
		try
		{
			XmlInputStream xis = new XmlInputStream(xml);
			MsgId msgId = new MsgId(msgType, cmdCode);
			// When the factory returns null for this id, nothing is decoded and the method returns
			// null.
			BaseMsg msg = MsgFactory.createObject(msgId);
			if (msg != null)
			{
			    boolean success = msg.decodeAll(xis);
			    if (success)
			    {
			        return msg;
			    }
			}
		}
		catch (Exception e)
		{
			Logger.beginError().p(e).end();
		}
	
		return null;
	}
	
	public static String json2xml(String json) 
	{
		BaseMsg msg = createMsgFromJson(json);
		return (msg == null) ? null : msg.toXml();
	}
	
	public static String xml2jsonString(String xml, MsgType msgType, CmdCode cmdCode)
	{
		BaseMsg msg = createMsgFromXml(xml, msgType, cmdCode);
		return (msg == null) ? null : msg.toJson();
	}
	
	public static JsonObject xml2jsonObject(String xml, MsgType msgType, CmdCode cmdCode)
	{
		BaseMsg msg =createMsgFromXml(xml, msgType, cmdCode);
		if (msg == null)
		{
			return null;
		}
		// Encodes into an in-memory JSON stream and returns its object form instead of text.
		JsonOutStream jos = new JsonOutStream(0, 0);
		msg.encodeAll(jos);
		return jos.object();
	}
    
    public static void main(String[] args)
    {
        // The version banner is logged before the logger is replaced with a SimpleLogger.
        Logger.begin().p("\n").p(Version.copyright()).end(); //$NON-NLS-1$
        Logger.setLogger(new SimpleLogger());
        if (args.length < 1)
        {
            Logger.begin()
            	.p("JsonTool <maa-sample-json-filename>")
            	.end();
            Logger.close();
            return;
        }

        // Messages are registered with the factory before any object is created from JSON.
        MsgAll.registerMessages();
        String jsonFileName = args[0];
        // With "test" as the second argument, the file is read as JSON input, decoded and printed
        // as formatted JSON instead of being written.
        if (args.length > 1 && args[1].equals("test"))
        {
        	FileInStream fis = new FileInStream(jsonFileName);
        	String jsonText = fis.readAll();
        	JsonInStream jis = JsonInStream.parse(jsonText);
        	Logger.begin().p("jis = \n").p(jis).end();
        	BaseObj objs = (BaseObj)jis.createObject();
        	objs.decodeAll(jis);
        	Logger.begin().p("objs = \n").p(objs.toFormattedJson()).end();
        	fis.close();
        	Logger.close();
        	return;
        }
        
        // By default the named file is an output, and the factory's JSON dump is written into it.
        FileOutStream fos = new FileOutStream(jsonFileName, false);
        MsgFactory.instance().dumpJson(fos);
        fos.close();
        Logger.close();
    }
}
