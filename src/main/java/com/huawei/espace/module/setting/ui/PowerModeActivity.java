/*
 * Lets the user choose one of three power save modes, stored as an integer in SelfData, and marks
 * the current one on screen. initializeComposition finds the views and attaches one shared
 * listener to the three mode rows. Each click writes the new mode, then initUi rereads it from
 * SelfData, so the screen reflects the stored value rather than the tapped view, and a toast is
 * shown.
 */
package com.huawei.espace.module.setting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

public class PowerModeActivity extends BaseActivity {

    private RelativeLayout normalView;

    private RelativeLayout standardView;

    private RelativeLayout extraView;

    private TextView desc1;

    private TextView desc2;

    private TextView desc3;

    private ImageView normalImg;

    private ImageView standardImg;

    private ImageView extraImg;

    /**
     * One listener serves all three rows, told apart by view id; any other id leaves the mode
     * unchanged but still redraws and shows the toast.
     */
    private View.OnClickListener modeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelfData data = SelfDataHandler.getIns().getSelfData();
            // power modes: 0 standard, 1 normal, 2 extra
            switch (v.getId()) {
                case R.id.power_standard_view:
                    data.setPowerMode(0);
                    break;
                case R.id.normal_view:
                    data.setPowerMode(1);
                    break;
                case R.id.extra_view:
                    data.setPowerMode(2);
                    break;
            }
            initUi();
            // Shown after every mode tap, including a tap on the mode already selected.
            DialogUtil.showToast(PowerModeActivity.this, com.huawei.R.string.voip_switch_desc);
        }
    };

    @Override
    public void initializeData() {
        Logger.debug("eSpaceApp", "Do nothing!");
    }

    @Override
    public void initializeComposition() {
        setContentView(R.layout.power_mode_choose);
        setTitle(getString(com.huawei.R.string.power_savemode));
        standardView = (RelativeLayout) findViewById(R.id.power_standard_view);
        normalView = (RelativeLayout) findViewById(R.id.normal_view);
        extraView = (RelativeLayout) findViewById(R.id.extra_view);
        desc1 = (TextView) findViewById(R.id.declare_textview1);
        desc2 = (TextView) findViewById(R.id.declare_textview2);
        desc3 = (TextView) findViewById(R.id.declare_textview3);
        standardImg = (ImageView) findViewById(R.id.standard_img);
        normalImg = (ImageView) findViewById(R.id.normal_img);
        extraImg = (ImageView) findViewById(R.id.extra_img);
        standardView.setOnClickListener(modeClickListener);
        normalView.setOnClickListener(modeClickListener);
        extraView.setOnClickListener(modeClickListener);
        // Needs every view above to be found first, since initUi dereferences all six description
        // and image fields.
        initUi();
    }

    /**
     * Each mode value maps to one description and one image: for example, mode 1 shows desc2 and
     * selects normalImg while hiding desc1 and desc3. A value outside 0 to 2 hides all three
     * descriptions and selects no image.
     */
    private void initUi() {
        int mode = SelfDataHandler.getIns().getSelfData().getPowerMode();
        desc1.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        desc2.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        desc3.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        standardImg.setSelected(mode == 0);
        normalImg.setSelected(mode == 1);
        extraImg.setSelected(mode == 2);
    }

    @Override
    public void clearData() {

        Logger.debug("eSpaceApp", "Do nothing!");
    }
}
