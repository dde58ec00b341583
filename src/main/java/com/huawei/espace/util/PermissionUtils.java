/*
 * Probes for runtime permissions by trying the guarded operation itself or by asking the platform,
 * and shows a warning dialog or toast when a check fails. Camera and audio checks open and release
 * the device, the contact check runs a query, and the call-phone and overlay checks ask the
 * permission and app-ops APIs according to API level. The public int type values decide what a
 * failed check shows: the private show helpers act only on TYPE_SHOW_ONLY and TYPE_SHOW_AND_SET,
 * and they pass the type on to PermissionWarningDialog.
 */
package com.huawei.espace.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioRecord;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.R;
import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.media.logic.FloatWindowManager;
import com.huawei.espace.widget.dialog.PermissionWarningDialog;
import com.huawei.os.ActivityStack;
import com.huawei.utils.io.Closeables;

public final class PermissionUtils {
    public static final int AUDIO_FORMAT = 2;
    public static final int AUDIO_SOURCE = 1;
    public static final int CHANNEL_CONFIG = 12;
    public static final int SAMPLE_RATE = 44100;
    public static final int TYPE_NOT_SHOW = 1;
    public static final int TYPE_SHOW_AND_EXIT = 3;
    public static final int TYPE_SHOW_AND_SET = 2;
    public static final int TYPE_SHOW_ONLY = 0;
    /**
     * Projection for the contact probe query; the rows are never read, only whether a cursor comes
     * back.
     */
    private static final String[] CONTACT_COLUMN = {"_id", "display_name", "photo_id", "has_phone_number", "lookup"};

    private PermissionUtils() {
    }

    public static boolean checkCameraPermission(Context context) {
        // Defaults to TYPE_SHOW_ONLY, so a failure shows the warning dialog.
        return checkCameraPermission(context, TYPE_SHOW_ONLY);
    }

    public static boolean checkCameraPermission(Context context, int type) {
        try {
            // Opening the camera and releasing it at once is the probe. Any RuntimeException from
            // open counts as a denial, and both catch blocks act the same because
            // IllegalStateException is itself a RuntimeException.
            Camera.open().release();
            return true;
        } catch (IllegalStateException e) {
            Logger.error("eSpaceApp", "error = " + e.toString());
            showCameraPermissionDialog(context, type);
            return false;
        } catch (RuntimeException e2) {
            Logger.error("eSpaceApp", "error = " + e2.toString());
            showCameraPermissionDialog(context, type);
            return false;
        }
    }

    public static boolean checkContactPermission(Context context) {
        // A null cursor is read as a missing contacts permission; a non-null cursor is closed
        // before true is returned.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMN, null, null, null);
        if (cursor == null) {
            try {
                showContactPermissionDialog(context);
                return false;
            } finally {
                Closeables.closeCursor(cursor);
            }
        } else {
            Closeables.closeCursor(cursor);
            return true;
        }
    }

