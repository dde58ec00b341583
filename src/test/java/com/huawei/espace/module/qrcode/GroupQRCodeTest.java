package com.huawei.espace.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.DecodeHintType;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.qrcode.temp.BinaryBitmap;
import com.huawei.espace.module.qrcode.temp.HybridBinarizer;
import com.huawei.espace.module.qrcode.temp.MultiFormatReader;
import com.huawei.espace.module.qrcode.temp.RGBLuminanceSource;
import com.huawei.espace.module.qrcode.ui.qrgroup.ShowGroupQRCodeActivity;
import com.huawei.espace.module.qrcode.ui.qrjoingroup.ScanQRActivity;
import com.huawei.espace.module.qrcode.ui.qrscan.ScanResultHandler;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * A group's QR code, as its screen draws it, read back through the app's QR classes and handed to the scanner's
 * result handling, leads to that group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupQRCodeTest {
    private SignedInApp app;

    @Before
    public void setUp() throws Exception {
        app = new SignedInApp();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void groupQRCodeDecodesBackToThatGroup() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        SignedInApp.waitFor(() -> ConstGroupManager.ins().findConstGroupById("1001"));
        main.startActivity(new Intent(main, ShowGroupQRCodeActivity.class).putExtra("group_id", "1001")
                .putExtra("group_name", "Engineering"));
        Activity show = app.next();
        ImageView image = show.findViewById(R.id.group_qr_code_qr_image);
        Bitmap qr = SignedInApp.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null);

        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        Map<DecodeHintType, Object> hints = new HashMap<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))), hints).getText();

        new ScanResultHandler(show, 0, false).handleResult(text);
        Activity scanned = app.next();
        assertTrue(scanned instanceof ScanQRActivity);
        // Alice is in the group: its chat opens.
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        assertEquals("1001", chat.getIntent().getStringExtra("group_id"));
    }
}
