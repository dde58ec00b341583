package com.huawei.espace.module.conference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.contacts.PersonalContact;
import com.huawei.espace.module.conference.ui.ConferenceAddMemberActivity;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.ui.ConferenceListActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.huawei.espace.module.media.StereoMicrophone.class)
public class ConferenceSpikeTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    static Intent started(final Activity from) {
        return SignedInApp.waitFor(new Callable<Intent>() {
            public Intent call() {
                return Shadows.shadowOf(from).getNextStartedActivity();
            }
        });
    }

    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void click(View v) throws InterruptedException {
        Thread.sleep(1100);
        v.performClick();
    }

    @Test
    public void spike() throws Exception {
        app.signIn("alice", "alice123");
        ConferenceListActivity list = Robolectric.buildActivity(ConferenceListActivity.class).setup().get();
        click(list.findViewById(R.id.right_img));
        Intent intent = started(list);
        final ConferenceCreateActivity create = Robolectric.buildActivity(ConferenceCreateActivity.class, intent).setup().get();
        System.out.println("SPIKE subject " + ((EditText) create.findViewById(R.id.edittext1)).getText());
        click(create.findViewById(R.id.conference_members_tag));
        Intent addIntent = started(create);
        final ConferenceAddMemberActivity add = Robolectric.buildActivity(ConferenceAddMemberActivity.class, addIntent).setup().get();
        final ListView lv = SignedInApp.waitFor(new Callable<ListView>() {
            public ListView call() {
                ListView l = find(add.getWindow().getDecorView(), ListView.class);
                return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0 ? l : null;
            }
        });
        ListAdapter a = lv.getAdapter();
        System.out.println("SPIKE rows " + a.getCount());
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, lv);
            View c = row.findViewById(R.id.contact_item);
            Object tag = c == null ? null : c.getTag(com.huawei.R.id.objKey);
            System.out.println("SPIKE row " + i + " " + (tag instanceof PersonalContact ? ((PersonalContact) tag).getEspaceNumber() : tag));
            if (tag instanceof PersonalContact && !"alice".equals(((PersonalContact) tag).getEspaceNumber())) {
                c.performClick();
                SignedInApp.waitFor(new Callable<Boolean>() { public Boolean call() { return true; } });
                System.out.println("SPIKE toast " + ShadowToast.getTextOfLatestToast());
            }
        }
        click(add.findViewById(com.huawei.R.id.right_btn));
        System.out.println("SPIKE result " + Shadows.shadowOf(add).getResultCode() + " " + Shadows.shadowOf(add).getResultIntent());
        Shadows.shadowOf(create).receiveResult(addIntent, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        System.out.println("SPIKE members " + ((android.widget.TextView) create.findViewById(R.id.tv_member_number)).getText());
        ((EditText) create.findViewById(R.id.edittext1)).setText("Weekly sync");
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        click(create.findViewById(com.huawei.R.id.right_btn));
        System.out.println("SPIKE toast " + ShadowToast.getTextOfLatestToast());
        Intent manageIntent = started(create);
        System.out.println("SPIKE manage " + manageIntent);
        final com.huawei.espace.module.conference.ui.ConferenceManageActivity manage = Robolectric.buildActivity(com.huawei.espace.module.conference.ui.ConferenceManageActivity.class, manageIntent).setup().get();
        SignedInApp.waitFor(new Callable<Boolean>() { public Boolean call() { return com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getAllConf().isEmpty() ? null : true; } });
        for (com.huawei.data.entity.ConferenceEntity ce : com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getAllConf()) {
            System.out.println("SPIKE conf " + ce.getConfId() + " " + ce.getSubject() + " state " + ce.getState() + " type " + ce.getType());
            for (com.huawei.data.entity.ConferenceMemberEntity m : ce.getConfMemberList()) System.out.println("SPIKE   member " + m.getNumber() + " " + m.getAccount() + " st " + m.getStatus() + " role " + m.getRole());
        }
        ListView ml = (ListView) manage.findViewById(R.id.member_list);
        System.out.println("SPIKE manage rows " + ml.getAdapter().getCount());
        final String confId = com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getAllConf().get(0).getConfId();
        SignedInApp.Client bob = app.client("bob", "bob123");
        com.huawei.ecs.mip.msg.JoinMediaX join = new com.huawei.ecs.mip.msg.JoinMediaX();
        join.setConfid(confId);
        bob.send(join);
        SignedInApp.waitFor(new Callable<Boolean>() { public Boolean call() {
            for (com.huawei.data.entity.ConferenceMemberEntity m : com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getConference(confId).getConfMemberList())
                if ("bob".equals(m.getAccount()) && m.getStatus() == 1) return true;
            return null; } });
        for (com.huawei.data.entity.ConferenceEntity ce : com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getAllConf()) {
            System.out.println("SPIKE conf " + ce.getConfId() + " " + ce.getSubject() + " state " + ce.getState() + " type " + ce.getType());
            for (com.huawei.data.entity.ConferenceMemberEntity m : ce.getConfMemberList()) System.out.println("SPIKE   member " + m.getNumber() + " " + m.getAccount() + " st " + m.getStatus() + " role " + m.getRole());
        }
        ListAdapter ma = ml.getAdapter();
        for (int i = 0; i < ma.getCount(); i++) {
            Object it = ma.getItem(i);
            System.out.println("SPIKE manage item " + i + " " + (it instanceof com.huawei.data.entity.ConferenceMemberEntity ? ((com.huawei.data.entity.ConferenceMemberEntity) it).getAccount() + " st " + ((com.huawei.data.entity.ConferenceMemberEntity) it).getStatus() : it));
            if (it instanceof com.huawei.data.entity.ConferenceMemberEntity && "bob".equals(((com.huawei.data.entity.ConferenceMemberEntity) it).getAccount())) {
                ma.getView(i, null, ml).findViewById(R.id.main_item_view).performClick();
                SignedInApp.waitFor(new Callable<Boolean>() { public Boolean call() { android.app.Dialog x = org.robolectric.shadows.ShadowDialog.getLatestDialog(); return x instanceof com.huawei.espace.widget.dialog.SimpleListDialog && x.isShowing() ? true : null; } });
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                ListView dl = (ListView) d.findViewById(R.id.dialog_listview);
                for (int k = 0; k < dl.getAdapter().getCount(); k++) System.out.println("SPIKE option " + dl.getAdapter().getItem(k));
                int forbid = -1;
                for (int k = 0; k < dl.getAdapter().getCount(); k++) if (manage.getString(com.huawei.R.string.forbid).equals(dl.getAdapter().getItem(k))) forbid = k;
                dl.performItemClick(null, forbid, forbid);
                break;
            }
        }
        com.huawei.ecs.mip.msg.ConfUserInfoNotify n = bob.receive(com.huawei.ecs.mip.msg.ConfUserInfoNotify.class);
        SignedInApp.waitFor(new Callable<Boolean>() { public Boolean call() {
            for (com.huawei.data.entity.ConferenceMemberEntity m : com.huawei.espace.data.conference.ConferenceDataHandler.getIns().getConference(confId).getConfMemberList())
                if ("bob".equals(m.getAccount()) && m.getStatus() == 3) return true;
            return null; } });
        System.out.println("SPIKE bob muted");
        ConferenceListActivity list2 = Robolectric.buildActivity(ConferenceListActivity.class).setup().get();
        ListView l2 = find(list2.getWindow().getDecorView(), ListView.class);
        System.out.println("SPIKE list rows " + l2.getAdapter().getCount());
    }
}
