package com.huawei.espace.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.login.NetworkInfoData;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mip.common.BaseMsg;
import com.huawei.ecs.mip.common.BinMsg;
import com.huawei.ecs.mip.common.Functions;
import com.huawei.ecs.mip.msg.Login;
import com.huawei.ecs.mip.msg.LoginAck;
import com.huawei.ecs.mip.proxy.Proxy;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;
import com.huawei.espace.framework.common.ExitServices;
import com.huawei.espace.module.dial.ui.DialActivity;
import com.huawei.espace.module.login.ui.LoginActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espacev2.R;
import com.huawei.os.ActivityStack;
import com.huawei.service.EspaceService;
import com.huawei.service.login.NetworkInfoManager;
import com.huawei.sharedprefer.AbsShare;
import com.huawei.sharedprefer.AccountShare;
import com.huawei.sharedprefer.CachedShare;
import com.huawei.sharedprefer.LoginShare;
import com.huawei.utils.FastClickJudge;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import standin.server.StandinServer;

/**
 * The app as a user starts it, for the tests: the stand-in company server on a free port of 127.0.0.1, the app's
 * server settings saved as its network settings screen saves them, StartActivity and each screen it opens, the
 * sign-in through the login screen. What the system does besides (starting the screens and services that the app
 * asks for) is done here too.
 */
public final class SignedInApp {
    /**
     * A minute, because a first sign-in on a busy machine takes some 20 seconds.
     */
    private static final long WAIT_MS = 60000;

    /** The tab of the main screen whose button opens the dial pad. */
    private static final int CALLS_TAB = 1;

    /** The services that the app started other than its EspaceService, by class name. */
    private static final Map<String, Service> SERVICES = new HashMap<String, Service>();

    /** Starts not delivered yet, and the intent last listed (a bind lists its intent too). */
    private static final List<Intent> STARTS = new ArrayList<Intent>();

    /**
     * Compared by identity: the bind lists the very same intent right after the start.
     */
    private static Intent lastListed;

    /** When the login button was last pressed: it takes one press a second (DeviceManager.isFastClick). */
    private static long lastPress;

    /** The app's one tap guard for all its screens (DeviceManager.isFastClick), and its time of the last tap taken. */
    private static final Object TAP_GUARD;

    private static final Field LAST_TAP;

