/*
 * Builds a group head by drawing up to four member heads into a two-by-two grid and rounding the
 * result. The member list comes from the group's stored head string, or from a server request when
 * that string is empty and the group's head sync has not ended. Each member head is read from its
 * file or fetched, falling back to the default bitmap. This class reports no disk cache and never
 * forces a server request.
 */
package com.huawei.espace.module.headphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.espacev2.R;
import com.huawei.msghandler.maabusiness.GetGroupPicRequester;
import com.huawei.utils.img.BitmapUtil;

import java.io.File;

/**
 * Group heads: the heads of up to four members ("user|headid;" in the group's head) drawn two by
 * two.
 */
public class GroupHeadFetcher extends HeadFetcher {
    private static final int MAX_MEMBERS = 4;

    public GroupHeadFetcher(Context context) {
        super(context, R.mipmap.group_head);
    }

    public void loadHead(ConstGroup group, ImageView view) {
        // Always a full load; loadGroupHead offers the cache-only path.
        loadImage(group, view);
    }

    public void loadGroupHead(String groupId, ImageView view, boolean fromCache) {
        // Only groups already in the group cache can be shown; an unknown id gets the default
        // head.
        ConstGroup group = ConstGroupManager.ins().findConstGroupByIdInCache(groupId);
        if (group == null) {
            view.setImageBitmap(defaultBitmap);
        } else if (fromCache) {
            loadImageFromCache(genKey(group), view);
        } else {
            loadHead(group, view);
        }
    }

    @Override
    public String genKey(Object data) {
        ConstGroup group = (ConstGroup) data;
        // The key holds the whole head string, so a change in any member's head id gives a new
        // cache entry.
        return group.getGroupId() + SEPARATOR + group.getHead();
    }

    @Override
    protected boolean forceRequestFromServer(Object data) {
        return false;
    }

    @Override
    protected BitmapDrawable getBitmapFromDiskCache(Object data) {
        return null;
    }

    @Override
    protected BitmapDrawable processBitmap(Object data) {
        ConstGroup group = (ConstGroup) data;
        String heads = group.getHead();
        // An empty head string is asked of the server only while the group's head sync has not
        // ended; after that, empty means no head.
        if (TextUtils.isEmpty(heads) && !ConstGroupManager.ins().isHeadsSyncEnd(group.getGroupId())) {
            heads = new GetGroupPicRequester(group.getGroupId(), group.getGroupType()).sendSyncRequest();
        }
        if (TextUtils.isEmpty(heads)) {
            return null;
        }
        String[] members = heads.split(";");
        // Members past four are ignored; e.g. five entries draw four heads, while two entries draw
        // only the top row and leave the lower half blank.
        int count = Math.min(MAX_MEMBERS, members.length);
        // With LENGTH 100 each cell is 50 px square.
        int cell = LENGTH / 2;
        Bitmap result = Bitmap.createBitmap(LENGTH, LENGTH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < count; i++) {
            String[] member = members[i].split("\\|");
            // An entry without "|" has no head id, and null is passed for it.
            Bitmap head = memberHead(member[0], member.length > 1 ? member[1] : null);
            // Index to corner: 0 gives (0,0), 1 gives (50,0), 2 gives (0,50), 3 gives (50,50).
            int left = (i % 2) * cell;
            int top = (i / 2) * cell;
            canvas.drawBitmap(head, null, new Rect(left, top, left + cell, top + cell), null);
        }
        return toDrawable(BitmapUtil.getRoundCornerBitmap(result, outlineBitmap));
    }

    private Bitmap memberHead(String account, String headId) {
        // Uses the exact file when present, otherwise asks the server, which replaces any older
        // files of the member.
        File file = hasHeadFile(account, headId) ? findHeadFile(account, headId) : requestHeadFile(account, headId);
        Bitmap head = file == null ? null : BitmapUtil.decodeBitmapFromFile(file.getAbsolutePath(), LENGTH, LENGTH);
        // A missing or undecodable head draws the default bitmap, which the base class has already
        // rounded.
        return head == null ? defaultBitmap : head;
    }
}
