/*
 * Base screen for audio call activities. It binds the shared head photo, department line, animated
 * indicator and blurred background views, and fills them from a PersonalContact. Subclasses must
 * call loadView() before the head, department and animation methods, and must call loadBlurBg()
 * before loadBlurBg(PersonalContact), because those methods use the fields that these two set.
 * Swipe is turned off for every subclass.
 */
package com.huawei.espace.module.media.ui;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.PersonalContact;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.headphoto.HeadPhotoUtil;
import com.huawei.espace.widget.photo.BlurBackgroundView;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;
import com.huawei.os.SDKBuild;

public abstract class AudioBaseActivity extends BaseActivity {
    protected ImageView mAnimationIv;
    protected RoundCornerPhotoView headPhotoIv;

    private TextView departmentInfoTv;
    private BlurBackgroundView blurBgIv;

    private AnimationDrawable mAd;

    @Override
    public boolean supportSwipe() {
        return false;
    }

    /**
     * A ViewStub can be inflated only once, since it is replaced by its layout, so a second call
     * would fail. The blur value and gradient flag are fixed here for every subclass.
     */
    protected void loadBlurBg() {
        ViewStub blurBgStub = (ViewStub) findViewById(R.id.blur_bg_vs);
        View blurBgView = blurBgStub.inflate();
        blurBgIv = (BlurBackgroundView) blurBgView
                .findViewById(R.id.call_blur_bg);
        blurBgIv.setBlurValue(25);
        blurBgIv.setNeedGradient(false);
    }

    protected void loadView() {
        headPhotoIv = (RoundCornerPhotoView) findViewById(R.id.called_image);
        headPhotoIv.setUseCircleMaskBg(true);
        headPhotoIv.setBigMaskImage();
        departmentInfoTv = (TextView) findViewById(R.id.called_department);
        mAnimationIv = (ImageView) findViewById(R.id.animation_iv);
        // The cast assumes the animation ImageView's drawable is an AnimationDrawable. mAd is then
        // driven by startAd() and stopAd().
        mAd = (AnimationDrawable) mAnimationIv.getDrawable();
    }

    protected void loadHeadDef() {
        headPhotoIv.setImageResource(R.mipmap.default_head_local);
    }

    protected void loadHeadInfo(PersonalContact personal) {
        new ContactHeadFetcher(this).loadHead(personal, headPhotoIv, true);
    }

    /**
     * A null contact leaves the department line as it was. A null or empty department name hides
     * the line instead of showing blank text.
     */
    protected void loadDepartmentInfo(PersonalContact personal) {
        if (personal == null) {
            return;
        }
        String department = personal.getDepartmentName();
        if (TextUtils.isEmpty(department)) {
            departmentInfoTv.setVisibility(View.GONE);
        } else {
            departmentInfoTv.setText(department);
            departmentInfoTv.setVisibility(View.VISIBLE);
        }
    }

    protected void hideDepartmentInfo() {
        departmentInfoTv.setVisibility(View.GONE);
    }

    /**
     * blurBgIv is set only by loadBlurBg(), so that must run first. When
     * SDKBuild.hasJellyBeanMR1() is false, the background is left unloaded.
     */
    protected void loadBlurBg(PersonalContact personal) {
        if (SDKBuild.hasJellyBeanMR1()) {
            HeadPhotoUtil.loadBgHeadPhoto(personal, blurBgIv);
        }
    }

    protected void startAd() {
        mAd.start();
    }

    protected void stopAd() {
        mAd.stop();
    }
}
