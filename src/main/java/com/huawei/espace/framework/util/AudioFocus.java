/*
 * Declares two operations for taking and giving up audio focus, each reporting success as a
 * boolean.
 */
package com.huawei.espace.framework.util;

public interface AudioFocus {
    boolean releaseAudioFocus();

    boolean requestAudioFocus(int type);
}
