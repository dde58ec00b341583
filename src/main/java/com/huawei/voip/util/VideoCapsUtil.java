package com.huawei.voip.util;

/**
 * Keeps the video settings that the server hands out within what the media engine takes.
 */
public final class VideoCapsUtil
{
    /**
     * Frame sizes are indexes 1 (smallest) to 9; 4 is the default.
     */
    private static final int MIN_FRAME_SIZE = 1;

    private static final int MAX_FRAME_SIZE = 9;

    private static final int DEFAULT_FRAME_SIZE = 4;

    private static final int MIN_FRAME_RATE = 1;

    private static final int MAX_FRAME_RATE = 30;

    private static final int DEFAULT_FRAME_RATE = 15;

    /**
     * Data rates and bandwidth in kbit/s.
     */
    private static final int MIN_DATA_RATE = 1;

    private static final int MAX_DATA_RATE = 2048;

    private static final int DEFAULT_DATA_RATE = 512;

    private VideoCapsUtil()
    {
    }

    public static int checkFrameSize(int frameSize)
    {
        return check(frameSize, MIN_FRAME_SIZE, MAX_FRAME_SIZE, DEFAULT_FRAME_SIZE);
    }

    public static int checkFrameRate(int frameRate)
    {
        return check(frameRate, MIN_FRAME_RATE, MAX_FRAME_RATE, DEFAULT_FRAME_RATE);
    }

    public static int checkDataRate(int dataRate)
    {
        return check(dataRate, MIN_DATA_RATE, MAX_DATA_RATE, DEFAULT_DATA_RATE);
    }

    public static int checkBandwidth(int bandwidth)
    {
        // An out-of-range bandwidth falls back to the maximum, 2048. An out-of-range data rate
        // falls back to 512.
        return check(bandwidth, MIN_DATA_RATE, MAX_DATA_RATE, MAX_DATA_RATE);
    }

    /**
     * A value out of range is replaced by the default.
     */
    private static int check(int value, int min, int max, int defaultValue)
    {
        // Both bounds are inclusive. A bad value is replaced, not clamped: a frame rate of 0 or 31
        // both become 15.
        return (value < min || value > max) ? defaultValue : value;
    }
}