    /**
     * Adds an invisible 0x0 overlay window. If it gains focus it removes itself and cancels the
     * pending toast; if not within 100 ms, the delayed task removes it and shows the toast. A
     * SecurityException or BadTokenException from addView shows the toast right away.
     */
    public static void checkFloatWindowAllowShow(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window service there is no check and no toast.
        if (windowManager != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = 2038;
            } else {
                layoutParams.type = 2003;
            }
            layoutParams.flags = 16;
            // A zero-size window keeps the probe invisible to the user.
            layoutParams.width = 0;
            layoutParams.height = 0;
            // The Handler binds to the calling thread's Looper, so this method must run on a
            // thread that has one, such as the main thread.
            final Handler handler = new Handler();
            final View view = new View(context) {
                public void onWindowFocusChanged(boolean hasWindowFocus) {
                    // Gaining focus proves the window was shown, so the pending 100 ms toast task
                    // is dropped here.
                    handler.removeCallbacksAndMessages(null);
                    // The getParent check guards against removing a view that the delayed task has
                    // already taken out.
                    if (getParent() != null) {
                        windowManager.removeView(this);
                    }
                }
            };
            try {
                windowManager.addView(view, layoutParams);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Runs only if focus never arrived within 100 ms; the window is removed
                        // and the toast asks the user to grant the permission.
                        windowManager.removeView(view);
                        handler.removeCallbacksAndMessages(null);
                        PermissionUtils.showFloatWindowPermissionToast();
                    }
                }, 100);
            } catch (SecurityException e) {
                showFloatWindowPermissionToast();
                Logger.error("eSpaceApp", "error:" + e);
            } catch (WindowManager.BadTokenException e) {
                showFloatWindowPermissionToast();
                Logger.error("eSpaceApp", "error:" + e);
            }
        }
    }

    public static boolean isHasAudioRecordPermission(Context context) {
        // Defaults to TYPE_SHOW_ONLY.
        return isHasAudioRecordPermission(context, TYPE_SHOW_ONLY);
    }

    public static boolean isHasAudioRecordPermission(Context context, int type) {
        boolean result = true;
        // The outcome rests on isHasPermission, which opens the microphone; a failed probe gives
        // false and shows the dialog according to type.
        if (!isHasPermission() || (23 <= Build.VERSION.SDK_INT && !isHasPermission())) {
            result = false;
        }
        if (!result) {
            showRecordPermissionDialog(context, type);
        }
        return result;
    }

    private static boolean isHasPermission() {
        // Uses the class constants for rate, channel and format, so the buffer size matches the
        // AudioRecord built next.
        int buffsize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        AudioRecord audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, buffsize);
        try {
            // startRecording can throw when the recorder did not initialise; the exception is only
            // logged, and the state check below then reports failure.
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            Logger.error("eSpaceService", e.toString());
        }
        // Any state other than recording counts as denied; the recorder is released on both paths,
        // so the microphone is freed.
        if (audioRecord.getRecordingState() != 3) {
            audioRecord.release();
            return false;
        }
        audioRecord.stop();
        audioRecord.release();
        return true;
    }

    public static boolean isHasCallPhonePermission(Context context) {
        // A null context counts as not granted and shows no dialog.
        if (context == null) {
            return false;
        }
        if (isSelfPermissionGranted(context, "android.permission.CALL_PHONE")) {
            return true;
        }
        // Call-phone failures always use TYPE_SHOW_ONLY.
        showCallPhonePermissionDialog(context, TYPE_SHOW_ONLY);
        return false;
    }

    public static boolean isSelfPermissionGranted(Context context, String permission) {
        boolean granted = true;
        int apiVersion = context.getApplicationInfo().targetSdkVersion;
        // Before API 23 permissions are granted at install time, so the check is skipped.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        // For apps that target below 23, PermissionChecker also consults app ops; in both branches
        // a result other than 0 (granted) gives false.
        if (apiVersion < 23) {
            if (PermissionChecker.checkSelfPermission(context, permission) != 0) {
                granted = false;
            }
            return granted;
        } else if (ContextCompat.checkSelfPermission(context, permission) != 0) {
            granted = false;
        }
        return granted;
    }

    private static void showCameraPermissionDialog(Context c, int type) {
        // TYPE_NOT_SHOW and TYPE_SHOW_AND_EXIT show nothing here.
        if (type == TYPE_SHOW_AND_SET || type == TYPE_SHOW_ONLY) {
            new PermissionWarningDialog(c, R.string.apply_for_permission, c.getString(R.string.apply_for_camera_permission), type).show();
        }
    }

    private static void showRecordPermissionDialog(Context context, int type) {
        if (type == TYPE_SHOW_AND_SET || type == TYPE_SHOW_ONLY) {
            new PermissionWarningDialog(context, R.string.apply_for_permission, context.getString(R.string.apply_for_record_permission), type).show();
        }
    }

    private static void showCallPhonePermissionDialog(Context context, int type) {
        if (type == TYPE_SHOW_AND_SET || type == TYPE_SHOW_ONLY) {
            new PermissionWarningDialog(context, R.string.apply_for_permission, context.getString(R.string.apply_for_call_phone_permission), type).show();
        }
    }

    private static void showContactPermissionDialog(Context context) {
        // Unlike the other helpers, the contact dialog is built without a type.
        new PermissionWarningDialog(context, R.string.apply_for_permission, context.getString(R.string.apply_for_contact_permission)).show();
    }

    private static void showFloatWindowPermissionToast() {
        // Uses LocContext instead of a caller's context, so it needs no argument and can run from
        // the delayed task.
        Toast.makeText(LocContext.getContext(), LocContext.getContext().getString(R.string.apply_for_float_window_permission), 0).show();
    }

    public static void createSmallWindow(Context context) {
        Logger.info("eSpaceApp", "create small window");
        FloatWindowManager.getInstance().createSmallWindow(context.getApplicationContext());
    }

    public static void showNoPermissionDialog(int warnStringId, int type) {
        // The dialog attaches to the activity on top of ActivityStack while its text comes from
        // LocContext, so callers pass only ids.
        new PermissionWarningDialog(ActivityStack.getIns().getCurActivity(), R.string.apply_for_permission, LocContext.getContext().getString(warnStringId), type).show();
    }

    public static boolean checkFloatWindowPermission(Context context) {
        // Below API 19 overlays are assumed allowed; 19 to 22 use the app-ops check; 23 and up ask
        // Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT < 19) {
            return true;
        }
        if (Build.VERSION.SDK_INT < 23) {
            return checkOp(context, 24);
        }
        return Settings.canDrawOverlays(context.getApplicationContext());
    }

    // AppOpsManager.checkOp(int, int, String) is hidden, so it is called reflectively
    @TargetApi(19)
    private static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService("appops");
        try {
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the op is checked for this app; a result of 0 means allowed.
            int result = ((Integer) AppOpsManager.class.getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(manager, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()})).intValue();
            return result == 0;
        } catch (Exception e) {
            // Any reflection failure, such as a missing method, counts as not allowed.
            Logger.error("eSpaceApp", e);
            return false;
        }
    }
}
