/*
 * Compound view for one member entry. The constructor inflates member_item into itself and caches
 * the info area, the operation area, the status icon, the name text and the operation icon.
 * Callers fill it through setMemberText, setStatusResource and setDelResource, or reach the cached
 * children through the getters. The setters that take child views only replace the cached
 * reference and leave the laid-out views as they are.
 */
package com.huawei.espace.widget.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.espacev2.R;

public class MemberText extends RelativeLayout {
    private RelativeLayout infoLayout;

    private RelativeLayout opratedLayout;

    private TextView memberName;

    private ImageView operate;

    private ImageView status;

    public MemberText(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Passing this with true attaches the inflated layout to this view, so the findViewById
        // calls below search its children.
        mInflater.inflate(R.layout.member_item, this, true);
        infoLayout = (RelativeLayout) findViewById(R.id.member_info);
        opratedLayout = (RelativeLayout) findViewById(R.id.member_opterate);
        status = (ImageView) findViewById(R.id.member_status_image);
        memberName = (TextView) findViewById(R.id.member_txt);
        operate = (ImageView) findViewById(R.id.member_delete);
    }

    /**
     * 设置会议与会状态图标
     * @param resource 图标资源文件
     */
    public void setStatusResource(int resource) {
        // Sets the image on whichever ImageView is currently cached as the status icon.
        status.setImageResource(resource);
    }

    public RelativeLayout getInfoLayout() {
        return infoLayout;
    }

    public void setInfoLayout(RelativeLayout infoLayout) {
        this.infoLayout = infoLayout;
    }

    public RelativeLayout getOpratedLayout() {
        return opratedLayout;
    }

    public void setOpratedLayout(RelativeLayout opratedLayout) {
        this.opratedLayout = opratedLayout;
    }

    /**
     * 设置成员名称。
     * @param text 成员显示名称
     */
    public void setMemberText(String text) {
        this.memberName.setText(text);
    }

    /**
     * 设置操作图标
     * @param resId 资源ID
     */
    public void setDelResource(int resId) {
        // Sets the image on the cached operation icon, which starts as the member_delete view.
        operate.setImageResource(resId);
    }

    public ImageView getStatus() {
        return status;
    }

    public void setStatus(ImageView status) {
        this.status = status;
    }

    public TextView getMemberName() {
        return memberName;
    }

    public void setMemberName(TextView memberName) {
        this.memberName = memberName;
    }

    public ImageView getOperate() {
        return operate;
    }

    public void setOperate(ImageView operate) {
        this.operate = operate;
    }

}
