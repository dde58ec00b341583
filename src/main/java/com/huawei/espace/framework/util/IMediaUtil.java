/*
 * Lists the sound operations a media helper must provide: call, message, notification,
 * voice-message and custom rings, short cues and sounds picked by key, and pausing or stopping the
 * shared player.
 */
package com.huawei.espace.framework.util;

public interface IMediaUtil {
    void pausePlayer();

    void playCallRing(boolean isDefault);

    void playCallRingEspace(boolean isDefault);

    void playCtdMusic();

    void playCustomRing(int rid, int id, int streamType);

    void playDudu();

    void playMessageRing(boolean isDefault, boolean isGroup);

    void playNotifyRing(boolean isDefault);

    void playResponseRing();

    void playSound(int key);

    void playVoiceMsgRing(boolean isDefault);

    void stopPlayer();
}
