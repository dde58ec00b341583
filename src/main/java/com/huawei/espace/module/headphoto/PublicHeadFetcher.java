/*
 * Loads public account logos into image views through ImageWorker, each bitmap masked with the
 * round-corner background from HeadCache. An account is keyed in the shared public head memory
 * cache by its account ID. getBitmapFromDiskCache decodes the file stored under the account's head
 * path. processBitmap fetches the logo bytes synchronously with PublicHeadReq, and saveHeadPhoto
 * evicts the old memory entry, writes the bytes to that same path and decodes them. The smallLogo
 * flag, fixed in the constructor, picks the small or big path and the requested square size for
 * all of these steps.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.common.library.asyncimage.ImageCache;
import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.publicno.PublicAccount;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.HeadCache;
import com.huawei.espacev2.R;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.json.PublicHeadReq;
import com.huawei.utils.FileUtil;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;
import java.util.concurrent.RejectedExecutionException;

/**
 * 下载公共号头像对象
 *
 */
public class PublicHeadFetcher extends ImageWorker {
    private int height;

    private int width;

    private Resources resources;

    /**
     * Round-corner mask applied to the placeholder and to every fetched or disk-read bitmap.
     */
    private final Bitmap bmp;

    /**
     * Chooses the small or big head file path and request size; it does not change after
     * construction.
     */
    private boolean smallLogo = true;

    /**
     * 构造方法
     * 
     * @param context
     *            上下文
     * @param smallLogo
     *            是否小图标
     */
    public PublicHeadFetcher(Context context, boolean smallLogo) {
        super(context);

        resources = context.getResources();
        // Must be read before setDefaultHead, which passes bmp to getRoundCornerBitmap.
        bmp = HeadCache.getIns().getRoundCornerBgSmall();
        this.setDefaultHead(R.mipmap.default_public);
        setImageFadeIn(false);
        setForHeadShow(true);
        // The logo is square: the size is computed once and copied to width, e.g. 100 by 100 for
        // small logos.
        this.height = getWidth(smallLogo);
        this.width = height;
        this.smallLogo = smallLogo;
        setImageCache(HeadCache.getIns().getPublicHeadCache());
    }

    /**
     * Decodes and rounds the resource only when HeadCache has no bitmap under the resource ID as a
     * string, so later fetchers reuse the first one.
     */
    private void setDefaultHead(int resId) {
        Bitmap defaultBitmap = HeadCache.getIns().getDefaultBitmap(String.valueOf(resId));
        if (defaultBitmap == null) {
            defaultBitmap = BitmapUtil.getRoundCornerBitmap(
                    BitmapFactory.decodeResource(mContext.getResources(), resId), bmp);
            HeadCache.getIns().setDefaultBitmap(String.valueOf(resId), defaultBitmap);
        }
        setLoadingImage(defaultBitmap);
    }

    private int getWidth(boolean smallLogo) {
        // Small logos use a fixed 100; big logos use the picture width from the user's own info.
        return smallLogo ? 100 : ContactLogic.getIns().getMyOtherInfo().getPictureWidth();
    }

    @Override
    public String genKey(Object data) {
        // The account ID alone is the cache key, so a changed logo replaces the old one only after
        // that entry is evicted, as saveHeadPhoto does.
        PublicAccount account = (PublicAccount) data;
        return account.getAccount();
    }

    @Override
    protected boolean forceRequestFromServer(Object data) {
        return false;
    }

    @Override
    public BitmapDrawable processBitmap(Object data) {
        PublicAccount account = (PublicAccount) data;
        // No request is sent without both an account ID and a logo ID; null is returned instead.
        if (TextUtils.isEmpty(account.getAccount()) || TextUtils.isEmpty(account.getLogoId())) {
            return null;
        }
        Logger.debug("eSpaceApp", "account=" + account.getAccount() + "/logoId="
                + account.getLogoId());
        PublicHeadReq req = new PublicHeadReq(account, width, height);
        // Blocks until the reply arrives; null or empty bytes make saveHeadPhoto return null.
        byte[] logoData = req.sendSyncRequest();
        Bitmap headBitmap = this.saveHeadPhoto(logoData, account);

        if (headBitmap == null) {
            return null;
        }
        return new BitmapDrawable(mContext.getResources(), BitmapUtil.getRoundCornerBitmap(
                headBitmap, bmp));
    }
    
    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        PublicAccount account = (PublicAccount) data;
        if (TextUtils.isEmpty(account.getAccount())) {
            return null;
        }

        String path = null;
        // Reads the path matching this fetcher's logo size and decodes it at this
        // fetcher's width and height.
        path = smallLogo ? UmUtil.createSmallPublicHeadPath(account.getHead())
                : UmUtil.createBigPublicHeadPath(account.getHead());

        // A missing file and an undecodable one both end in null.
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            bitmap = BitmapUtil.decodeBitmapFromFile(file.getAbsolutePath(), width, height);
        }

        if (bitmap == null) {
            return null;
        }

        bitmap = BitmapUtil.getRoundCornerBitmap(bitmap, bmp);
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * 保存头像
     * 
     * @param logoData
     *            数据
     * @return 图像对象
     */
    private Bitmap saveHeadPhoto(byte[] logoData, PublicAccount account) {
        if (logoData == null || logoData.length <= 0) {
            Logger.debug("eSpaceApp", "logoData = null or \"\"");
            return null;
        }

        // Evicts this account's stale memory entry before the new logo file is written.
        removeFromCache(account);
        String path = null;
        // Same path rule as getBitmapFromDiskCache, so later disk reads find the file written
        // here.
        if (smallLogo) {
            path = UmUtil.createSmallPublicHeadPath(account.getHead());
            FileUtil.saveBytes(mContext,path, logoData,false);
        }
        else {
            path = UmUtil.createBigPublicHeadPath(account.getHead());
            FileUtil.saveBytes(mContext,path, logoData,false);
        }
        // Decodes from the bytes in memory rather than rereading the saved file.
        return BitmapUtil.decodeByteArray(logoData, 100);
    }

    @Override
    protected void execute(AsyncTask<Object, Void, Object> task, Object data) {
        // If the executor refuses the task, the load is logged and dropped instead of throwing to
        // the caller.
        try {
            task.execute(data);
        }
        catch (RejectedExecutionException exception) {
            Logger.warn("eSpaceService", exception);
        }
    }

    private void removeFromCache(PublicAccount account) {
        ImageCache cache = getImageCache();
        if (cache != null) {
            cache.removeBitmapFromCache(genKey(account));
        }
    }
    
    public void loadPubLogo(PublicAccount account, ImageView view, boolean isForceCache) {        
        // A null account gives a null ID and logo ID "0", so it goes straight to the default
        // image.
        String accountId = account == null ? null : account.getAccount();
        String logoId = account == null ? "0" : account.getLogoId();
        // Logo ID "0" means no logo: account "a1" with logoId "0" shows default_public without any
        // lookup.
        if ((!TextUtils.isEmpty(accountId)) && (!"0".equals(logoId))) {
            // The cache-only path passes just the key, not the account.
            if (isForceCache) {
                loadImageFromCache(genKey(account), view);
            } else {
                loadImage(account, view);
            }
        } else {
            view.setImageResource(R.mipmap.default_public);
        }
    }

    /**
     * Same as the three-argument form with caching not forced.
     */
    public void loadPubLogo(PublicAccount account, ImageView view) {
        loadPubLogo(account, view, false);
    }

}
