/*
 * Loads round contact heads into image views through the base image worker. Each loadHead overload
 * builds a HeadPhoto of account, head id and checkNew and hands it to load, which shows the
 * default head for an empty account, reads only the memory cache when asked, and otherwise starts
 * a full load. The overridden hooks give the cache key, decide whether to force a server request,
 * read a head file from disk and fetch one from the server, all through the file helpers of the
 * base class.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonalContact;
import com.huawei.espacev2.R;

import java.io.File;

/**
 * Round head photos of contacts (and of the user).
 */
public class ContactHeadFetcher extends HeadFetcher {

    /**
     * Told when a head photo has come from the server.
     */
    public interface HeadListener {
        void onHeadLoaded(String account);
    }

    /**
     * Optional; only processBitmap reads it, after a head file has been written from the server.
     */
    private HeadListener listener;

    public ContactHeadFetcher(Context context) {
        super(context, R.mipmap.default_head);
    }

    public void setListener(HeadListener listener) {
        this.listener = listener;
    }

    /**
     * @param checkNew get the contact's current head from the server when only an older one is
     *            on disk
     */
    public void loadHead(PersonalContact contact, ImageView view, boolean checkNew) {
        // A null contact shows the default head at once, with no load started.
        if (contact == null) {
            view.setImageBitmap(defaultBitmap);
            return;
        }
        load(new HeadPhoto(contact.getEspaceNumber(), contact.getHead(), checkNew), view, false);
    }

    public void loadHead(String account, ImageView view) {
        loadHead(account, view, false);
    }

    public void loadHead(String account, ImageView view, boolean checkNew) {
        // Passes fromCache false, so this overload always starts a full load.
        loadHead(account, view, false, checkNew);
    }

    /**
     * @param fromCache show only what the memory cache holds
     */
    public void loadHead(String account, ImageView view, boolean fromCache, boolean checkNew) {
        // An account missing from the contact cache gets a null head id; the load still goes on
        // for that account.
        PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
        String headId = contact == null ? null : contact.getHead();
        load(new HeadPhoto(account, headId, checkNew), view, fromCache);
    }

    public void loadHead(String account, String headId, ImageView view) {
        load(new HeadPhoto(account, headId), view, false);
    }

    private void load(HeadPhoto photo, ImageView view, boolean fromCache) {
        if (TextUtils.isEmpty(photo.getAccount())) {
            view.setImageBitmap(defaultBitmap);
        } else if (fromCache) {
            // Only the memory cache is tried; nothing is read from disk or the server here.
            loadImageFromCache(genKey(photo), view);
        } else {
            loadImage(photo, view);
        }
    }

    @Override
    public String genKey(Object data) {
        HeadPhoto photo = (HeadPhoto) data;
        // E.g. account "a" with head id "7" gives "a_7"; a null id gives "a_null", so each head id
        // has its own cache entry.
        return photo.getAccount() + SEPARATOR + photo.getId();
    }

    @Override
    protected boolean forceRequestFromServer(Object data) {
        HeadPhoto photo = (HeadPhoto) data;
        // A server request is forced only when checkNew is set, an id is known and no file of that
        // exact id exists, even if an older head of the account is on disk.
        return photo.isCheckNew() && !TextUtils.isEmpty(photo.getId())
                && !hasHeadFile(photo.getAccount(), photo.getId());
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        HeadPhoto photo = (HeadPhoto) data;
        File file = findHeadFile(photo.getAccount(), photo.getId());
        // findHeadFile may return an older head of the account when this id has no file.
        return file == null ? null : toDrawable(decodeRound(file));
    }

    @Override
    protected BitmapDrawable processBitmap(Object data) {
        HeadPhoto photo = (HeadPhoto) data;
        File file = requestHeadFile(photo.getAccount(), photo.getId());
        // requestHeadFile returns null for an empty account, an id the request cannot fetch, or an
        // answer without data.
        if (file == null) {
            // Without an answer, an older head on disk is still better than none.
            file = findHeadFile(photo.getAccount(), photo.getId());
            return file == null ? null : toDrawable(decodeRound(file));
        }
        // Read once into a local, so a concurrent setListener cannot change it between the null
        // check and the call.
        HeadListener l = listener;
        if (l != null) {
            l.onHeadLoaded(photo.getAccount());
        }
        return toDrawable(decodeRound(file));
    }
}
