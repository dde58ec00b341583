/*
 * Wraps the native video-wizard entry points in a lazily created singleton. Each videoWiz method
 * builds an XML MSG string with a type attribute, version 1 and one element per argument, then
 * passes it to confWizHandleMsg with a numeric message id. The ids are the literals 218 to 221 and
 * 223, which match the VIDEO_OPER_WIZ codes in ConfOper. Each method returns the native int
 * unchanged, and videoWizRelease simply forwards to confWizRelease.
 */
package com.huawei.meeting;

public class ConfPrew {
	private ConfPrew() {}

	private static ConfPrew instance;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances. With the private
	 * constructor, this method is the only way to get an instance.
	 */
	public static synchronized ConfPrew getInstance() {
		if (instance == null) {
			instance = new ConfPrew();
		}
		return instance;
	}

    public native int confWizRelease();

    public int videoWizRelease() {
        return confWizRelease();
    }

    public native int confWizHandleMsg(int msgId, String msg);

    ///开启采集
    public int videoWizStartcapture(int deviceId, int xResoltion, int yResoltion, int nFrameRate, int wndIndex)
    {
        // For example, deviceId 0, 640 by 480 at 15 frames in window 1 gives
        // ...<deviceid>0</deviceid><xResolution>640</xResolution><yResolution>480</yResolution><nFrameRate>15</nFrameRate><wndindex>1</wndindex><nBitRate>0</nBitRate><nRawtype>0</nRawtype></MSG>.
        // Every argument is an integer, so plain concatenation needs no XML escaping.
        int	msgId = 218;  // VIDEO_OPER_WIZ_START_CAPTURE
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Video_Wiz_Start_Capture\"><version>1</version>";
        xmlStr += "<deviceid>" +deviceId +"</deviceid>";
        xmlStr += "<xResolution>" + xResoltion + "</xResolution>";
        xmlStr += "<yResolution>" + yResoltion + "</yResolution>";
        xmlStr += "<nFrameRate>" +nFrameRate + "</nFrameRate>";
        xmlStr += "<wndindex>" + wndIndex + "</wndindex>";

        xmlStr += "<nBitRate>" + 0 + "</nBitRate>";      ///目前都填0
        xmlStr += "<nRawtype>"+ 0 + "</nRawtype></MSG>"; //目前都填0

        return  confWizHandleMsg(msgId, xmlStr);
    }

    public int  videoWizCloseCapture(int deviceId)
    {
        int msgId = 219;  //VIDEO_OPER_WIZ_CLOSE_CAPTURE
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Video_Wiz_Close_Capture\"><version>1</version>";
        xmlStr += "<deviceid>" +deviceId +"</deviceid></MSG>";

        return  confWizHandleMsg(msgId, xmlStr);
    }

    public int videoWizStartRender(int deviceId, int wndIndex)
    {
        int msgId = 220; //VIDEO_OPER_WIZ_START_RENDER
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Video_Wiz_Start_Render\"><version>1</version>";
        xmlStr += "<deviceid>" +deviceId +"</deviceid>";
        xmlStr += "<wndindex>" + wndIndex + "</wndindex></MSG>";

        return  confWizHandleMsg(msgId, xmlStr);
    }

    public int  videoWizCloseRender(int deviceId, int wndIndex)
    {
        // Sends the same deviceid and wndindex fields as videoWizStartRender; only the message id
        // and the MSG type differ.
        int msgId = 221;   //VIDEO_OPER_WIZ_CLOSE_RENDER
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Video_Wiz_Close_Render\"><version>1</version>";
        xmlStr += "<deviceid>" +deviceId +"</deviceid>";
        xmlStr += "<wndindex>" + wndIndex + "</wndindex></MSG>";

        return  confWizHandleMsg(msgId, xmlStr);
    }

    public int videoWizSetCaptureParam(long captureId, int xresoltion, int yresoltion, int framerate, int rawType)
    {
        // Unlike start capture, this sends the caller's rawType instead of 0, fills deviceid from
        // a long captureId, and writes no wndindex or nBitRate element.
        int msgId = 223;  //VIDEO_OPER_WIZ_CAPTURE_PARAM
        String xmlStr = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><MSG type = \"Video_SetCaptureParam\"><version>1</version>";
        xmlStr += "<deviceid>" + captureId + "</deviceid>";
        xmlStr += "<xResolution>" + xresoltion + "</xResolution>";
        xmlStr += "<yResolution>" + yresoltion + "</yResolution>";
        xmlStr += "<nFrameRate>" + framerate + "</nFrameRate>";

        xmlStr += "<nRawtype>"+ rawType + "</nRawtype></MSG>";

        return  confWizHandleMsg(msgId, xmlStr);
    }

}
