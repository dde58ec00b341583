package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.SketchView;

/**
 * Draws a sketch with the finger; "send" stores it as a PNG at "sketch_path" and returns RESULT_OK
 * for the chat to send it.
 */
public class SketchActivity extends BaseActivity {
    private SketchView sketchView;

    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(newButton(com.huawei.R.string.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(newButton(com.huawei.R.string.btn_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        sketchView = new SketchView(this, DeviceManager.getScreenWidth(), DeviceManager.getScreenHeight());
        root.addView(sketchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private Button newButton(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void send() {
        if (!sketchView.isEmpty()) {
            sketchView.saveBitmap(Bitmap.CompressFormat.PNG, SketchView.DEFAULT_QUALITY,
                    getIntent().getStringExtra("sketch_path"));
            setResult(Activity.RESULT_OK);
        }
        onBack();
    }

    @Override
    public void clearData() {
        if (sketchView != null) {
            sketchView.destroy();
        }
    }
}
