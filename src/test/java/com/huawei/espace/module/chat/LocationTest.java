/*
 * Opens personal settings directly, taps its location entry and follows the LbsSettingActivity
 * that it starts for a result. pick waits for the latest showing LocationChooseDialog to list a
 * place and then taps that row, one level at a time. After the third level the test waits for the
 * next level to be disabled, confirms with the right button and hands the result back through
 * ChatTexts.answer. The shown location must then be the three names joined with commas.
 */
package com.huawei.espace.module.chat;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espace.module.setting.ui.LbsSettingActivity;
import com.huawei.espace.module.setting.ui.PersonalSettingsActivity;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espace.widget.dialog.LocationChooseDialog;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * The user's location, which the server offers (the map of the chats is in ChatInUseTest): alice
 * picks her place level by level from the server's list in her personal settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void locationPickedPlaceByPlaceIsSavedAndShown() throws Exception {
        PersonalSettingsActivity personal = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        SignedInApp.click(personal.findViewById(R.id.set_location_layout));
        LbsSettingActivity lbs = ChatTexts.openedForResult(personal, LbsSettingActivity.class);

        SignedInApp.click(lbs.findViewById(R.id.a_location_layout));
        pick("China");
        pick("Guangdong");
        pick("Shenzhen");
        // the server has no places inside: the location is complete
        final View below = lbs.findViewById(R.id.d_location_layout);
        SignedInApp.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return below.isEnabled() ? null : Boolean.TRUE;
            }
        });
        SignedInApp.click(lbs.findViewById(com.huawei.R.id.right_btn));
        // Passes the settings screen's result code and intent back to personal settings, which
        // then sets the location text.
        ChatTexts.answer(personal, lbs);

        assertEquals("China,Guangdong,Shenzhen",
                ((TextView) personal.findViewById(R.id.location_content_txt)).getText().toString());
    }

    /**
     * Taps the place in the list of places that shows (once the server has answered).
     */
    private static void pick(final String place) {
        // Returns null until the latest dialog is a showing LocationChooseDialog whose list has an
        // adapter and rows holding the place. A dialog left over from the level before is skipped
        // in this way.
        ListView list = SignedInApp.waitFor(new Callable<ListView>() {
            @Override
            public ListView call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                ListView places = dialog instanceof LocationChooseDialog && dialog.isShowing()
                        ? (ListView) dialog.findViewById(R.id.dialog_listview) : null;
                return places != null && places.getAdapter() != null
                        && ChatTexts.rows(places).toString().contains(place) ? places : null;
            }
        });
        List<String> rows = ChatTexts.rows(list);
        // Taps the first row whose text contains the place. If none does, the method returns
        // without tapping.
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(place)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
    }
}
