/*
 * Shared helpers for the settings screens: opening an activity with a bundle, showing a notice
 * box, listing the device's internal ringtone or notification sounds, and packing values into
 * Handler messages. skipActivity stores the whole bundle under the single extra
 * "intent_transfer_key", the same key CallForwardActivity reads back in initializeData. The
 * three-argument getMessageByTransfer writes under KEY_RESPONSE_CODE and KEY_RESPONSE_DESC, which
 * CallForwardActivity's Handler reads to report a failed request.
 */
package com.huawei.espace.module.setting.logic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Audio.Media;

import com.huawei.common.ResponseCodeHandler;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.framework.application.EspaceApp;
import com.huawei.espace.module.setting.entity.MediaEntity;
import com.huawei.espace.widget.dialog.NoticeBox;
import com.huawei.espace.widget.dialog.NoticeParams;
import com.huawei.espacev2.R;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SettingLogic
{
    /**
     * Bundle key for the failure description string written by the three-argument
     * getMessageByTransfer.
     */
    public static final String KEY_RESPONSE_DESC = "key_response_failed";
    
    /**
     * Bundle key for the ResponseCode value; receivers cast what they read back to
     * ResponseCodeHandler.ResponseCode.
     */
    public static final String KEY_RESPONSE_CODE = "key_response_code";
    
    public static final int FLAG_RECONNECT = 16;
    
    public static final int REQUEST_FAILED = 31;
    
    public void skipActivity(final Context context, final Class<?> clazz, final Bundle bundle)
    {
        Intent intent = new Intent(context, clazz);
        // The bundle travels as one extra, so the target must call getBundleExtra with this same
        // key.
        intent.putExtra("intent_transfer_key", bundle);
        context.startActivity(intent);
    }
    
    public void showToast(final Context context, final String messgae)
    {
        // A null message shows nothing, while an empty string still opens a box.
        if (null != messgae)
        {
            NoticeParams noticeParams = new NoticeParams(context, 9);
            noticeParams.setMessage(messgae);
            NoticeBox.showDialog(noticeParams);
        }
    }
    
    public List<MediaEntity> scannerMediaFile(Context context, boolean isRing)
    {
        List<MediaEntity> medias = new LinkedList<>();
        Cursor cursor = null;
        // The chosen flag column is matched against "1" in the selection arguments, so only sounds
        // marked as notifications are returned, or ringtones when isRing is true.
        String seleCone = Media.IS_NOTIFICATION + " = ?";
        if (isRing)
        {
            seleCone = Media.IS_RINGTONE + " = ?";
        }
        try
        {
            // query
            cursor = context.getContentResolver().query(Media.INTERNAL_CONTENT_URI,
                new String[] {Media._ID, Media.TITLE, Media.DATA},
                seleCone,
                new String[] {"1"},
                Media._ID + " asc");
            if (null != cursor)
            {
                while (cursor.moveToNext())
                {
                    // Indexes 1 and 2 are TITLE and DATA from the projection; _ID at index 0 is
                    // never read.
                    MediaEntity mediaEntity = new MediaEntity(cursor.getString(1), cursor.getString(2));
                    medias.add(mediaEntity);
                }
            }
            // Sorting uses MediaEntity's own ordering, which replaces the ascending _ID order
            // returned by the query.
            Collections.sort(medias);
            // The default entry, with a null path, is put at index 0 only when at least one sound
            // was found, so a query that returns nothing yields an empty list.
            if (!medias.isEmpty())
            {
                medias.add(0, new MediaEntity(EspaceApp.getIns()
                    .getString(R.string.personal_setting_default_ring), null));
            }
        }
        catch (Exception e)
        {
            // Any failure is logged and whatever was collected so far is returned; in that case
            // the default entry may be missing.
            Logger.error("eSpaceApp", e.toString());
        }
        finally
        {
            // Closing in finally releases the cursor on the normal path and on every exception
            // path.
            if (null != cursor)
            {
                cursor.close();
            }
        }
        return medias;
    }
    
    public Message getMessageByTransfer(ResponseCodeHandler.ResponseCode code, String failed, int what)
    {
        Message msg = new Message();
        Bundle transfer = new Bundle();
        transfer.putSerializable(KEY_RESPONSE_CODE, code);
        transfer.putString(KEY_RESPONSE_DESC, failed);
        msg.setData(transfer);
        msg.what = what;
        return msg;
    }
    
    /**
     * Single-payload variant: the content is stored under "handler_transfer_key" with the given
     * what code.
     */
    public Message getMessageByTransfer(Serializable content, int what)
    {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("handler_transfer_key", content);
        msg.setData(data);
        msg.what = what;
        return msg;
    }
}
