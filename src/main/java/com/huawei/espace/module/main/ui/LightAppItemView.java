/*
 * Row view for one light app in the discover list; loadItem must run before any click. loadItem
 * stores the entity, picks the Chinese or English name by device language and loads the logo
 * through a PublicHeadFetcher. For an unused app it also shows a New badge and notifies the host
 * handler. The first click hides the badge, sends a used request and marks the entity as used.
 * Every click then opens the mail flow for the EMAIL account, or the app URL in
 * ConferenceLAPPActivity.
 */
package com.huawei.espace.module.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.data.publicno.microapp.LightAppEntity;
import com.huawei.device.DeviceManager;
import com.huawei.espace.module.email.welcome.activity.WelcomeActivity;
import com.huawei.espace.module.headphoto.PublicHeadFetcher;
import com.huawei.espace.module.lightapp.ui.ConferenceLAPPActivity;
import com.huawei.espace.module.publicacc.PublicNoMailChatActivity;
import com.huawei.espacev2.R;
import com.huawei.msghandler.json.SendLightAppUsedReq;

public class LightAppItemView extends FrameLayout implements View.OnClickListener {

    private ImageView headerIv;
    private ImageView firstUseIv;
    private TextView nameTv;
    private Context context;
    private LightAppEntity lightAppEntity;
    private final PublicHeadFetcher pFetcher;
    /**
     * Compared with getFirstUse().value(): 0 means the app has not been opened yet. IS_ALREADY_USE
     * (1) is written back on the first click.
     */
    private static final int IS_FIRST_USE = 0;
    private static final int IS_ALREADY_USE = 1;
    /**
     * Message what sent to the host handler each time loadItem runs for an unused app. Reloading
     * the same entity sends it again until the app is clicked.
     */
    private static final int UPDATE_DISCOVER_FIRST = 112;
    private Handler handler;

    public LightAppItemView(Context context, Handler handler) {
        super(context);
        this.handler = handler;
        initView(context);
        setOnClickListener(this);
        pFetcher = new PublicHeadFetcher(context, true);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.discover_item, this);
        nameTv = (TextView) findViewById(R.id.discover_item_name);
        headerIv = (ImageView) findViewById(R.id.discover_item_icon);
        firstUseIv = (ImageView) findViewById(R.id.discover_item_notify_icon);
    }

    /**
     * 加载数据并显示
     * @param entity
     */
    public void loadItem(LightAppEntity entity) {
        lightAppEntity = entity;
        if (lightAppEntity.getFirstUse().value() == IS_FIRST_USE) {
            updateLappNotify(firstUseIv, true, R.drawable.discover_notify_new);
            handler.sendEmptyMessage(UPDATE_DISCOVER_FIRST);
        }

        // A temporary PublicAccount carries the account, the logo id and the localized name, so
        // the head fetcher can load the logo into headerIv.
        PublicAccount account = new PublicAccount();
        account.setAccount(lightAppEntity.getAccount());
        account.setLogoId(lightAppEntity.getLogoId());
        if (DeviceManager.isChinese()) {
            nameTv.setText(lightAppEntity.getNameCh());
            account.setName(lightAppEntity.getNameCh());
        }
        else {
            nameTv.setText(lightAppEntity.getNameEn());
            account.setName(lightAppEntity.getNameEn());
        }
        pFetcher.loadPubLogo(account, headerIv);

    }

    /**
     * 显示 New红点
     * @param notify
     * @param isVisible
     * @param drawable
     */
    private void updateLappNotify(ImageView notify, boolean isVisible, int drawable) {
        if (isVisible) {
            notify.setVisibility(View.VISIBLE);
            notify.setImageResource(drawable);
        }
        else {
            // INVISIBLE rather than GONE keeps the badge's space in the layout.
            notify.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The account decides the target on every click: EMAIL, matched ignoring case, takes the
        // mail path.
        String account = lightAppEntity.getAccount();
        if(lightAppEntity.getFirstUse().value() == IS_FIRST_USE) {
            updateLappNotify(firstUseIv, false, R.drawable.discover_notify_new);
            // The used state is sent and stored on the entity before navigating. A later loadItem
            // of this same entity therefore no longer shows the badge.
            new SendLightAppUsedReq(account, IS_ALREADY_USE).sendJsonMsg();
            lightAppEntity.setFirstUse(IS_ALREADY_USE);
            //第一次使用邮箱
            if ("EMAIL".equalsIgnoreCase(account)) {
                gotoMail();
            }
            else {
                Intent intent = new Intent(context, ConferenceLAPPActivity.class);
                intent.putExtra("url_of_micro_app", lightAppEntity.getUrl());
                context.startActivity(intent);
            }
        }
        //非第一次使用相关处理
        else {
            //邮箱
            if ("EMAIL".equalsIgnoreCase(account)) {
                // A flag in CommonVariables decides between the mail welcome screen and the mail
                // card list for the EMAIL public account.
                if (CommonVariables.getIns().isFirstUseEmail()) {
                    gotoMail();
                }
                else {
                    gotoMailCardList();
                }
            }
            else {
                Intent intent = new Intent(context, ConferenceLAPPActivity.class);
                intent.putExtra("url_of_micro_app", lightAppEntity.getUrl());
                context.startActivity(intent);
            }
        }
    }

    private void gotoMail() {
        Intent intent = new Intent();
        intent.setClass(context,WelcomeActivity.class);
        context.startActivity(intent);
    }

    private void gotoMailCardList() {
        Intent intentEmailList = new Intent(context, PublicNoMailChatActivity.class);
        intentEmailList.putExtra("pub_acc_num", "EMAIL");
        context.startActivity(intentEmailList);
    }
}
