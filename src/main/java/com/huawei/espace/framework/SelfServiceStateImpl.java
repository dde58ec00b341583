/*
 * Switches between an off state object and an on state object to start, bind, stop and unbind the
 * background service. The public start and stop calls lock this instance and delegate to the
 * current state, which does the work and then replaces itself. The inner states and the bind
 * callback lock the same monitor when they swap the field. Stop does nothing in the off state and
 * start does nothing in the on state, so repeated calls are absorbed. Bind results pass through a
 * wrapper that records the service in Services before it notifies the supplied connection.
 */
package com.huawei.espace.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.huawei.config.PackageConfiguration;
import com.huawei.config.param.SDKConfigParam;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.os.ActivityStack;
import com.huawei.service.BusinessService;
import com.huawei.service.EspaceService;

public class SelfServiceStateImpl implements SelfServiceState {
    private Context context;

    private SServiceConnection connection;

    /**
     * Current state; it begins as off and is only replaced while the lock on this object is held.
     */
    private SelfServiceState service;

    public SelfServiceStateImpl(Context context, ServiceConnection connection) {
        this.context = context;
        service = new SelfServiceStateOff();
        this.connection = new SServiceConnection(connection);
    }

    private class SelfServiceStateOff implements SelfServiceState {
        @Override
        public void startSelfService(boolean autoLogin) {
            Logger.info("eSpaceApp", "[Login]-----> start EspaceService ...");
            // The extras tell the service whether to log in automatically, and they carry the
            // server version and the SDK capability settings.
            Intent intent = new Intent(context, BusinessService.class);
            intent.putExtra("autologin", autoLogin);
            intent.putExtra("MESSAGE_NOTIFY", false);
            intent.putExtra("EXTRA_CHECK_VERSION", PackageConfiguration.getServerVersion());

            SDKConfigParam param = new SDKConfigParam();
            // VoIP support follows the user's own switch flag, while the codec and video abilities
            // are always added.
            param.setVoipSupport(SelfDataHandler.getIns().getSelfData().isVoIPSwitchFlag());
            //设置音视频能力对opus支持
            param.addAbility(SDKConfigParam.Ability.CODE_OPOUS);
            param.addAbility(SDKConfigParam.Ability.VOIP_2833);
            param.addAbility(SDKConfigParam.Ability.VOIP_VIDEO);
            param.setClientType(SDKConfigParam.ClientType.UC_MOBILE);
            param.setMegTypeVersion((short) 3);
            intent.putExtra("sdkConfig", param);

            // From Android O, a service started this way must call startForeground soon after it
            // starts. This path is taken only when EspaceService asks for a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && EspaceService.getNeedForegroundService()) {
                Logger.info("fcm", "start espace service by foregroundService");
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // Binding with BIND_AUTO_CREATE makes the SServiceConnection callbacks fire once the
            // service is up.
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            Logger.debug("FrameWork", "startService autoLogin : " + autoLogin);
            // The lock is reentrant here, because the caller already holds this monitor through
            // startSelfService.
            synchronized (SelfServiceStateImpl.this) {
                service = new SelfServiceStateOn();
            }
        }

        @Override
        public void stopSelfService() {
            Logger.debug("eSpaceApp", "Been Off!");
        }
    }

    private class SelfServiceStateOn implements SelfServiceState {
        @Override
        public void startSelfService(boolean autoLogin) {
            Logger.debug("eSpaceApp", "Been On!");
        }

        @Override
        public void stopSelfService() {
            // The service is stopped and unbound only when Services holds a proxy; in either case
            // the state returns to off, so a later start binds again.
            if (Services.isServiceConnected()) {
                EspaceService.stopService();
                context.unbindService(connection);
                Services.set(null);
            }

            synchronized (SelfServiceStateImpl.this) {
                service = new SelfServiceStateOff();
            }
        }
    }

    @Override
    public void startSelfService(boolean autoLogin) {
        synchronized (this) {
            service.startSelfService(autoLogin);
        }
    }

    @Override
    public void stopSelfService() {
        synchronized (this) {
            service.stopSelfService();
        }
    }

    private class SServiceConnection implements ServiceConnection {
        private ServiceConnection connection;

        public SServiceConnection(ServiceConnection pconn) {
            connection = pconn;
        }

        @Override
        public void onServiceConnected(ComponentName cname, IBinder iService) {
            // The state is also set to on in this callback, so it matches the bind that just
            // completed.
            synchronized (SelfServiceStateImpl.this) {
                service = new SelfServiceStateOn();
            }

            // Only the expected binder type is recorded and forwarded; any other binder leaves
            // Services empty and the caller is not told.
            if (iService instanceof EspaceService.ServiceBinder) {
                Services.set(((EspaceService.ServiceBinder) iService).getService());
                Logger.debug("FrameWork", "service connected");
                connection.onServiceConnected(cname, iService);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName service) {
            Logger.debug("FrameWork", "service disconnected");
            // Losing the service ends the app: the service reference is dropped, all activities
            // are closed, and then the process is killed.
            Services.set(null);
            Logger.debug("FrameWork", "phone service disconnected!, kill process");
            ActivityStack.getIns().popupAllExcept(null);
            DeviceManager.killProcess();
        }
    }
}
