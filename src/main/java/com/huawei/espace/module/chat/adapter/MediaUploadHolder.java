/*
 * Bundles a chat message, one of its media resources and the row holder that displays them, so a
 * pending upload can be matched back to its row. Two instances are equal when both the message id
 * and the media id match. The holder plays no part in equals or hashCode.
 */
package com.huawei.espace.module.chat.adapter;

import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;

public class MediaUploadHolder{

    private InstantMessage im;
    private MediaResource mediaResource;
    /**
     * Row view state for the message; it is not part of equality.
     */
    private ChatAdapter.MessageHolder holder;

    public MediaUploadHolder(ChatAdapter.MessageHolder holder, InstantMessage im, MediaResource mediaResource){
        this.holder = holder;
        this.im = im;
        this.mediaResource = mediaResource;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if(obj == this)
            return true;
        if(obj instanceof  MediaUploadHolder)  {
            MediaUploadHolder else_info = (MediaUploadHolder)obj;
            boolean message = false;
            // Equality compares ids only, so wrappers built from different objects for the same
            // message and media compare equal.
            message = this.im.getId() == else_info.getIm().getId();
            boolean resource = false;
            resource = message && this.mediaResource.getMediaId() == else_info.getMediaResource().getMediaId();
            return message && resource;
        }
        return  false;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals because both use only the two ids; the message id is cast
        // to int before the media id is added.
        return (int) this.getIm().getId() + this.getMediaResource().getMediaId();
    }

    public InstantMessage getIm() {
        return im;
    }

    public void setIm(InstantMessage im) {
        this.im = im;
    }

    public MediaResource getMediaResource() {
        return mediaResource;
    }

    public void setMediaResource(MediaResource mediaResource) {
        this.mediaResource = mediaResource;
    }

    public ChatAdapter.MessageHolder getHolder() {
        return holder;
    }

    public void setHolder(ChatAdapter.MessageHolder holder) {
        this.holder = holder;
    }
}
