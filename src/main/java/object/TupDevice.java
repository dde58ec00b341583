/*
 * Describes one device by its index, name and camera orientation, each read and written through a
 * plain getter and setter.
 */
package object;

/**
 * A camera or other media device.
 */
public class TupDevice {
    private int index;
    private String strName;
    private int cameraOrient;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public int getCameraOrient() {
        return cameraOrient;
    }

    public void setCameraOrient(int cameraOrient) {
        this.cameraOrient = cameraOrient;
    }
}
