/*
 * Parses an XML camera description once, in the constructor, into a camera count and per-camera
 * entries keyed by their index attribute, then answers orientation lookups from that map. A
 * capturer-list element gives the count through its num attribute, and each capturer element adds
 * or replaces one entry. getCameraOrientation uses a parsed orientation when one was given and
 * fixed defaults otherwise. Empty input leaves a count of 0 and an empty map, and a parse error
 * keeps whatever was read before it.
 */
package com.huawei.espace.data;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.utils.StringUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VideoInfo {

    private static final String CAPTURER_LIST = "capturer-list";
    private static final String CAPTURER = "capturer";
    private static final String NUM = "num";
    private static final String INDEX = "index";
    private static final String ORIENTATION = "orientation";

    /**
     * Stays 0 unless a capturer-list num attribute is parsed.
     */
    private int cameraNums;
    /**
     * Keyed by CameraInformation.facing; a later capturer with the same index replaces the earlier
     * one.
     */
    private Map<Integer, CameraInformation> cameraInfo = new HashMap
            <Integer, CameraInformation>();

    /**
     * @param xml camera capability description
     */
    public VideoInfo(String xml) {
        parseParam(xml);
    }

    public int getCameraNums() {
        return cameraNums;
    }

    /**
     * Return the direction of the camera.(including transformation information.)
     * @param cameraId
     * @return orientation in degrees
     */
    public int getCameraOrientation(int cameraId) {
        CameraInformation ci = cameraInfo.get(cameraId);
        int orientation = -1;
        if (null != ci) {
            orientation = ci.orientation;
        }

        // An entry without an orientation attribute keeps -1, and a missing entry leaves the -1
        // set above, so both fall back, while an explicit 0 is kept. Example: capturer index="1"
        // with no orientation yields -1 here, then 270.
        if (orientation < 0) {
            orientation = getDefaultOrientation(cameraId);
        }

        return orientation;
    }

    private int getDefaultOrientation(int cameraId) {
        // Back-facing
        if (cameraId == 0) {
            return 90;
        }
        if (cameraId == 1) {
            return 270;
        }

        // Any camera id other than 0 or 1 gets 0.
        return 0;
    }

    private void parseParam(String xml) {
        if (StringUtil.isStringEmpty(xml)) {
            return;
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    int count;
                    int i;
                    // Element names are matched exactly, as is num; the index and orientation
                    // attribute names below are matched ignoring case.
                    if (CAPTURER_LIST.equals(parser.getName())) {
                        count = parser.getAttributeCount();
                        for (i = 0; i < count; i++) {
                            if (NUM.equals(parser.getAttributeName(i))) {
                                // A non-numeric value throws NumberFormatException. That exception
                                // is caught below and ends the parsing.
                                cameraNums = Integer.parseInt(parser.getAttributeValue(i));
                            }
                        }
                    }

                    if (CAPTURER.equals(parser.getName())) {
                        CameraInformation information = new CameraInformation();
                        information.name = parser.getText();
                        count = parser.getAttributeCount();
                        for (i = 0; i < count; i++) {
                            if (INDEX.equalsIgnoreCase(parser.getAttributeName(i))) {
                                information.facing = Integer.parseInt(parser.getAttributeValue(i));
                            }

                            if (ORIENTATION.equalsIgnoreCase(parser.getAttributeName(i))) {
                                information.orientation = Integer.parseInt(parser.getAttributeValue(i));
                            }
                        }

                        // A capturer without an index attribute keeps facing 0 and is stored under
                        // key 0.
                        cameraInfo.put(information.facing, information);
                        Logger.debug("eSpaceApp", "cameraInfo||name="
                                + information.name + "|facing=" + information.facing + "|orientation=" + information.orientation);
                    }
                }
                eventType = parser.next();
            }
        }
        catch (XmlPullParserException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        catch (IOException e) {
            Logger.error("eSpaceApp", e.toString());
        }
        catch (NumberFormatException e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }

    public static class CameraInformation {
        String name;
        int facing;
        /**
         * -1 marks that no orientation attribute was read, which getCameraOrientation treats as
         * absent.
         */
        int orientation = -1;
    }
}
