/*
 * Records per-camera details and video codec capabilities, and answers camera orientation and
 * H.264 hardware-codec queries. The constructor fills cameraInfo from the device list, keyed by
 * each device's index, and then calls parseParam. parseParam walks an XML string with a pull
 * parser and hands each start tag to parserCameraInfo and parserCodec. Capturer tags add or
 * replace cameraInfo entries by their index attribute, and codec tags add codecInfo entries keyed
 * by their element text. getCameraOrientation reads cameraInfo and falls back to a fixed angle per
 * facing, and isH264HardAbility reads codecInfo. Both maps are plain fields with no locking.
 */
package com.huawei.espace.data;

import android.hardware.Camera;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.ecs.mtk.log.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import object.TupDevice;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VideoHardwareInfo {
    private static final String ORIENTATION = "orientation";
    private static final String INDEX = "index";
    private static final String CAPTURER = "capturer";
    private static final String HARD_CODEC = "hardcodec";
    private static final String CODEC_PT = "pt";
    private static final String CODEC = "codec";
    public static final String H264 = "H264";
    public static final String H263 = "H263";
    
    /**
     * Keyed by facing, which for entries built in the constructor is the device index; a later put
     * with the same key replaces the entry.
     */
    private SparseArray<CameraInformation> cameraInfo 
        = new SparseArray<CameraInformation>();
    /**
     * Keyed by the codec element's text, so a lookup such as H264 must match that text exactly,
     * case included.
     */
    private Map<String, Codec> codecInfo 
        = new HashMap<String, VideoHardwareInfo.Codec>();
    
    /**
     * A null or empty list leaves cameraInfo empty; two devices with the same index keep only the
     * last one.
     */
    public VideoHardwareInfo(List<TupDevice> cList) {
        if (null != cList && !cList.isEmpty()) {
            for (TupDevice device : cList) {
                cameraInfo.put(device.getIndex(), new CameraInformation(device));
            }
        }
        parseParam("");
    }

    public int getCameraNums() {
        return cameraInfo.size();
    }

    /**
     * Example: with no entry for facing 1, info is null, orientation becomes -1, and the
     * front-camera default of 270 is returned. A stored negative orientation falls back the same
     * way.
     */
    public int getCameraOrientation(int facing) {
        CameraInformation info = cameraInfo.get(facing);
        int orientation = info == null ? -1 : info.orientation;
        if (orientation < 0) {
            orientation = getDefaultOrientation(facing);
        }
        return orientation;
    }

    /**
     * Matches facing against the Android CameraInfo constants: back gets 90, front gets 270, and
     * any other value gets 0.
     */
    private int getDefaultOrientation(int facing) {
        int orientation;
        if (Camera.CameraInfo.CAMERA_FACING_BACK == facing) {
            orientation = 90;
        } else if (Camera.CameraInfo.CAMERA_FACING_FRONT == facing) {
            orientation =  270;
        } else {
            orientation = 0;
        }
        return orientation;
    }
    
    /**
     * Acts only on a start tag named exactly capturer; tag names compare case-sensitively,
     * attribute names do not. A missing index attribute leaves facing at 0, and a non-numeric
     * index or orientation throws NumberFormatException, which parseParam does not catch.
     */
    private void parserCameraInfo(XmlPullParser pullParser) 
        throws XmlPullParserException, IOException {
        if (CAPTURER.equals(pullParser.getName())) {
            CameraInformation info = new CameraInformation();
            int num = pullParser.getAttributeCount();
            for (int i = 0; i < num; ++i) {
                if (INDEX.equalsIgnoreCase(pullParser.getAttributeName(i))) {
                    info.facing = Integer.parseInt(pullParser
                        .getAttributeValue(i));
                }
                if (ORIENTATION.equalsIgnoreCase(pullParser.getAttributeName(i))) {
                    info.orientation = Integer.parseInt(pullParser.getAttributeValue(i));
                }
            }
            
            // Moves the parser past the start tag so the element text can become the name;
            // parseParam's loop then continues from this new position.
            int nextEvent = pullParser.next();
            if (XmlPullParser.TEXT == nextEvent) {
                info.name = pullParser.getText();
            }
            // Replaces any entry with the same facing, including one built from a device in the
            // constructor.
            cameraInfo.put(info.facing, info);
            Logger.debug("eSpaceApp", "cameraInfo||name=" + info.name + "|" 
                + "facing=" + info.facing + "|"
                + "orientation=" + info.orientation);
        }
    }
    
    /**
     * Follows the same pattern as parserCameraInfo for tags named codec; pt and hardcodec stay 0
     * when their attributes are absent.
     */
    private void parserCodec(XmlPullParser pullParser) 
        throws XmlPullParserException, IOException {
        if (CODEC.equals(pullParser.getName())) {
            Codec info = new Codec();
            int num = pullParser.getAttributeCount();
            for (int i = 0; i < num; ++i) {
                if (CODEC_PT.equalsIgnoreCase(pullParser.getAttributeName(i))) {
                    info.pt = Integer.parseInt(pullParser.getAttributeValue(i));
                }
                if (HARD_CODEC.equalsIgnoreCase(pullParser.getAttributeName(i))) {
                    info.hardcodec = Integer.parseInt(pullParser.getAttributeValue(i));
                }
            }
            
            int nextEvent = pullParser.next();
            if (XmlPullParser.TEXT == nextEvent) {
                info.name = pullParser.getText();
            }
            // A codec element with no text is dropped, because the name is the map key; a repeated
            // name replaces the earlier entry.
            if (!TextUtils.isEmpty(info.name)) {
                codecInfo.put(info.name, info);
                Logger.debug("eSpaceApp", "name =" + info.name + "|"  
                        + "pt=" + info.pt + "|"
                        + "hardcodec=" + info.hardcodec);
            }
        }
    }
    
    private void parseParam(String param) {
        // Null or empty input returns before any parser is created, leaving both maps as they are.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        XmlPullParserFactory factory = null;
        try {
            factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(new StringReader(param));
            
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // Both handlers run on every start tag, and each ignores tag names that
                        // are not its own. If parserCameraInfo has moved on to a text event,
                        // getName() is null there, so parserCodec does nothing.
                        parserCameraInfo(pullParser);
                        parserCodec(pullParser);
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            Logger.error("eSpaceApp", e.toString());
        } catch (IOException e) {
            Logger.error("eSpaceApp", e.toString());
        }
    }

    public static class CameraInformation {
        String name;
        int facing;
        /**
         * -1 marks an unknown orientation, so getCameraOrientation uses its default for this
         * facing.
         */
        int orientation = -1;

        public CameraInformation() {
            super();
        }

        public CameraInformation(TupDevice tupDevice) {
            facing = tupDevice.getIndex();
            name = tupDevice.getStrName();
            orientation = tupDevice.getCameraOrient();
            Logger.debug("eSpaceApp", "facing = " + facing + "/" + "name = "
                + name + "/" + "ori = " + orientation);
        }
    }

    public static class Codec {
        /**
         * The hardcodec value that isHardAbility treats as hardware support; any other value,
         * including the default 0, means no support.
         */
        public static final int SUPPORT_HARDCODEC = 1;
        String name;
        int pt;
        int hardcodec;
    }

    /**
     * Returns false for a name that is not in codecInfo, so an empty map reports no hardware
     * support.
     */
    private boolean isHardAbility(String name) {
        Codec codec = codecInfo.get(name);
        if (codec == null) {
            return false;
        }
        return Codec.SUPPORT_HARDCODEC == codec.hardcodec;
    }

    public boolean isH264HardAbility() {
        return isHardAbility(VideoHardwareInfo.H264);
    }


}
