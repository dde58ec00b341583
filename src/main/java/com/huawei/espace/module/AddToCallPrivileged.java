/*
 * An activity with no layout of its own turns an incoming call request into stored data and then
 * routes to the app's main screen. A VIEW intent's URI is saved as third-party call data in the
 * TempShare singleton. Any other intent is treated as a dialer request, and its cleaned phone
 * number is saved instead. If MainActivity is already tracked by ActivityStack, the activities
 * above it are popped and it is brought forward. Otherwise all tracked activities are cleared and
 * StartActivity is launched as a launcher-style task. The activity finishes itself on every path.
 */
package com.huawei.espace.module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.start.ui.StartActivity;
import com.huawei.espace.sharedprefer.TempShare;
import com.huawei.os.ActivityStack;

public class AddToCallPrivileged extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        Intent intent = getIntent();
        // A null intent here, or a VIEW intent without data below, ends the activity before
        // anything is stored or launched.
        if (null == intent) {
            finish();
            return;
        }

        // 第三方调用
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (null == uri) {
                finish();
                return;
            }
           
            Logger.debug("eSpaceApp", "uri : " + uri.toString());
            TempShare.getIns().setThirdCallData(uri.toString());
        }

        // 拨号器
        else {
            // The number stored here may be null, empty or a single space, depending on how
            // parsing went.
            String number = parseNumber(intent);
            TempShare.getIns().setNumberToCall(number);
        }

        // 主界面已在栈中时回到主界面
        if (ActivityStack.getIns().contain(MainActivity.class)) {
            ActivityStack.getIns().popupAbove(MainActivity.class);
            startMainActivity();
            finish();
            return;
        }

        ActivityStack.getIns().popupAllExcept(null);
        startStartActivity();
        finish();
    }

    private void startStartActivity() {
        ComponentName component = new ComponentName(LocContext.getContext(),
                StartActivity.class);
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher action, category and task flags make StartActivity open as if started from
        // the home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    private void startMainActivity() {
        Intent intent = new Intent(
                ActivityStack.getIns().getActivity(0), MainActivity.class);
        // REORDER_TO_FRONT brings the existing MainActivity instance forward instead of creating a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    private String parseNumber(Intent intent) {
        String number = "";
        try {
            number = PhoneNumberUtils.getNumberFromIntent(intent, this);
            if (null != number) {
                // Dashes are stripped, so "123-456-7890" becomes "1234567890", while a null result
                // stays null.
                number = number.replaceAll("-", "");
            }
        }
        catch (ClassCastException e) {
            Logger.error("eSpaceApp", e.toString());
            // On any exception the number becomes a single space, which TextUtils.isEmpty does not
            // treat as empty, so the log below fires only for null or "".
            number = " ";
        }
        catch (Exception e) {
            number = " ";
        }
        
        if (TextUtils.isEmpty(number)) {
            Logger.debug("eSpaceApp", "number is empty");
        }
        Logger.debug("eSpaceApp", "taskid = " + getTaskId());

        return number;
    }
}
