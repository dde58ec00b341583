/*
 * Fills one row of a file search list from a group file. loadData sets the type icon or thumbnail,
 * a transfer status badge, name, size, a date and an author label, then attaches the caller's
 * click listener. In group-space mode the date is the download time and the author is the owning
 * group's name; otherwise the date is the upload time and the author is the owner's cached contact
 * name, falling back to the name stored on the file.
 */
package com.huawei.espace.framework.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;

public class SearchFileHolder extends ViewHolder implements ISearchFileVH {
    private ViewGroup spaceItem;
    private ImageView fileHeadImg;
    private TextView fileNameTxt;
    private TextView fileSizeTxt;
    private TextView uploadTimeTxt;
    private TextView fileAuthorTxt;
    private ImageView groupzoneStatus = null;

    public SearchFileHolder(View view) {
        spaceItem = (ViewGroup) view.findViewById(R.id.group_space_item);
        fileHeadImg = (ImageView) view.findViewById(R.id.file_img);
        fileNameTxt = (TextView) view.findViewById(R.id.file_name);
        fileSizeTxt = (TextView) view.findViewById(R.id.file_size);
        uploadTimeTxt = (TextView) view.findViewById(R.id.upload_time);
        fileAuthorTxt = (TextView) view.findViewById(R.id.file_author);
        groupzoneStatus = (ImageView) view.findViewById(R.id.groupzone_status);
    }

    @Override
    public void loadData(GroupFile file, SDCardPhotoFetcher imageFetcher,
            View.OnClickListener searchClick, boolean fromGroupSpace) {
        setHeadImg(file, imageFetcher);
        setStatusImg(file);
        fileNameTxt.setText(file.getFileName());
        fileSizeTxt.setText(FileUtil.getShowFileTwoDecimalSize(file
                .getFileSize()));
        String author;
        long time = file.getUploadTime();
        if (fromGroupSpace) {
            time = file.getDownloadTime();
            ConstGroup group = ConstGroupManager.ins().findConstGroupByIdInCache(
                    file.getGroupId());
            // A group missing from the cache leaves the author blank rather than keeping a label
            // from a recycled row.
            if (null == group) {
                author = "";
            } else {
                author = ConstGroupManager.ins().getUIName(group);
            }
        } else {
            String account = file.getOwnerAccount();
            PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
            // Prefers the display name from the contact cache; when the owner is not cached, the
            // name recorded on the file is used.
            if (null == contact) {
                author = file.getOwnerName();
            } else {
                author = ContactTools.getDisplayName(contact);
            }
        }
        // The yyyy/MM/dd pattern shows only the day and drops the time of day.
        uploadTimeTxt.setText(DateUtil.formatMillis(time, "yyyy/MM/dd"));
        fileAuthorTxt.setText(author);
        spaceItem.setOnClickListener(searchClick);
    }

    private void setStatusImg(GroupFile file) {
        // Codes 102 and 202 show the downloaded badge, 103 and 203 the failed badge; any other
        // code hides it with GONE, which also clears a badge left on a recycled row.
        switch (file.getPendingStatus()) {
		case 102:
		case 202:
			groupzoneStatus.setVisibility(View.VISIBLE);
			groupzoneStatus.setImageResource(R.drawable.groupzone_downloaded);
			break;
		case 103:
		case 203:
			groupzoneStatus.setVisibility(View.VISIBLE);		
			groupzoneStatus.setImageResource(R.drawable.groupzone_failed);			
			break;
		default:
			groupzoneStatus.setVisibility(View.GONE);	
			break;
		}
	}

    private void setHeadImg(GroupFile file, SDCardPhotoFetcher imageFetcher) {
        // The logo is chosen from the file name's type; only files that map to the image logo can
        // get a real thumbnail.
        int headImg = FileTypeLogic.getLogoIdByType(file.getFileName());
        if (headImg == R.drawable.gf_logo_image) {
            // Head status 1 shows the placeholder and calls GroupZoneFunc.downloadFile(file, true)
            // during the bind; status 2 loads the thumbnail from getHeadPendingPath through the
            // fetcher; any other status keeps the placeholder.
            switch (file.getHeadPendingStatus()) {
                case 1:
                    fileHeadImg.setImageResource(R.drawable.gf_logo_image);
                    GroupZoneFunc.ins().downloadFile(file, true);
                    break;
                case 2:
                    String path = file.getHeadPendingPath();
                    imageFetcher.loadImage(path, fileHeadImg);
                    break;
                default:
                    fileHeadImg.setImageResource(R.drawable.gf_logo_image);
                    break;
            }
        } else {
            fileHeadImg.setImageResource(headImg);
        }
    }
}
