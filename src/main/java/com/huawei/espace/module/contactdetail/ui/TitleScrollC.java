/*
 * Fades in the title background as the detail scroll view moves. The title starts fully
 * transparent and its alpha follows the scroll offset measured against the header area's height.
 * If either view is missing, only a log line is written and no listener is set.
 */
package com.huawei.espace.module.contactdetail.ui;

import android.app.Activity;
import android.view.View;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;
import com.huawei.widget.LScrollView;

public class TitleScrollC {

    View titleBg;

    View headerVg;

    static final float ALPHA_DEF = 0;

    public TitleScrollC(Activity act) {
        this.titleBg = act.findViewById(R.id.title_bg);
        this.headerVg = act.findViewById(com.huawei.R.id.blog_area);
        if (titleBg != null && headerVg != null) {
            titleBg.setAlpha(ALPHA_DEF);
            LScrollView lScrollView = (LScrollView) act
                    .findViewById(R.id.detail_sv);
            lScrollView.setOnScrollYListener(new LScrollView.OnScrollYListener() {

                @Override
                public void onScrollChange(View view, int scrollY, int oldScrollY) {
                    // The float cast keeps the fraction; e.g. a 400 px header scrolled 100 px
                    // gives alpha 0.25, and the ratio reaches 1 when the scroll equals the header
                    // height.
                    float ratio = (float) scrollY / headerVg.getHeight();
                    titleBg.setAlpha(ratio);
                }
            });
        } else {
            Logger.info("Hw_Fluent", "something is null");
        }
    }
}
