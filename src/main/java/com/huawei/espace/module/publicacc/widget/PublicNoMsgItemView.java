/*
 * Base view for one entry of a public-account message. The constructor inflates the subclass
 * layout into this frame and finds the title and logo views; loadItem then stores the message and
 * entry and fills title, logo and content in that order. Subclasses choose the layout and override
 * loadLogo, loadContent or loadTime. loadPicture schedules each image load with a growing delay
 * and drops a load if the view was bound to other data in the meantime. A click opens the entry's
 * source and a long click hands the entry to a listener.
 */
package com.huawei.espace.module.publicacc.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.publicno.message.PubAccInstantMessage;
import com.huawei.data.publicno.message.PublicAccountMsgItem;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.ems.publicservice.data.MsgContent;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.email.view.EmailReceiveActivity;
import com.huawei.espace.util.AndroidSystemUtil;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;

import java.sql.Timestamp;

/**
 * 公共帐号消息项
 */
public abstract class PublicNoMsgItemView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        MsgItemView {
    /**
     * 帐号消息项目单图
     */
    public static final int TYPE_SINGLE = 0;
    /**
     * 帐号消息项目多图的第一张
     */
    public static final int TYPE_BEGIN = 1;
    /**
     * 帐号消息项目多图的非第一张
     */
    public static final int TYPE_OTHER = 2;
    
    /**
     * Upper bound, in milliseconds for postDelayed, on how far a picture load can be put off.
     */
    static final long DELAY_MAX = 3000;
    
    /**
     * Milliseconds added to the delay after each scheduled load.
     */
    static final long DELAY_UNIT = 150;
    
    protected LayoutInflater inflater = null;
    private PubAccInstantMessage message = null;
    protected PublicAccountMsgItem item = null;
    protected TextView titleTxt = null;
    protected ImageView logoImg = null;
    private long delayAuto = 0;
    private OnItemLongClickListener onItemLongClickListener;
    /**
     * Pixel size of the umPicWidth dimension; big pictures request twice this value.
     */
    private final int lengthUnit;

    public PublicNoMsgItemView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // getLayoutResId is called from this base constructor before subclass fields are set, so
        // overrides must return a constant and must not read fields.
        inflater.inflate(getLayoutResId(), this);
        titleTxt = (TextView) findViewById(R.id.msg_item_title);
        logoImg = (ImageView) findViewById(R.id.msg_item_logo);
        lengthUnit = context.getResources().getDimensionPixelSize(
				com.huawei.R.dimen.umPicWidth);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }
    
    public void loadItem(PubAccInstantMessage message, PublicAccountMsgItem item) {
        // Both arguments are required; a null one throws before any state changes.
        if (message == null || item == null) {
            throw new IllegalArgumentException("message or item is null");
        }
        this.message = message;
        this.item = item;
        loadTitle();
        loadLogo();
        loadContent();
    }
    
    /**
     * 布局
     * @return layout id
     */
    protected abstract int getLayoutResId();

    @Override
    public void loadTitle() {
        if (item == null) {
            return;
        }
        titleTxt.setText(item.getTitle());
    }
    
    @Override
    public void loadContent() {
    }
    
    @Override
    public void loadLogo() { 
    }
    
    protected void loadPicture(boolean isBig) {
        if (message == null || item == null) { return; }
        MediaResource resource = item.getMediaResource();
        if (resource == null) { return; }
        resource.setMediaId(item.getId());
        // A big picture uses twice the unit, so a unit of 60 px gives 120; a small one uses a
        // fixed 100.
        int length = isBig ? 2 * lengthUnit : 100;
		onLoadLogoAgain(resource, length);
    }
    
    private void onLoadLogoAgain(final MediaResource resource, final int length) {
        // The message and entry bound when the load is scheduled are captured, so they can be
        // compared when the Runnable runs.
        final PubAccInstantMessage loadMessage = message;
        final PublicAccountMsgItem loadItem = item;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // If loadItem or clear has rebound the view before the delay runs out, this stale
                // load is skipped, so a recycled view does not show another entry's picture.
                if (loadMessage != message || loadItem != item) {
                    return;
                }
                ImageLoaderFactory.ins().loadPicture(loadMessage, resource,
                        logoImg, length, false);
            }
        }, delayAuto);
        // 每次加载依次延后,最多延后DELAY_MAX
        delayAuto += DELAY_UNIT;
        // Each call adds 150 until the cap. The first load runs at 0 ms and the second at 150 ms,
        // and the 21st and every later load wait 3000 ms.
        delayAuto = delayAuto > DELAY_MAX ? DELAY_MAX : delayAuto;
    }
    
    @Override
    public void loadTime(Timestamp date) {
    }
    
    /**
     * 查看原文
     */
    private void showOriginalText() {
        // Without a bound entry, a click only logs a warning.
        if (item == null) {
            Logger.warn("eSpaceApp", "item is null");
            return;
        }
        Context context = getContext();
        String url = item.getMsgUrl();
        String sourceUrl = item.getSourceUrl();
        // Email entries open the mail screen; every other type passes the source URL and the
        // message URL to the browser helper.
        if (item.getMsgMaterialType() == MsgContent.MsgType.EMAIL) {
            gotoMail();
        } else {
            AndroidSystemUtil.startBrowserWithAnyOffice(context, sourceUrl, url);
        }
    }
    
    /**
     * Resets the load delay so a reused view starts again at 0 ms; pending loads scheduled earlier
     * are skipped when they run.
     */
    public void clear() {
        message = null;
        delayAuto = 0;
    }

     @Override
    public void onClick(View v) {
        showOriginalText();
    }

     @Override
    public boolean onLongClick(View v) {
        if (onItemLongClickListener != null) {
            onItemLongClickListener.onItemLongClick(item);
        }
        // Returning true consumes the long press, so no click follows it, even when no listener is
        // set.
        return true;
    }
     
     public void setOnItemLongClickListener(OnItemLongClickListener listener) {
         onItemLongClickListener = listener;
     }
    
     public interface OnItemLongClickListener {
         void onItemLongClick(PublicAccountMsgItem item);
     }
     
     /**
      * 进入邮件系统
      */
     public void gotoMail() {
         Context context = getContext();
         // 未连接时提示
         if (!SelfDataHandler.getIns().getSelfData().isConnect()) {
             DialogUtil.showToast(context, com.huawei.R.string.connect_error);
             return;
         }
         // The entry's message URL is passed on as the mail message id.
         String msgId = item.getMsgUrl();
         Intent intent = new Intent();
         intent.setClass(context, EmailReceiveActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("email_message_id", msgId);
         intent.putExtras(bundle);
         context.startActivity(intent);
     }

}
