/*
 * Adds a footer row to a list that shows one of two looks: a progress view with an "updating"
 * text, or two divider lines with a "no more data" text. The constructor inflates and attaches the
 * footer, then switches to the no-more-data look when WorkCircleFunc reports no more topics for
 * the empty key. Otherwise the layout's own default look stays until showFooter is called.
 */
package com.huawei.espace.module.topic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;

public class FooterView {

    private final Context context;

    private View lineLeft;

    private View progress;

    private TextView tipTv;

    private View lineRight;

    public FooterView(final Context context, final ListView listView) {
        this.context = context;
        initFooterView(listView);
        if (!WorkCircleFunc.getIns().hasMoreTopic("")) {
            showFooter(false);
        }
    }

    private void initFooterView(final ListView listView) {
        View footerView = LayoutInflater.from(context).inflate(
                R.layout.topic_end, listView, false);
        listView.addFooterView(footerView);
        View noMoreView = footerView.findViewById(R.id.no_more_data);
        lineLeft = noMoreView.findViewById(R.id.line_left);
        progress = noMoreView.findViewById(R.id.progress);
        tipTv = (TextView) noMoreView.findViewById(R.id.tip);
        lineRight = noMoreView.findViewById(R.id.line_right);
    }

    /**
     * Each call sets all four views, so the two looks never mix: true hides both lines and shows
     * the progress view, and false does the reverse.
     */
    public void showFooter(final boolean isUpdating) {
        if (isUpdating) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            tipTv.setText(com.huawei.R.string.updating);
        } else {
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            tipTv.setText(com.huawei.R.string.no_more_data);
        }
    }

}
