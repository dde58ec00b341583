/*
 * Maps a frame-size number to a width and height in pixels from a fixed table, limiting
 * out-of-range numbers to the nearest end of the table.
 */
package com.huawei.common.constant;

/**
 * The video frame sizes by their number, as the video settings name them.
 */
public final class UCResource
{
    private static final int[][] FRAME_SIZES = {
        {160, 120}, {176, 144}, {320, 240}, {352, 288}, {640, 360},
        {640, 480}, {704, 576}, {960, 720}, {1280, 720}, {1920, 1080}
    };

    private UCResource()
    {
    }

    private static int[] frame(int frameSize)
    {
        // Clamps to 0 through 9: 4 gives 640 by 360, 12 gives 1920 by 1080, and -3 gives 160 by
        // 120.
        return FRAME_SIZES[Math.max(0, Math.min(FRAME_SIZES.length - 1, frameSize))];
    }

    public static int getVideoXResolution(int frameSize)
    {
        return frame(frameSize)[0];
    }

    public static int getVideoYResolution(int frameSize)
    {
        return frame(frameSize)[1];
    }
}
