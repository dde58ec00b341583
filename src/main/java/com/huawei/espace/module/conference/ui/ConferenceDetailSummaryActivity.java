/*
 * Shows a booked conference's ID, access code, chair password and member password, and
 * long-pressing any row opens a copy dialog for its text. initializeData reads the conference ID
 * from the launching intent and takes the codes from ConferenceDataHandler into a DetailInfo
 * snapshot. initializeComposition then binds the views, shows only the codes that are non-empty,
 * registers a receiver and asks for the summary when any code is missing. A successful summary
 * broadcast for the same ID rebuilds the snapshot and redraws the rows through EventHandler.
 * clearData unregisters the receiver.
 */
package com.huawei.espace.module.conference.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.data.entity.ConferenceEntity;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

/**
 * 显示预订会议的接入码和密码
 */
public class ConferenceDetailSummaryActivity extends BaseActivity {
    /**
     * Single action this screen listens for; the same array is passed to both registerBroadcast
     * and unRegisterBroadcast so the two calls match.
     */
    private String[] conferenceActions = new String[] { "local_bookconf_summary" };

    private ConfReceiver conferenceReceiver = new ConfReceiver();

    private ConferenceEntity conference;

    private TextView confId;

    private TextView accessCode;

    private TextView chairPW;

    private TextView memberPW;

    private View confIdView;

    private View accessCodeView;

    private View chairPWView;

    private View memberPWView;

    /**
     * Stays null when no bundle arrived or the stored conference is unknown; initializeComposition
     * then stops after setting the title.
     */
    private DetailInfo info;

    String id = "";

    boolean host;

    @Override
    public void initializeData() {
        // Without a bundle under this key, id stays empty, info stays null and only the layout and
        // title are set up.
        Bundle bundle = getIntent().getBundleExtra("intent_transfer_key");
        if (null != bundle) {
            id = bundle.getString("conference_id");
            host = bundle.getBoolean("host");
            getInfo();
        }
    }

    private void getInfo() {
        // Reads the stored entity again on each call, so running this after a summary broadcast
        // picks up newly stored codes; a null entity leaves the previous info unchanged.
        conference = ConferenceDataHandler.getIns().getConference(id);
        if (null != conference) {
            info = new DetailInfo(conference);
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.conference_detail_summary);
        setTitle(LocContext.getString(com.huawei.R.string.conf_detail));
        // When info is null, none of the views below are looked up, so display(), the long-click
        // listeners and the receiver registration are all skipped.
        if (info == null) {
            return;
        }
        confId = (TextView) findViewById(R.id.conf_id_tv);
        accessCode = (TextView) findViewById(R.id.conf_access_code_tv);
        chairPW = (TextView) findViewById(R.id.moderator_tv);
        memberPW = (TextView) findViewById(R.id.conf_members_colon_tv);
        confIdView = findViewById(R.id.conf_id_layout);
        accessCodeView = findViewById(R.id.conf_access_code_layout);
        chairPWView = findViewById(R.id.moderator_layout);
        memberPWView = findViewById(R.id.conf_members_colon_layout);
        // Each listener reads its TextView at press time, so a row filled in later by display()
        // copies the updated value.
        confIdView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(confId.getText().toString());
                return true;
            }
        });
        accessCodeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(accessCode.getText().toString());
                return true;
            }
        });
        chairPWView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(chairPW.getText().toString());
                return true;
            }
        });
        memberPWView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(memberPW.getText().toString());
                return true;
            }
        });

        // The ID row is always shown; display() toggles only the three code rows.
        confId.setText(id);

        display();
        // Registering before sending the request means the receiver is already listening when the
        // reply comes back.
        ConferenceFunc.getIns().registerBroadcast(conferenceReceiver, conferenceActions);
        // A single missing code is enough to request the whole summary; when all three are known
        // locally, no request is sent.
        if (TextUtils.isEmpty(info.accessCode) || TextUtils.isEmpty(info.hostCode)
                || TextUtils.isEmpty(info.menCode)) {
            ConferenceFunc.getIns().requestBookConfSummary(id);
        }
    }

    /**
     * A row is hidden when its code is null or empty and shown with the value otherwise. Calling
     * this again after new data can therefore reveal rows and also hide rows whose code is now
     * gone.
     */
    private void display() {
        if (TextUtils.isEmpty(info.accessCode)) {
            accessCodeView.setVisibility(View.GONE);
        } else {
            accessCodeView.setVisibility(View.VISIBLE);
            accessCode.setText(info.accessCode);
        }
        if (TextUtils.isEmpty(info.hostCode)) {
            chairPWView.setVisibility(View.GONE);
        } else {
            chairPWView.setVisibility(View.VISIBLE);
            chairPW.setText(info.hostCode);
        }
        if (TextUtils.isEmpty(info.menCode)) {
            memberPWView.setVisibility(View.GONE);
        } else {
            memberPWView.setVisibility(View.VISIBLE);
            memberPW.setText(info.menCode);
        }
    }

    @Override
    public void clearData() {
        ConferenceFunc.getIns().unRegisterBroadcast(conferenceReceiver, conferenceActions);
    }

    private class ConfReceiver implements BaseReceiver {
        @Override
        public void onReceive(String action, BaseData data) {
            if (!(data instanceof ConferenceFunc.ConferenceReceiveData)) {
                return;
            }
            ConferenceFunc.ConferenceReceiveData cd = (ConferenceFunc.ConferenceReceiveData) data;
            // Replies for any other conference ID are dropped.
            if (!id.equals(cd.confId)) {
                return;
            }
            // Only a result of 1 on the summary action refreshes the screen. The refresh is posted
            // through EventHandler instead of touching the views inside onReceive.
            if (1 == cd.result && "local_bookconf_summary".equals(action)) {
                EventHandler.getIns().post(new Runnable() {
                    @Override
                    public void run() {
                        getInfo();
                        display();
                    }
                });
            }
        }
    }

    private void showLongClickDialog(String con) {
        DialogUtil.showCopyDialog(this, con);
    }

    /**
     * Fixed copy of the three codes taken when it is built. It does not follow later changes to
     * the entity, so getInfo must build a new one to see them.
     */
    static class DetailInfo {
        final String accessCode;

        final String menCode;

        final String hostCode;

        DetailInfo(ConferenceEntity conference) {
            accessCode = conference.getAccessCode();
            menCode = conference.getMemberCode();
            hostCode = conference.getHostCode();
        }
    }
}
