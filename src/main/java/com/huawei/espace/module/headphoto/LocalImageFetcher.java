/*
 * Supplies rounded head photos for contacts in the phone's address book. Keys are contact ids as
 * strings. All images come from `getBitmapFromDiskCache`, which reads the photo from the system
 * contacts provider. It falls back to the default head image, so that method always returns a
 * drawable. Callers choose between a memory-cache-only lookup and the normal asynchronous load
 * through `loadLocalHeadPhoto`.
 */
package com.huawei.espace.module.headphoto;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.common.library.asyncimage.ImageWorker;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.PhoneContact;
import com.huawei.contacts.PhoneContactCache;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.common.HeadCache;
import com.huawei.espacev2.R;
import com.huawei.utils.img.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 该类负责地址本头像
 */
public class LocalImageFetcher extends ImageWorker {
    /**
     * The rounding mask shared by the default image and every decoded photo.
     */
    private final Bitmap outlineBitmap;

    public LocalImageFetcher(Context context) {
        super(context);
        
        outlineBitmap = HeadCache.getIns().getRoundCornerBgSmall();
        // The rounded default is stored in `HeadCache` under the resource id as a string, so it is
        // built once and reused by later instances.
        Bitmap defBitmap = HeadCache.getIns().getDefaultBitmap(String.valueOf(R.mipmap.default_head_local));
        if(defBitmap == null) {
            defBitmap = BitmapUtil.getRoundCornerBitmap(
                    BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_head_local),
                    outlineBitmap);
            HeadCache.getIns().setDefaultBitmap(String.valueOf(R.mipmap.default_head_local), defBitmap);
        }
        setLoadingImage(defBitmap);
        setImageFadeIn(false);
        // Results go into the local head cache held by `HeadCache`.
        setImageCache(HeadCache.getIns().getLocalHeadCache());
    }

    @Override
    protected BitmapDrawable processBitmap(Object data) {
        // There is no remote source, so nothing is ever fetched beyond what
        // `getBitmapFromDiskCache` already produced.
        return null;
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        // A key that does not parse as an integer leaves the id at -1, and -1 is still looked up.
        int id = -1;
        Bitmap bitmap = null;
        try {
            id = Integer.parseInt((String) data);
        } catch (Exception e) {
            Logger.debug("eSpaceApp", e.toString());
        }

        PhoneContact contact = PhoneContactCache.getIns().getContact(id);
        if (contact != null) {
            try {
                // `photoExist` throws `NumberFormatException` when the contact's photo id is not
                // numeric. It is caught here, and the contact then gets the default image.
                if (photoExist(contact)) {
                    bitmap = getLocalPhoto(id);
                }
            } catch (NumberFormatException e) {
                Logger.debug("eSpaceService", e);
            }
        }

        // Guarantees a bitmap, so the method never returns null.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_head_local);
        }
        // Rounding is applied to a real photo and to the fallback alike.
        bitmap = BitmapUtil.getRoundCornerBitmap(bitmap, outlineBitmap);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    private boolean photoExist(PhoneContact contact) {
        long photoId = Long.parseLong(contact.getPhotoId());
        return (photoId > 0);
    }

    @Override
    public void loadImageFromCache(String data, ImageView imageView) {
        // An empty id shows the raw resource directly. It skips the cache and is not rounded,
        // unlike the loading image.
        if (TextUtils.isEmpty(data)) {
            imageView.setImageResource(R.mipmap.default_head_local);
            return;
        }
        super.loadImageFromCache(data, imageView);
    }

    /**
     * 从手机本地通讯录中，获取相应联系人的头像
     * 
     * @param contactID   联系人Id
     */
    private Bitmap getLocalPhoto(int contactID) {
        // Builds the contact's URI from the numeric id, such as id 42 appended to the contacts
        // content URI.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactID);
        InputStream input = null;
        try {
            input = ContactsContract.Contacts.openContactPhotoInputStream(LocContext.getContentResolver(), uri);
            return BitmapFactory.decodeStream(input);
        } finally {
            // The stream is closed even if decoding throws. A failed close is only logged.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Logger.debug("eSpaceApp", e.toString());
                }
            }
        }
    }
    
    /**
     * 加载本地联系人头像接口
     * 
     * @param id          联系人Id
     * @param view        显示的view
     * @param isSync      是否是从内存获取头像
     */
    public void loadLocalHeadPhoto(String id, ImageView view, boolean isSync) {
        // True reads only from memory through `loadImageFromCache`. False goes through the normal
        // asynchronous load, which ends in `getBitmapFromDiskCache` on a miss.
        if (isSync) {
            loadImageFromCache(id, view);
        } else {
            loadImage(id, view);
        }
    }
    
    /**
     * Converts the numeric id to the string form used as the cache key.
     */
    public void loadLocalHeadPhoto(long id, ImageView view, boolean isSync) {
        loadLocalHeadPhoto(String.valueOf(id), view, isSync);
    }

}
