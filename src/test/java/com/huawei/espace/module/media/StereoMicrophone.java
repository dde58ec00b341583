package com.huawei.espace.module.media;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The microphone as a device reports it: Robolectric's own AudioRecord shadow sizes a 16-bit
 * buffer for one channel whatever the channel count, which a stereo recorder then refuses, so the
 * app's microphone check (a 44.1 kHz stereo recording) could not run.
 */
@Implements(AudioRecord.class)
public class StereoMicrophone {
    /** A quarter of a second of 16-bit frames. */
    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        // Integer division comes first. For example, 44100 Hz stereo gives 44100 / 4 = 11025
        // frames × 2 channels × 2 bytes = 44100 bytes.
        return sampleRate / 4 * channelCount * 2;
    }
}
