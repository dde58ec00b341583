/*
 * Counts call seconds and formats them as zero-padded hh:mm:ss. Each getTime call adds one to the
 * counter before formatting. For example, a count of 3725 gives "01:02:05"; hours are not wrapped.
 */
package com.huawei.espace.widget;

/**
 * CountTime class.
 *
 */
public class CountTime {

    private int talkingCount = 0;

    private String ss = "00";

    private String mm = "00";

    /**
     * Holds a single "0" until the first getTime call pads it to two digits.
     */
    private String hh = "0";

    /**
     * 获取通话时长
     *
     * @return int
     */
    public int getTimeCount() {
        return talkingCount;
    }

    /**
     * 获取时分秒
     *
     * @return String
     */
    public String getTime() {
        // Incrementing first means the first call after clear returns "00:00:01".
        talkingCount++;
        ss = String.valueOf(talkingCount % 60);
        if (Integer.parseInt(ss) < 10) {
            ss = "0" + ss;
        }

        mm = String.valueOf((talkingCount / 60) % 60);
        if (Integer.parseInt(mm) < 10) {
            mm = "0" + mm;
        }

        hh = String.valueOf(talkingCount / 3600);
        if (Integer.parseInt(hh) < 10) {
            hh = "0" + hh;
        }
        return getTimeString();
    }

    private String getTimeString() {
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 配置初始化对象
     *
     * @param total int
     */
    public void initTime(int total) {
        // Adds to the current count rather than replacing it; call clear first to start from a
        // given total.
        talkingCount += total;
    }

    /**
     * 置零
     */
    public void clear() {
        talkingCount = 0;
        ss = "00";
        mm = "00";
        hh = "0";
    }
}
