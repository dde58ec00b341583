/*
 * Turns the system's Bluetooth broadcasts into the headset state that BluetoothStatusManager
 * keeps. A headset connection change and the adapter turning off set the connected flag. A change
 * of SCO audio state sets whether sound goes to the headset. BluetoothStatusManager clears the
 * earphone flag on a disconnect and tells its listeners only when the connected flag changes.
 */
package com.huawei.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Hears the system's Bluetooth broadcasts and keeps {@link BluetoothStatusManager} up to date.
 */
public class BluetoothReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        BluetoothStatusManager manager = BluetoothStatusManager.getIns();
        if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action))
        {
            // A missing extra counts as disconnected; connecting and disconnecting states change
            // nothing.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (state == BluetoothProfile.STATE_CONNECTED)
            {
                manager.setConnected(true);
            }
            else if (state == BluetoothProfile.STATE_DISCONNECTED)
            {
                manager.setConnected(false);
            }
        }
        else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action))
        {
            // Only the adapter being off counts as a disconnect; its other states are ignored.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_OFF)
            {
                manager.setConnected(false);
            }
        }
        else if (AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED.equals(action))
        {
            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
            // Any SCO state other than connected, including connecting, turns the earphone flag
            // off.
            manager.setEarphoneOn(state == AudioManager.SCO_AUDIO_STATE_CONNECTED);
        }
    }
}
