package com.huawei.voip.data;

/**
 * The network quality of a call, as a number of signal bars.
 */
public class VoiceQuality extends EventData
{
    private static final long serialVersionUID = 1L;

    /**
     * One to five bars, in this order.
     */
    public enum VoiceQualityLevel
    {
        /**
         * convertFrom depends on this order: bars minus one is the index.
         */
        POOL, BAD, NORMAL, GOOD, EXCELLENT
    }

    /**
     * The level stays at the lowest until convertFrom sets it.
     */
    private VoiceQualityLevel level = VoiceQualityLevel.POOL;

    public boolean isPoor()
    {
        return level == VoiceQualityLevel.POOL;
    }

    public VoiceQualityLevel getLevel()
    {
        return level;
    }

    /**
     * Takes the level that the call stack reports, 1 to 5 bars; values outside are taken as the
     * nearest level.
     */
    public void convertFrom(String netLevel)
    {
        int bars;
        try
        {
            bars = Integer.parseInt(netLevel.trim());
        }
        catch (NumberFormatException e)
        {
            // Text that is not a number counts as one bar.
            bars = 1;
        }
        VoiceQualityLevel[] levels = VoiceQualityLevel.values();
        // For example, "3" gives index 2, NORMAL. "0" and "-4" give POOL, and "9" gives EXCELLENT.
        level = levels[Math.max(0, Math.min(levels.length - 1, bars - 1))];
    }
}
