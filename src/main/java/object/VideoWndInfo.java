/*
 * Describes a video window by its VideoWndType and two int values, ulRender and ulDisplayType. All
 * three are set through setters that have no getters.
 */
package object;

import common.VideoWndType;

/**
 * A video window and what it shows.
 */
public class VideoWndInfo {
    private VideoWndType videowndType;
    private int ulRender;
    private int ulDisplayType;

    public void setVideowndType(VideoWndType videowndType) {
        this.videowndType = videowndType;
    }

    public void setUlRender(int ulRender) {
        this.ulRender = ulRender;
    }

    public void setUlDisplayType(int ulDisplayType) {
        this.ulDisplayType = ulDisplayType;
    }
}
