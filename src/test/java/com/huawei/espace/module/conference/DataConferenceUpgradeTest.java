package com.huawei.espace.module.conference;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.data.entity.ConferenceEntity;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.ecs.mip.msg.JoinMediaX;
import com.huawei.espace.data.conference.ConferenceDataHandler;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.ui.ConferenceListActivity;
import com.huawei.espace.module.conference.ui.ConferenceManageActivity;
import com.huawei.espace.module.conference.ui.ConferenceShareActivity;
import com.huawei.espace.module.media.StereoMicrophone;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A running conference that alice called is upgraded to a data conference from its screen, on the stand-in server
 * and the data conference engine stand-in, and its share screen opened from the share entrance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StereoMicrophone.class)
public class DataConferenceUpgradeTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
        // Robolectric denies any permission not granted, so the audio permission is granted before
        // the first screen of this test opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theChairUpgradesARunningConferenceAndJoinsItsDataConference() throws Exception {
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class).setup().get();
        SignedInApp.click(list.findViewById(R.id.right_img));
        ConferenceCreateActivity create = (ConferenceCreateActivity) app.next(list);
        ((EditText) create.findViewById(R.id.edittext1)).setText("Design review");
        SignedInApp.click(create.findViewById(com.huawei.R.id.right_btn));
        ConferenceManageActivity manage = (ConferenceManageActivity) app.next(create);
        // The wait ends on a non-null result, so the loop returns null until a conference with
        // this subject also has a server id.
        String id = SignedInApp.waitFor(() -> {
            for (ConferenceEntity c : ConferenceDataHandler.getIns().getAllConf()) {
                if ("Design review".equals(c.getSubject()) && c.getConfId() != null) {
                    return c.getConfId();
                }
            }
            return null;
        });

        // The server calls alice into her conference; she answers on her other phone.
        try (SignedInApp.Client phone = app.client("alice", "alice123")) {
            JoinMediaX join = new JoinMediaX();
            join.setConfid(id);
            phone.send(join);
            SignedInApp.waitFor(() -> {
                ConferenceMemberEntity self = ConferenceDataHandler.getIns().getConference(id).getSelfInConf();
                // Not yet in the conference is null, not false, so the wait keeps going instead of
                // ending.
                return self != null && self.isInConference() ? Boolean.TRUE : null;
            });

            // The fourth button of the bar: exit, loudspeaker, mute, then the upgrade of the chair, which the server's
            // notice that the conference is under way enables.
            View upgrade = manage.findViewById(R.id.media_btn_four);
            // A tap before the button is enabled would do nothing, so the wait comes first.
            SignedInApp.waitFor(() -> upgrade.isEnabled() ? Boolean.TRUE : null);
            SignedInApp.click(upgrade);
            // The data conference engine has taken alice in: the chair is told that the upgrade succeeded.
            String success = manage.getString(com.huawei.R.string.update_dataCof_success);
            // The toast carries its own view, so its text is read from the dialog_message field.
            // An earlier toast, or one with other text, keeps the wait going.
            SignedInApp.waitFor(() -> {
                Toast toast = ShadowToast.getLatestToast();
                View shown = toast == null ? null : toast.getView();
                TextView text = shown == null ? null : shown.findViewById(com.huawei.media.R.id.dialog_message);
                return text != null && success.equals(text.getText().toString()) ? Boolean.TRUE : null;
            });
        }
        View share = manage.findViewById(R.id.share_view);
        SignedInApp.waitFor(() -> share.getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
        SignedInApp.click(share);
        // next(manage) is the screen that the manage screen started.
        assertTrue(app.next(manage) instanceof ConferenceShareActivity);
    }
}
