/*
 * Outgoing call screen for a click-to-dial call. It reads the people, callNumber and isCTD extras,
 * then fills in the contact details. One second later it sends the doCtdCall request, uploading
 * the number first when the user's info allows it. A progress tone plays on open. The screen
 * closes itself and releases audio focus after four or five seconds, but an incoming VoIP call
 * cancels both timers and closes it at once. The indicator animations start in onResume and stop
 * in onPause.
 */
package com.huawei.espace.module.media.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.entity.People;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.function.CallFunc;
import com.huawei.espace.function.OnIncomingListener;
import com.huawei.espace.function.VoipFunc;
import com.huawei.espacev2.R;
import com.huawei.http.AnyContactsHandler;
import com.huawei.os.ActivityStack;
import com.huawei.sharedprefer.AccountShare;

public class CallOutActivity extends AudioBaseActivity implements
        OnIncomingListener {
    /**
     * Posted with the same delay as destroyAction, so audio focus is released when the screen
     * closes on its timer. onIncoming removes it.
     */
    static class ReleaseFocus implements Runnable {
        @Override
        public void run() {
            MediaUtil.getInstance().releaseAudioFocus();
        }
    }

    static class PlayCtdMusic implements Runnable {
        @Override
        public void run() {
            MediaUtil.getInstance().playCtdMusic();
        }
    }

    /**
     * Delays in milliseconds. The close delay is DELAY_FOUR when DeviceManager.isChinese() is true
     * and DELAY_FIVE otherwise. DELAY_ONE is the wait before the call request is sent.
     */
    static final int DELAY_FIVE = 5000;
    static final int DELAY_FOUR = 4000;
    static final int DELAY_ONE = 1000;

    /**
     * If the third-party call time falls within the last 10000 ms, closing also sends the task to
     * the back.
     */
    private static final int SECOND_TEN = 10000;

    private People people;
    private String callNumber;
    private boolean ctdCall;
    private AnimationDrawable nAd;
    private ViewGroup introduceArea;
    private ImageView callLogo;

    /**
     * Runs on the main handler DELAY_ONE after composition. The number is uploaded only when the
     * user's other info reports cloud-record support, and the call request is sent in every case.
     */
    private Runnable delaySendRequest = new Runnable() {
        @Override
        public void run() {
            if (ContactLogic.getIns().getMyOtherInfo()
                    .isSupportUploadCloudRecord()) {
                AnyContactsHandler.ins().uploadInfo(callNumber);
            }
            CallFunc.getIns().doCtdCall(callNumber, people);
        }
    };

    final Handler handler = new Handler();
    final DestroyAction destroyAction = new DestroyAction();
    final ReleaseFocus releaseFocus = new ReleaseFocus();

    /**
     * execute() sets completing while it runs and completed when it finishes. onPause reads both
     * flags so it does not stop the player again.
     */
    private class DestroyAction implements Runnable {
        boolean completing = false;
        boolean completed = false;

        @Override
        public void run() {
            execute();
        }

        public void execute() {
            completing = true;
            completed = false;
            long thirdPartCallTime = CallFunc.getIns().getThirdPartCallTime();
            // Example: a third-party call time set 3000 ms ago gives 3000 < 10000, so the time is
            // reset to 0 and the task moves back. With the time at 0, the difference is the whole
            // epoch time and the branch is skipped.
            if (System.currentTimeMillis() - thirdPartCallTime < SECOND_TEN) {
                CallFunc.getIns().setThirdPartCallTime(0);
                moveTaskToBack(true);
            }
            MediaUtil.getInstance().stopPlayer();
            if (ActivityStack.getIns().contain(CallOutActivity.class)) {
                ActivityStack.getIns().popup(CallOutActivity.class);
            }
            completing = false;
            completed = true;
        }
    }

    @Override
    public void initializeData() {
        people = (People) getIntent().getSerializableExtra("people");
        callNumber = getIntent().getStringExtra("callNumber");
        // isCTD defaults to true when the extra is absent. false swaps the hint texts for the
        // VoIP-to-CTD conversion tip.
        ctdCall = getIntent().getBooleanExtra("isCTD", true);
    }

    @Override
    public void clearData() {
        // Clearing the listener keeps VoipFunc from calling onIncoming on this finished activity.
        VoipFunc.getIns().setOnIncomingListener(null);
        CallFunc.getIns().handleCallOutActivityDestroy();
    }

    @Override
    public void initializeComposition() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.multi_terminal_call);
        // Removing first leaves at most one pending request, even if composition runs again.
        handler.removeCallbacks(delaySendRequest);
        handler.postDelayed(delaySendRequest, DELAY_ONE);
        // The intro panel appears only while the preference is set. Its button clears the
        // preference, so later calls skip the panel.
        if (AccountShare.getIns().isShouldShowCtdIntroduce()) {
            ViewStub introduceStub = (ViewStub) findViewById(R.id.ctd_introduce_vs);
            introduceArea = (ViewGroup) introduceStub.inflate();
            if (!ctdCall) {
                ((TextView) introduceArea.findViewById(R.id.ctd_hint_tv))
                        .setText(com.huawei.R.string.voip_to_ctd_converttip);
            }
            // nAd stays null unless the intro panel was inflated. startAd() and stopAd() check for
            // that.
            nAd = (AnimationDrawable) ((ImageView) introduceArea
                    .findViewById(R.id.ctd_hint_dot)).getDrawable();
            introduceArea.findViewById(R.id.i_know_btn).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AccountShare.getIns()
                                    .setShouldShowCtdIntroduce(false);
                            introduceArea.setVisibility(View.GONE);
                        }
                    });
        }

        loadBlurBg();
        loadView();

        TextView calledName = (TextView) findViewById(R.id.called_name);
        TextView callout = (TextView) findViewById(R.id.call_info);
        TextView callNum = (TextView) findViewById(R.id.call_number);
        callLogo = (ImageView) findViewById(R.id.srtp_iv);
        callLogo.setVisibility(View.GONE);
        callout.setText(getString(com.huawei.R.string.call_out));
        callNum.setText(callNumber + "  ");
        // ctd little hint
        TextView ctdDescript = (TextView) findViewById(R.id.call_ctd_descript);
        // Posted rather than called, so the tone starts after this method returns on the main
        // thread.
        handler.post(new PlayCtdMusic());
        if (ctdCall) {
            ctdDescript.setText(com.huawei.R.string.ctd_call_success_tip);
        } else {
            ctdDescript.setText(com.huawei.R.string.voip_to_ctd_converttip);
        }
        // A null contact (no people extra, an unknown type, or no cache hit) shows the number as
        // the name with the default head. The department is hidden and the blurred background is
        // not loaded.
        PersonalContact personal = getOppositePersonal();
        if (personal == null) {
            calledName.setText(callNumber);
            loadHeadDef();
            hideDepartmentInfo();
        } else {
            String contactName = ContactTools.getDisplayName(personal);
            calledName.setText(contactName != null ? contactName : personal
                    .getName());
            loadBlurBg(personal);
            loadHeadInfo(personal);
            loadDepartmentInfo(personal);
        }
        int delay;
        if (DeviceManager.isChinese()) {
            delay = DELAY_FOUR;
        } else {
            delay = DELAY_FIVE;
        }
        // Both runnables share one delay. For example, when isChinese() is true, both the close
        // and the focus release run at 4000 ms.
        handler.postDelayed(destroyAction, delay);
        handler.postDelayed(releaseFocus, delay);
        VoipFunc.getIns().setOnIncomingListener(this);
    }

    @Override
    public void onIncoming() {
        handler.removeCallbacks(releaseFocus);
        handler.removeCallbacks(destroyAction);
        destroyAction.execute();
    }

    public PersonalContact getOppositePersonal() {
        if (people == null) {
            return null;
        }
        PersonalContact personal = null;
        // Type 1 treats the key as an account and type 2 as a contact id. Any other type returns
        // null.
        if (people.getType() == 1) {
            personal = ContactCache.getIns().getContactByAccount(
                    people.getKey());
        } else if (people.getType() == 2) {
            personal = ContactCache.getIns().getContactById(people.getKey());
        }
        return personal;
    }

    @Override
    protected void startAd() {
        super.startAd();
        if (nAd != null) {
            nAd.start();
        }
    }

    @Override
    protected void stopAd() {
        super.stopAd();
        if (nAd != null) {
            nAd.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAd();
    }

    @Override
    public void setVolumeControlStream() {
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected void onPause() {
        // execute() already stops the player, so it is stopped here only when no close has run or
        // is running.
        if (!destroyAction.completed && !destroyAction.completing) {
            MediaUtil.getInstance().stopPlayer();
        }
        stopAd();
        super.onPause();
    }

}