    static {
        try {
            // Both field names must match the app's classes. Otherwise the class fails to
            // initialize, and every test that uses it fails.
            Field guard = DeviceManager.class.getDeclaredField("FAST_CLICK");
            guard.setAccessible(true);
            TAP_GUARD = guard.get(null);
            LAST_TAP = FastClickJudge.class.getDeclaredField("lastClickTime");
            LAST_TAP.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * One external storage folder for every test of the JVM, the one that the app took at its first start: the app
     * keeps its file folders in statics from then on, and FileProvider keeps its roots per authority.
     */
    private static Path storage;

    private final StandinServer server;

    private Activity current;

    /**
     * Starts the stand-in server and points the app's settings at it, as the network settings screen saves them
     * for a server without SSO, gateway or proxy.
     */
    public SignedInApp() throws Exception {
        // Only the first test's folder is taken; later tests pin that same one.
        if (storage == null) {
            storage = Environment.getExternalStorageDirectory().toPath();
        }
        // FileProvider reads its roots once a JVM (maybe while no folder was pinned): it reads them again here, while
        // the folder is pinned (a thread of an earlier test can still set the test's own folder that it found unset).
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        // This repeats until the folder is still the pinned one after the roots were read, since
        // another thread may change it in between.
        do {
            ShadowEnvironment.setExternalStorageDirectory(storage);
            ((Map<?, ?>) roots.get(null)).clear();
            FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.huawei.espace.fileprovider",
                    new File(RuntimeEnvironment.getApplication().getFilesDir(), "roots"));
        } while (!storage.equals(Environment.getExternalStorageDirectory().toPath()));
        // ... and mounted, as on a phone (the chats check it before they keep a file)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process opens its preference files anew (AbsShare.init does so once a JVM).
        for (AbsShare share : new AbsShare[] {LoginShare.getIns(), CachedShare.getIns(), AccountShare.getIns()}) {
            Field preferences = AbsShare.class.getDeclaredField("preferences");
            preferences.setAccessible(true);
            // Emptied so that init opens the preference file again instead of keeping the previous
            // test's.
            preferences.set(share, null);
            share.init(RuntimeEnvironment.getApplication());
        }
        // Port 0 takes a free port, which getPort reads back. The accounts file path is relative
        // to the working folder.
        server = new StandinServer(0, new File("stubs/standin/server/accounts.json")).start();
        SelfDataHandler.getIns().getSelfData().setUseSso(false);
        NetworkInfoManager.getIns().saveNetworkInfoData("aut_server_info",
                new NetworkInfoData("127.0.0.1", server.getPort()));
        NetworkInfoManager.getIns().saveAutServerType(NetworkInfoManager.AutServerType.UNKNOWN);
        NetworkInfoManager.getIns().saveNetworkOpen("svn_info", false);
        NetworkInfoManager.getIns().saveNetworkOpen("proxy_info", false);
        NetworkInfoManager.getIns().saveNetworkAuthOpen("proxy_info", false);
        // A bind creates the app's own service and hands its binder back, as the system does.
        System.setProperty("robolectric.bindRealServices", "true");
        // A new process has no screens, and a fresh tap guard.
        ActivityStack.getIns().popupAllExcept(null);
        // Zero lets the first tap of the test pass the guard.
        LAST_TAP.setLong(TAP_GUARD, 0);
        // This runs after the stack is emptied, so the screens it finished are destroyed too.
        destroyFinished();
        SERVICES.clear();
        STARTS.clear();
        lastListed = null;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public StandinServer server() {
        return server;
    }

    /**
     * Starts the app from its launcher and follows the screens it opens up to the login screen.
     */
    public LoginActivity toLogin() {
        current = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Each next() fails after a minute, so a start that never reaches the login screen cannot
        // loop forever.
        while (!(current instanceof LoginActivity)) {
            next();
        }
        return (LoginActivity) current;
    }

    /**
     * Types the account and password into the login screen and presses its login button, a second after the
     * last press at the earliest.
     */
    public static void typeAndLogin(LoginActivity login, String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.username)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        click(login.findViewById(R.id.login));
    }

    /**
     * Clicks a view a second after the last click at the earliest, the harness's own or one that the app took
     * otherwise: the app takes one guarded click a second, for all its screens together (DeviceManager.isFastClick).
     */
    public static void click(View view) throws InterruptedException {
        long lastTap;
        try {
            lastTap = LAST_TAP.getLong(TAP_GUARD);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // 1100 ms keeps 100 ms beyond the one-second guard. Last tap at 10 000, now 10 500: it
        // sleeps 600 ms. The outer max keeps the sleep from going negative.
        Thread.sleep(Math.max(0, Math.max(lastPress, lastTap) + 1100 - System.currentTimeMillis()));
        view.performClick();
        // Taken after the click, so the next wait counts from when this click ran.
        lastPress = System.currentTimeMillis();
    }

    /**
     * Starts the app, signs in and returns the main screen once it shows.
     */
    public MainActivity signIn(String account, String password) throws InterruptedException {
        typeAndLogin(toLogin(), account, password);
        next();
        assertTrue("main screen expected, got " + current, current instanceof MainActivity);
        return (MainActivity) current;
    }

    /**
     * Waits until the current screen starts another one, then creates and shows that one.
     */
    public Activity next() {
        return next(current);
    }

    /**
     * Waits until the given screen starts one of the app's screens, then creates and shows that one; the system's
     * screens that it starts on the way (permissions, battery settings) are passed over.
     */
    public Activity next(final Activity from) {
        final String app = RuntimeEnvironment.getApplication().getPackageName();
        // An array, so that the callable can hand the resolved screen back.
        final ComponentName[] screen = new ComponentName[1];
        Intent intent = waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent started = Shadows.shadowOf(from).getNextStartedActivity();
                if (started == null) {
                    return null;
                }
                // An explicit intent names its screen, and an implicit one is resolved.
                screen[0] = started.getComponent() != null ? started.getComponent()
                        : started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                // Each poll takes the intent off the list, so screens of other packages are passed
                // over for good.
                return screen[0] != null && app.equals(screen[0].getPackageName()) ? started : null;
            }
        });
        // Built with the started intent, so that its extras reach the new screen.
        current = Robolectric.buildActivity(classOf(screen[0], Activity.class), intent).setup().get();
        return current;
    }

    /**
     * Shows the calls tab of the main screen, whose round button becomes the dial pad's once it has shown again,
     * opens the dial pad with it and presses the keys given.
     */
    public DialActivity dialPad(MainActivity main, int... keys) throws InterruptedException {
        final View fab = main.findViewById(R.id.add_fab);
        // The listener is taken before the tab changes; the wait below lasts until it has been
        // replaced.
        final View.OnClickListener opensTheActions = Shadows.shadowOf(fab).getOnClickListener();
        ((ViewPager) main.findViewById(R.id.slidingGroupView)).setCurrentItem(CALLS_TAB);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View.OnClickListener now = Shadows.shadowOf(fab).getOnClickListener();
                return now != null && now != opensTheActions ? Boolean.TRUE : null;
            }
        });
        click(fab);
        DialActivity dial = (DialActivity) next(main);
        for (int key : keys) {
            // The keys are pressed at once, without the one-second wait that click() keeps.
            dial.findViewById(key).performClick();
        }
        return dial;
    }

    /** The texts of the view and of all the views inside it, each followed by '|'. */
    /** The row of the first item that matches, as the list's adapter makes it; null when none does. */
    public static View rowOf(ListView list, Predicate<Object> match) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (match.test(adapter.getItem(i))) {
                // A fresh row from the adapter (no view to reuse), not the one shown on screen.
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Depth first: a view that is both text and group gives its own text before its children's.
     */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Runs the main looper (and its delayed tasks, 100 ms a round) and the services' starts until the condition
     * gives a value, for at most a minute (a first sign-in on a busy machine takes some 20 seconds).
     */
    public static <T> T waitFor(Callable<T> condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        try {
            // The condition is asked once before anything runs, so a value already there returns
            // at once.
            T value = condition.call();
            while (value == null && System.currentTimeMillis() < end) {
                // Tasks due within the next 100 ms of looper time run; the short sleep below gives
                // the app's other threads real time.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                destroyFinished();
                deliverStarts();
                Thread.sleep(20);
                value = condition.call();
            }
            // AssertionError is no Exception, so this failure passes the catch below unwrapped.
            assertNotNull("timed out", value);
            return value;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Destroys the screens that finished, as the system does (whoever built them).
     */
    private static void destroyFinished() {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Stages from the latest to the earliest, so each finished screen passes through pause,
        // stop and destroy in that order.
        for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STARTED, Stage.STOPPED, Stage.CREATED,
                Stage.PRE_ON_CREATE}) {
            // A copy, because the lifecycle calls move screens from one stage list to another.
            for (Activity screen : new ArrayList<Activity>(
                    ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                if (!screen.isFinishing()) {
                    continue;
                }
                if (stage == Stage.RESUMED) {
                    system.callActivityOnPause(screen);
                }
                if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) {
                    system.callActivityOnStop(screen);
                }
                system.callActivityOnDestroy(screen);
            }
        }
    }

    /**
     * Hands each service start of the app to its service: EspaceService is the one that the app's bind created,
     * another service is created at its first start. Robolectric lists a bind among the starts: the app binds
     * right after it starts, with the same intent, and that second listing is no start.
     */
    private static void deliverStarts() {
        ShadowApplication shadow = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // This drains Robolectric's list. A start followed by the same intent object is the bind,
        // and it is not queued twice.
        for (Intent i = shadow.getNextStartedService(); i != null; i = shadow.getNextStartedService()) {
            if (i != lastListed) {
                STARTS.add(i);
            }
            lastListed = i;
        }
        while (!STARTS.isEmpty()) {
            Intent intent = STARTS.get(0);
            if (!inThisProcess(intent.getComponent())) {
                // a service of another process (the push service's own): this JVM is not that process
                STARTS.remove(0);
                continue;
            }
            Class<? extends Service> cls = classOf(intent.getComponent(), Service.class);
            // EspaceService is the instance that the bind created, not one built here.
            Service service = EspaceService.class.isAssignableFrom(cls) ? EspaceService.getService()
                    : SERVICES.get(cls.getName());
            if (service == null && EspaceService.class.isAssignableFrom(cls)) {
                // Until the bind has created the service, its start stays queued, and later starts
                // wait behind it so that the order is kept.
                return;
            } else if (service == null) {
                service = Robolectric.buildService(cls, intent).create().get();
                // One instance per class: later starts go to the same service.
                SERVICES.put(cls.getName(), service);
            }
            STARTS.remove(0);
            service.onStartCommand(intent, 0, 1);
        }
    }

    /**
     * Whether the manifest puts the service in the process that this JVM plays: the one that the system lists for
     * its pid (the app's own, unless a test plays another).
     */
    private static boolean inThisProcess(ComponentName service) {
        Application app = RuntimeEnvironment.getApplication();
        String process = app.getPackageName();
        // If this pid is not listed, the package name is taken as the process name.
        for (ActivityManager.RunningAppProcessInfo p : app.getSystemService(ActivityManager.class)
                .getRunningAppProcesses()) {
            if (p.pid == Process.myPid()) {
                process = p.processName;
            }
        }
        try {
            return process.equals(app.getPackageManager().getServiceInfo(service, 0).processName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> Class<? extends T> classOf(ComponentName component, Class<T> base) {
        try {
            return Class.forName(component.getClassName()).asSubclass(base);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in another account from a plain client. The app's Proxy is one a process, so a second user in the
     * same JVM talks to the server this way: the app's own message classes, framed as the Proxy frames them.
     */
    public Client client(String account, String password) throws Exception {
        // Client type 1 unless another type is asked for.
        return client(account, password, 1);
    }

    /** Signs in another account, or another device of the app's account, as a client of that type (0 a PC). */
    public Client client(String account, String password, int clientType) throws Exception {
        Client client = new Client(new Socket("127.0.0.1", server.getPort()));
        Login login = new Login();
        login.setUser(account);
        login.setPwd(password);
        login.setCt(clientType);
        client.send(login);
        // A retval other than 0 fails the test.
        assertEquals(0, client.receive(LoginAck.class).getRetval());
        return client;
    }

    /**
     * A plain client of the server; what it receives waits until a test asks for it.
     */
    public static final class Client implements Closeable {
        private final Socket socket;

        /**
         * Filled by the reader thread and emptied by receive on the test's thread.
         */
        private final BlockingQueue<BinMsg> received = new LinkedBlockingQueue<BinMsg>();

        private short sno;

        Client(final Socket socket) {
            this.socket = socket;
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        while (true) {
                            // Each frame is a big-endian int length followed by that many bytes.
                            byte[] frame = new byte[in.readInt()];
                            in.readFully(frame);
                            received.add(new BinMsg(frame, false));
                        }
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "plain-client");
            // A daemon, so that a client left open does not keep the JVM alive.
            reader.setDaemon(true);
            reader.start();
        }

        public void send(BaseMsg msg) throws Exception {
            // Incremented before use, so the first message is 1; the short wraps negative after
            // 32767.
            msg.setSno(++sno);
            XmlOutputStream os = new XmlOutputStream();
            msg.encode(os);
            BinMsg bin = new BinMsg(msg);
            // Sent neither encrypted nor zipped.
            bin.setCrypted(false);
            bin.setZipped(false);
            bin.setBody(Proxy.pack(Functions.toUtf8(os.toXml()), bin, null));
            socket.getOutputStream().write(bin.encode(false, true));
        }

        /**
         * Waits (running the app meanwhile) for the next message of the type and returns it.
         */
        public <T extends BaseMsg> T receive(final Class<T> type) {
            return waitFor(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    // A fresh instance, used only for its command code and message type.
                    T msg = type.getDeclaredConstructor().newInstance();
                    // Messages of other types stay queued for a later receive.
                    for (BinMsg bin : received) {
                        if (bin.getCmdCode() == msg.getCmdCode() && bin.getMsgType() == msg.getMsgType()) {
                            received.remove(bin);
                            msg.decodeAll(new XmlInputStream(Proxy.unpack(bin.getBody(), bin, null)));
                            return msg;
                        }
                    }
                    return null;
                }
            });
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /**
     * Signs out as the app does, closes its screens (and the system destroys them) and stops the server, so that
     * the next test starts the app afresh.
     */
    public void close() {
        try {
            // Sign-out is asked only while the service still runs.
            if (EspaceService.getService() != null) {
                ExitServices.exitOrLogout(ExitServices.TYPE_LOGOUT);
            }
            // Until the service has stopped and the logout thread has ended: what that thread posts last (the way
            // back to the login screen) runs in this test, not in the next one's screens.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    for (Thread thread : Thread.getAllStackTraces().keySet()) {
                        if ("logout thread".equals(thread.getName())) {
                            return null;
                        }
                    }
                    return EspaceService.getService() == null ? Boolean.TRUE : null;
                }
            });
            // This runs what the logout thread posted last before the screens are cleared.
            ShadowLooper.idleMainLooper();
        } finally {
            // The cleanup runs even when the wait above fails, so the next test still finds no
            // screens and no running server.
            try {
                ActivityStack.getIns().popupAllExcept(null);
                destroyFinished();
            } finally {
                // Cleared so that a test without this class gets Robolectric's default binding.
                System.clearProperty("robolectric.bindRealServices");
                server.stop();
            }
        }
    }
}
