package com.huawei.service;

/**
 * The app is built without push: there is no push service to start or stop.
 */
public class PushStateOff implements PushState {
    /**
     * Every method does nothing, so callers never need to check whether push exists.
     */
    @Override
    public void startAndBindService(boolean start) {
    }

    @Override
    public void notifyProcess() {
    }

    @Override
    public void stopService() {
    }

    @Override
    public void unbindService() {
    }
}
