/*
 * A Robolectric test that sets alice's head photo from the personal settings screen and checks the
 * result end to end. The chooser and the cropper are never run. Instead the test answers the
 * intents the screen starts, first with a file URI and then with a file written at the crop output
 * path. It then waits until the head image shows a loaded bitmap that is not the default head.
 * Last, it compares the stored head file with the picture it wrote.
 */
package com.huawei.espace.module.setting;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.contacts.ContactLogic;
import com.huawei.espace.framework.common.HeadCache;
import com.huawei.espace.module.setting.ui.SettingMoreActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Alice's head photo, picked, cropped and uploaded from her personal settings on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadPhotoTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
        // Signing in belongs in setUp because the settings screen reads alice's own contact.
        app.signIn("alice", "alice123");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void anUploadedPhotoComesBackFromTheServerAndShowsAsTheHead() throws Exception {
        SettingMoreActivity more = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        SignedInApp.click(more.findViewById(R.id.personal_head_layout));
        ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
        // The first option of the head dialog starts the picture chooser for a result. The list
        // needs no row view for this click.
        options.performItemClick(null, 0, 0);

        // The picture chooser hands back a red picture, the cropper writes it where the app asks.
        ShadowActivity shadow = Shadows.shadowOf(more);
        // The next activity started for a result is the chooser. Its intent is kept so the result
        // can be tied to that request.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "red.png");
        write(picture);
        // The chooser's answer is RESULT_OK with the picture's file URI as data. The screen
        // answers it by starting the cropper.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The cropper is meant to write its output to the path in EXTRA_OUTPUT, so the test writes
        // the same red PNG there itself.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data because the screen reads the file it named.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The head shows the photo (no longer the default head) once the app has fetched it back from the server.
        ImageView head = (ImageView) more.findViewById(R.id.headImg);
        // The default head bitmap comes from the head cache. The wait below compares it by
        // identity.
        Bitmap defaultHead = HeadCache.getIns().getDefaultBitmap(String.valueOf(R.mipmap.default_head));
        SignedInApp.waitFor(() -> {
            Drawable d = head.getDrawable();
            // AsyncDrawable is also a BitmapDrawable and stands in while an image loads. It is
            // excluded so only a finished bitmap passes.
            return d instanceof BitmapDrawable && !(d instanceof ImageWorker.AsyncDrawable)
                    && ((BitmapDrawable) d).getBitmap() != defaultHead ? Boolean.TRUE : null;
        });
        // The stored file's name is built from alice's account and the head id that her own
        // contact now holds.
        String headId = ContactLogic.getIns().getMyContact().getHead();
        // Both files hold the same bitmap compressed the same way, so their bytes must match if
        // the downloaded head was stored unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                Files.readAllBytes(new File(more.getFilesDir(), "alice_" + headId + ".png").toPath()));
    }

    private static void write(File file) throws Exception {
        // The picture is 64 by 64 pixels and filled with red.
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 does not change the bytes.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
