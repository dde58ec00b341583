/*
 * Holds a document id and a page id and turns them into a version-1 DocShareCommand XML message.
 * toXml logs that message at debug level and then returns it. The setters let a caller change
 * either id between calls.
 */
package com.huawei.meeting.message;

import com.huawei.ecs.mtk.log.Logger;

public class SetCurrentPageMsg
{
    private int nDocID;
    private int nPageID;

    public SetCurrentPageMsg(int nDocID, int nPageID)
    {
        this.nDocID = nDocID;
        this.nPageID = nPageID;
    }


    /**
     * Both ids are appended as decimal text, so doc 3 and page 7 give
     * <docid>3</docid><pageid>7</pageid>.
     */
    public String toXml()
    {
        StringBuffer bufXML = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bufXML.append("<MSG type = \"DocShareCommand\">");
        
        bufXML.append("<version>").append(1).append("</version>");
        bufXML.append("<docid>").append(nDocID).append("</docid>");	
        bufXML.append("<pageid>").append(nPageID).append("</pageid>");
        bufXML.append("</MSG>");
        
        Logger.beginDebug("eSpaceService").p(bufXML).end();
        
        return bufXML.toString();
    }


	public int getnDocID()
	{
		return nDocID;
	}


	public void setnDocID(int nDocID)
	{
		this.nDocID = nDocID;
	}


	public int getnPageID()
	{
		return nPageID;
	}


	public void setnPageID(int nPageID)
	{
		this.nPageID = nPageID;
	}
}
