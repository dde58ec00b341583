/*
 * Single shared loader for head photos into ImageViews. The one instance builds, at construction,
 * a server ImageFetcher with its own ImageCache and a LocalImageFetcher for device-contact photos
 * with a separate cache. The load methods pick the server fetcher, keyed by account number and
 * head id, or the local fetcher, keyed by contact id. They fall back to the built-in default head
 * drawable when the contact or id is missing. cleanPhotos and deletePhotoDir act on what the
 * fetchers and caches hold.
 */
package com.huawei.espace.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.AsyncImage.ImageCache;
import com.huawei.common.PersonalContact;
import com.huawei.espace.data.selfinfo.SelfData;
import com.huawei.espace.data.selfinfo.SelfDataHandler;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.module.headphoto.HeadPhoto;
import com.huawei.espace.module.headphoto.ImageFetcher;
import com.huawei.espace.module.headphoto.LocalImageFetcher;
import com.huawei.espacev2.R;
import com.huawei.service.ServiceProxy;
import com.huawei.utils.StringUtil;

public final class HeadPhotoUtil {

    /**
     * image from server
     */
    private ImageFetcher fetcher;

    /**
     * Cache handed to the server fetcher; kept here so cleanPhotos and addBitmapToCache can reach
     * it directly.
     */
    private ImageCache imageCache;

    /**
     * image from local
     */
    private LocalImageFetcher localFetcher;

    /**
     * for local photo
     */
    private ImageCache localImageCache;

    /**
     * Created eagerly when the class is initialised, so init and its read of the application
     * service run at that point.
     */
    private static final HeadPhotoUtil instance = new HeadPhotoUtil();

    public static HeadPhotoUtil getInstance(){
        return instance;
    }

    /**
     * Package-private; each construction runs init and builds new fetchers and caches.
     */
    HeadPhotoUtil(){
        init();
    }

    /**
     * load self head photo
     * 
     * @param image
     */
    public void loadSelfHeadPhoto(ImageView image) {
        String account = SelfDataHandler.getIns().getSelfData().getAccount();
        String id = SelfDataHandler.getIns().getSelfData().getHeadId();

        // Without a head id, the default drawable is shown and the fetcher is asked to delete the
        // photo for this account.
        if (StringUtil.isStringEmpty(id)) {
            setNormalHead(account, image);
        }
        else {
            HeadPhoto headPhoto = new HeadPhoto(account, id);
            fetcher.loadImage(headPhoto, image);
        }
    }
    
    private void setNormalHead(String espaceNumber, ImageView imageView) {
        // Asks the fetcher to delete the photo for this number before showing the built-in default
        // drawable.
        fetcher.deletePhoto(espaceNumber);
        imageView.setImageResource(R.drawable.ic_contact_normal_head);
    }

    /**
     * load head photo
     * 
     * @param pContact
     * @param imageView
     */
    public void loadHeadPhoto(PersonalContact pContact, ImageView imageView) {
        String head = null;
        if (pContact != null) {
            Integer isFriend = pContact.getIsFriend();
            SelfData selfData = SelfDataHandler.getIns().getSelfData();
            // Case-insensitive match on the number; the user's own entry is loaded with the self
            // account and head id, not the contact's fields.
            if (selfData.getAccount()
                    .equalsIgnoreCase(pContact.geteSpaceNumber())) {
                // self
                loadHeadPhoto(selfData.getAccount(), selfData.getHeadId(),
                        imageView);
                return;
            }
            else if (isFriend != null && isFriend.equals(1)) {
                // friend
                head = pContact.getHead();
                // A friend, flagged with the value 1, whose head id is empty gets the default
                // drawable, and the fetcher is asked to delete that number's photo.
                if (StringUtil.isStringEmpty(head)){
                    setNormalHead(pContact.geteSpaceNumber(), imageView);
                    return;
                }
            }
            // load by number and head id
            HeadPhoto headPhoto = new HeadPhoto(pContact.geteSpaceNumber(),
                    head);
            fetcher.loadImage(headPhoto, imageView);
        }
        else {
            // A null contact shows the default drawable without touching the fetcher.
            imageView.setImageResource(R.drawable.ic_contact_normal_head);
        }
    }

    public void loadHeadPhoto(String eSpaceNumber, String headid, ImageView imageView) {
        // No empty check: the head id is passed to HeadPhoto as given, null included.
        HeadPhoto headPhoto = new HeadPhoto(eSpaceNumber,
                headid);
        fetcher.loadImage(headPhoto, imageView);
    }

    /**
     * load local photo
     * 
     * @param contactId
     *            contact Id
     * @param imageView
     */
    public void loadLocalHeadPhoto(String contactId, ImageView imageView) {
        // An empty contact id skips the local fetcher and shows the default drawable.
        if (!StringUtil.isStringEmpty(contactId)){
            localFetcher.loadImage(contactId, imageView);
        }
        else {
            imageView.setImageResource(R.drawable.ic_contact_normal_head);
        }
    }

    /**
     * load local photo
     * 
     * @param contactId
     *            contact Id
     * @param imageView
     */
    public void loadLocalHeadPhoto(int contactId, ImageView imageView) {
        // The int is turned into its decimal string, for example 42 becomes "42", and goes through
        // the string overload.
        loadLocalHeadPhoto(contactId + "", imageView);
    }

    /**
     * Public and callable again; a second call replaces both fetchers and both caches held by this
     * object.
     */
    public void init() {
        ServiceProxy service = EspaceApp.getIns().getService();

        // get an image fetcher
        fetcher = new ImageFetcher(service, EspaceApp.getIns());
        imageCache = new ImageCache();
        fetcher.setImageCache(imageCache);
        
        // get a local image fetcher and set data to save local photo
        localFetcher = new LocalImageFetcher(EspaceApp.getIns());
        localImageCache = new ImageCache();
        localFetcher.setImageCache(localImageCache);
    }

    /**
     * The server fetcher's data and both caches are cleared; the local fetcher itself is not asked
     * to clear anything.
     */
    public void cleanPhotos() {

        // clear data
        fetcher.clearData();
        imageCache.clearCaches();
        localImageCache.clearCaches();
    }
    
    /**
     * delete photo dir
     */
    public void deletePhotoDir() {
        // Passes the extension string to the same deletePhoto call that takes single numbers
        // elsewhere.
        fetcher.deletePhoto(".png");
    }
    
    //Add user's head portrait to your own Cache
    public void addBitmapToCache(String fileName, Bitmap mHeadBitmap){
        // Adds to the server-side cache only, under the given file name.
        imageCache.addBitmapToCache(fileName, mHeadBitmap);
    }

}
