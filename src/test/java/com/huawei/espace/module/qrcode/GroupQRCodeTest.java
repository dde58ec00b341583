/*
 * Feeds the QR scanner a picture as if it came from the camera and checks which screen the scanner
 * opens. Each test signs alice in first. scan starts CaptureActivity with a back camera and the
 * camera permission in place, fires the preview surface's callbacks and reads the opened camera
 * out of CaptureActivity's CameraManager. It then hands that camera one preview frame holding the
 * picture. Pictures are greyscale byte arrays, one byte per pixel in rows: the first test takes
 * the code the group screen draws, and the second encodes text with ZXing itself.
 */
package com.huawei.espace.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.espace.module.chat.ui.ChatActivity;
import com.huawei.espace.module.main.ui.MainActivity;
import com.huawei.espace.module.qrcode.ui.qrgroup.ShowGroupQRCodeActivity;
import com.huawei.espace.module.qrcode.ui.qrjoingroup.ScanQRActivity;
import com.huawei.espace.module.qrcode.ui.qrscan.CaptureActivity;
import com.huawei.espace.module.qrcode.ui.qrscan.ScanResultActivity;
import com.huawei.espace.module.qrcode.zxing.camera.CameraManager;
import com.huawei.espace.test.SignedInApp;
import com.huawei.espacev2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The scanner, fed a QR code as a camera frame: a group's code, as its screen draws it, leads to that group; a code
 * of any other text shows the text.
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
    public void scannedGroupQRCodeLeadsToThatGroup() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // The group screen needs group 1001 to be known, so the callable answers null until
        // findConstGroupById gives it.
        SignedInApp.waitFor(() -> ConstGroupManager.ins().findConstGroupById("1001"));
        main.startActivity(new Intent(main, ShowGroupQRCodeActivity.class).putExtra("group_id", "1001")
                .putExtra("group_name", "Engineering"));
        Activity show = app.next();
        ImageView image = show.findViewById(R.id.group_qr_code_qr_image);
        // The code is drawn asynchronously; the callable answers null until the ImageView holds a
        // BitmapDrawable, then gives its bitmap.
        Bitmap qr = SignedInApp.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null);
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        byte[] picture = new byte[pixels.length];
        // Each pixel becomes one grey byte, its green channel, in the same row order that
        // getPixels wrote with a stride of the bitmap's width.
        for (int i = 0; i < pixels.length; i++) {
            picture[i] = (byte) Color.green(pixels[i]);
        }

        Activity scanned = scan(show, picture, qr.getWidth());
        // A group's code must be handed to ScanQRActivity, which then opens the group's chat
        // itself.
        assertTrue(scanned instanceof ScanQRActivity);
        // Alice is in the group: its chat opens.
        Activity chat = app.next();
        assertTrue(chat instanceof ChatActivity);
        assertEquals("1001", chat.getIntent().getStringExtra("group_id"));
    }

    @Test
    public void scannedTextThatNamesNoGroupShowsOnTheResultScreen() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        // Asking for 300 by 300 gives a BitMatrix of that size, so the picture is 90000 bytes with
        // a side of 300.
        BitMatrix matrix = new QRCodeWriter().encode("Room 4.12, second floor", BarcodeFormat.QR_CODE, 300, 300);
        byte[] picture = new byte[300 * 300];
        for (int i = 0; i < picture.length; i++) {
            // BitMatrix.get takes x then y, so i % 300 is the column and i / 300 the row: i = 301
            // reads x 1, y 1. Set bits become black (0) and clear ones white (255).
            picture[i] = (byte) (matrix.get(i % 300, i / 300) ? 0 : 255);
        }

        Activity result = scan(main, picture, 300);
        assertTrue(result instanceof ScanResultActivity);
        assertEquals("Room 4.12, second floor",
                ((TextView) result.findViewById(R.id.tv_qrcode_resut)).getText().toString());
    }

    @Test
    public void pictureThatComesBackWithoutDataLeavesTheScannerOpen() throws Exception {
        MainActivity main = app.signIn("alice", "alice123");
        main.startActivity(new Intent(main, CaptureActivity.class));
        CaptureActivity capture = (CaptureActivity) app.next(main);
        SignedInApp.click(capture.findViewById(R.id.tv_album));
        // The picker writes the picture to the file that it was given and answers with no data.
        Intent pick = Shadows.shadowOf(capture).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, null);
        // An answer without data must leave the scanner open rather than finish it.
        assertFalse(capture.isFinishing());
    }

    /**
     * Opens the scanner (nothing in the app starts it: started by intent) on a device with a back camera, holds
     * the square grey picture in front of it (one preview frame, the picture in its middle on white) and returns the
     * screen that the scanner opens.
     */
    private Activity scan(Activity from, byte[] picture, int side) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers camera 0 as back-facing in the shadow, so the scanner finds a back camera to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        from.startActivity(new Intent(from, CaptureActivity.class));
        CaptureActivity capture = (CaptureActivity) app.next(from);
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are run over a copy of the list, so a callback that adds or removes
        // callbacks does not break the loop. After surfaceCreated the CameraManager holds the
        // camera that the next lines read.
        for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera sits in CameraManager's private field camera; reflection reads it so the test
        // can feed that very camera's preview callback.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture.getCameraManager());
        Camera.Size size = camera.getParameters().getPreviewSize();

        // A YUV 4:2:0 frame has width*height luma bytes followed by half as many chroma bytes,
        // hence *3/2. Everything starts at 255, which is white luma, and only the luma plane is
        // drawn on.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The picture fills three quarters of the shorter side, centred: for a 640x480 preview,
        // shown = 360, left = 140 and top = 60.
        int shown = Math.min(size.width, size.height) * 3 / 4;
        int left = (size.width - shown) / 2;
        int top = (size.height - shown) / 2;
        for (int y = 0; y < shown; y++) {
            for (int x = 0; x < shown; x++) {
                // Nearest-neighbour scaling from side to shown pixels: with side 300 and shown
                // 360, x = 359 reads column 359*300/360 = 299, the last one, so the index never
                // leaves the picture.
                frame[(top + y) * size.width + left + x] = picture[(y * side / shown) * side + x * side / shown];
            }
        }
        // Delivers the frame to the preview callback that the scanner set on the camera; the
        // screen the scanner starts in answer is returned.
        Shadows.shadowOf(camera).invokePreviewCallback(frame);
        return app.next(capture);
    }
}
