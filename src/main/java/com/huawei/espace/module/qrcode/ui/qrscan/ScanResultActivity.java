/*
 * Shows scanned text on its own screen. onCreate inflates the layout, and initView positions the
 * tip and result views in code, fills the result from the "scanResult" extra and wires the back
 * button.
 */
package com.huawei.espace.module.qrcode.ui.qrscan;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espacev2.R;

/**
 * 扫码结果页
 */
public class ScanResultActivity extends BaseActivity {
    private TextView qrcodeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);
        initView();
    }

    private void initView() {
        TextView tipsTxtView = findViewById(R.id.tv_tips);
        // Adds 10 pixels between lines with a multiplier of 1.
        tipsTxtView.setLineSpacing(10, 1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in raw pixels, so the spacing varies with screen density.
        layoutParams.topMargin = 70;
        layoutParams.leftMargin = 110;
        layoutParams.rightMargin = 110;
        layoutParams.bottomMargin= 30;
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_title);
        tipsTxtView.setLayoutParams(layoutParams);
        // Sets the tip text to an opaque orange, given as an RGB hex string.
        tipsTxtView.setTextColor(Color.parseColor("#ff9800"));

        qrcodeResult = findViewById(R.id.tv_qrcode_resut);
        RelativeLayout.LayoutParams qrcodeResultParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        qrcodeResultParams.leftMargin = 60;
        qrcodeResultParams.rightMargin = 60;
        qrcodeResultParams.bottomMargin= 60;
        qrcodeResultParams.addRule(RelativeLayout.BELOW, R.id.tv_tips);
        // Padding is left, top, right, bottom in pixels: 50, 70, 50, 70.
        qrcodeResult.setPadding(50, 70, 50, 70);
        qrcodeResult.setLineSpacing(10, 1);
        qrcodeResult.setLayoutParams(qrcodeResultParams);
        // Selectable text lets the user copy the scanned content.
        qrcodeResult.setTextIsSelectable(true);

        // Without the extra, the result view keeps its layout text.
        if (getIntent().hasExtra("scanResult")) {
            qrcodeResult.setText(getIntent().getStringExtra("scanResult"));
        }

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    /**
     * Left empty because the layout is set in onCreate.
     */
    @Override
    public void initializeComposition() {

    }

    @Override
    public void initializeData() {

    }

    @Override
    public void clearData() {

    }
}
