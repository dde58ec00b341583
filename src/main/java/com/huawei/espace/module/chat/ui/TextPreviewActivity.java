package com.huawei.espace.module.chat.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.util.SizeUtil;
import com.huawei.espacev2.R;

/**
 * Shows the text of a chat message ("content") on the whole screen, after a double tap on it; a
 * tap closes it.
 */
public class TextPreviewActivity extends BaseActivity {
    @Override
    public void initializeData() {
    }

    @Override
    public void initializeComposition() {
        TextView textView = new TextView(this);
        textView.setText(getIntent().getCharSequenceExtra("content"));
        textView.setGravity(Gravity.CENTER);
        int padding = SizeUtil.dipToPx(20.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    @Override
    protected void onBack() {
        super.onBack();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void clearData() {
    }
}
