package com.huawei.device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the state of the Bluetooth headset, as the {@link BluetoothReceiver} hears it, and tells
 * the call screens when the headset comes or goes.
 */
public final class BluetoothStatusManager
{
    private static final BluetoothStatusManager INS = new BluetoothStatusManager();

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private final List<BluetoothStatusChangeListener> listeners =
            new CopyOnWriteArrayList<BluetoothStatusChangeListener>();

    private volatile boolean connected;

    private volatile boolean earphoneOn;

    private BluetoothStatusManager()
    {
    }

    public static BluetoothStatusManager getIns()
    {
        return INS;
    }

    /**
     * Told when a Bluetooth headset connects or disconnects.
     */
    public interface BluetoothStatusChangeListener
    {
        void onBtStatusChange(boolean isConnected);
    }

    public void addStatusChangeListener(BluetoothStatusChangeListener listener)
    {
        // Null and duplicate listeners are ignored, so each hears a change once.
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public void removeStatusChangeListener(BluetoothStatusChangeListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * @return whether a Bluetooth headset is connected
     */
    public boolean isBluetoothConnected()
    {
        return connected;
    }

    /**
     * @return whether the call's sound goes through the Bluetooth headset
     */
    public boolean isBluetoothEarphoneOn()
    {
        return earphoneOn;
    }

    void setConnected(boolean isConnected)
    {
        // A repeated state is not passed on; listeners hear only changes.
        if (connected == isConnected)
        {
            return;
        }
        connected = isConnected;
        if (!isConnected)
        {
            // Audio cannot stay on a headset that is gone.
            earphoneOn = false;
        }
        for (BluetoothStatusChangeListener l : listeners)
        {
            l.onBtStatusChange(isConnected);
        }
    }

    void setEarphoneOn(boolean on)
    {
        // Not checked against connected, so an SCO broadcast can set this before the headset
        // counts as connected.
        earphoneOn = on;
    }

    /**
     * Forgets the headset, when the receiver stops listening.
     */
    public void resetBtState()
    {
        // Unlike setConnected, this tells no listener.
        connected = false;
        earphoneOn = false;
    }
}
