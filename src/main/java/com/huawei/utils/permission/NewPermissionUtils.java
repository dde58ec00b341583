/*
 * Checks runtime permissions against the app context and asks the user for the missing ones
 * through a fragment without a view, added to the current activity. permission() creates a
 * Request, and callback() attaches a simple listener, a full listener or both. request() either
 * delivers at once or adds a RequestFragment. That fragment asks in onCreate and, in
 * onRequestPermissionsResult, sorts the refusals into denied and denied-forever, calls deliver and
 * removes itself. Two separate volatile flags record camera and microphone consent set by callers.
 */
package com.huawei.utils.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.huawei.common.res.LocContext;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests the runtime permissions: a request asks the user through the activity on
 * top and answers through its callback.
 */
public final class NewPermissionUtils
{
    private static final String FRAGMENT_TAG = "permission_request";

    private static final int REQUEST_CODE = 0x5e;

    /**
     * Whether the camera and the microphone were allowed, on systems without runtime permissions.
     */
    private static volatile boolean permissionCamera;

    private static volatile boolean permissionMicrophone;

    private NewPermissionUtils()
    {
    }

    /**
     * Told whether all the permissions were granted.
     */
    public interface SimpleCallback
    {
        void onGranted();

        void onDenied();
    }

    /**
     * Told which permissions were granted, and which denied (for good, or this time).
     */
    public interface FullCallback
    {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * Returns true only when every permission is granted; with no arguments the loop never runs,
     * so the answer is true.
     */
    public static boolean isGranted(String... permissions)
    {
        for (String p : permissions)
        {
            if (LocContext.getContext().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
            {
                return false;
            }
        }
        return true;
    }

    public static void setPermissionCamera()
    {
        permissionCamera = true;
    }

    public static boolean isPermissionCamera()
    {
        return permissionCamera;
    }

    public static void setPermissionMicrophone()
    {
        permissionMicrophone = true;
    }

    public static boolean isPermissionMicrophone()
    {
        return permissionMicrophone;
    }

    /**
     * Nothing is asked until request() is called on the returned Request.
     */
    public static Request permission(String... permissions)
    {
        return new Request(permissions);
    }

    /**
     * A request of permissions.
     */
    public static final class Request
    {
        private final String[] permissions;

        private SimpleCallback simpleCallback;

        private FullCallback fullCallback;

        Request(String[] permissions)
        {
            this.permissions = permissions;
        }

        public Request callback(SimpleCallback callback)
        {
            // Replaces an earlier simple callback; a full callback that is also set stays, and
            // both are told.
            this.simpleCallback = callback;
            return this;
        }

        public Request callback(FullCallback callback)
        {
            this.fullCallback = callback;
            return this;
        }

        /**
         * Asks the user for the permissions that are not granted yet; without an activity to ask
         * through they count as denied.
         */
        public void request()
        {
            List<String> missing = new ArrayList<String>();
            for (String p : permissions)
            {
                if (!isGranted(p))
                {
                    missing.add(p);
                }
            }
            Activity activity = ActivityStack.getIns().getCurActivity();
            // With nothing missing, deliver gets two empty lists and reports everything granted;
            // with no activity, every missing permission goes to the denied list, not the
            // denied-forever list.
            if (missing.isEmpty() || activity == null)
            {
                deliver(missing, new ArrayList<String>());
                return;
            }
            RequestFragment fragment = new RequestFragment();
            // The fields are set directly rather than through arguments, so a fragment the system
            // recreates has request and missing null, which onCreate and
            // onRequestPermissionsResult check for.
            fragment.request = this;
            fragment.missing = missing.toArray(new String[0]);
            FragmentManager fm = activity.getFragmentManager();
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }

        void deliver(List<String> denied, List<String> deniedForever)
        {
            // granted is the requested permissions minus both denied lists; onGranted runs only
            // when both lists are empty, so it always receives the full request.
            List<String> granted = new ArrayList<String>(Arrays.asList(permissions));
            granted.removeAll(denied);
            granted.removeAll(deniedForever);
            boolean all = denied.isEmpty() && deniedForever.isEmpty();
            if (simpleCallback != null)
            {
                if (all)
                {
                    simpleCallback.onGranted();
                }
                else
                {
                    simpleCallback.onDenied();
                }
            }
            if (fullCallback != null)
            {
                if (all)
                {
                    fullCallback.onGranted(granted);
                }
                else
                {
                    // The order differs from the parameter names of deliver: denied-forever first,
                    // then denied this time.
                    fullCallback.onDenied(deniedForever, denied);
                }
            }
        }
    }

    /**
     * Asks for the permissions on behalf of the activity and hands the answer to the request.
     */
    public static class RequestFragment extends Fragment
    {
        private Request request;

        private String[] missing;

        /**
         * Asks once added (a request may come while the activity's fragments are being created).
         */
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            if (missing != null)
            {
                requestPermissions(missing, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results)
        {
            if (request == null)
            {
                return;
            }
            List<String> denied = new ArrayList<String>();
            List<String> deniedForever = new ArrayList<String>();
            // An empty result, which Android gives when the request is interrupted, counts every
            // missing permission as denied but not denied forever.
            if (perms.length == 0)
            {
                denied.addAll(Arrays.asList(missing));
            }
            for (int i = 0; i < perms.length; i++)
            {
                if (results[i] == PackageManager.PERMISSION_GRANTED)
                {
                    continue;
                }
                // A refused permission for which the system would still show a rationale can be
                // asked again; otherwise it is counted as denied for good.
                if (shouldShowRequestPermissionRationale(perms[i]))
                {
                    denied.add(perms[i]);
                }
                else
                {
                    deniedForever.add(perms[i]);
                }
            }
            request.deliver(denied, deniedForever);
            // The fragment removes itself after delivering, so each request uses its own fragment
            // once.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
