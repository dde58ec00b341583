/*
 * Binds local FileData rows for a group upload picker and tracks which ones the user has selected.
 * The constructor fixes the per-file size limit from the group; loadItemData passes each row to
 * loadData, which fills the holder and attaches click handlers. Tapping a row toggles it in
 * selectData, the list getSelectData returns, and each tap then reports that list to the
 * OnFileSelectedListener so its owner can update a button. Tapping the icon opens a preview
 * through FilePreviewManager.
 */
package com.huawei.espace.module.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.data.ConstGroup;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.module.group.logic.FilePreviewManager;
import com.huawei.espace.module.group.logic.FileScanUploadLogic;
import com.huawei.espace.module.group.logic.FileScanUploadLogic.FileData;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传群组文件单元适配器
 *
 * 
 */
public class UploadFileAdapter extends MultipleGroupAdapter {

    /**
     * Loads thumbnails for image files, showing the image logo while loading and sharing the image
     * cache from SystemMediaManager.
     */
    private SDCardPhotoFetcher fetcher;

    private List<FileData> selectData = new ArrayList<FileData>();

    private long fileMaxSize;

    private OnFileSelectedListener mOnFileSelectedListener;

    public UploadFileAdapter(Context context, ConstGroup group) {
        super(context, R.layout.group_space_item, FileData.class, null);
        fetcher = new SDCardPhotoFetcher(context);
        fetcher.setLoadingImage(R.drawable.gf_logo_image);
        fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
        // A group value of zero or below falls back to the default, e.g. 0 becomes 52,428,800
        // bytes.
        fileMaxSize = group.getFileMaxSize();
        if (fileMaxSize <= 0) {
            // 默认上限 50MB
            fileMaxSize = 50 * 1024 * 1024;
        }
    }

    @Override
    public ViewHolder getItemHolder(View v, int type) {
        return new UploadFileHolder(v);
    }

    @Override
    public void loadItemData(Object obj,
                             ViewHolder h,
                             int position,
                             int group) {
        // Rows whose item or holder is of another type are left unbound.
        if (!(obj instanceof FileData)) {
            return;
        }
        if (!(h instanceof UploadFileHolder)) {
            return;
        }
        UploadFileHolder myHolder = (UploadFileHolder) h;
        final FileData data = (FileData) obj;
        loadData(myHolder, data);
    }

    private void loadData(final UploadFileHolder myHolder,
            final FileData data) {
        intHeadImg(data.getFilePath(), myHolder);
        myHolder.fileNameTxt.setText(data.getFileName());
        myHolder.fileSizeTxt.setText(data.getFileSize());
        myHolder.uploadTimeTxt
                .setText(DateUtil.formatMillis(Long.valueOf(data.getModify()),
                                               "yyyy/MM/dd"));
        myHolder.mChekbox.setVisibility(View.VISIBLE);
        // The check icon follows the item's selected flag, so recycled views show the right state.
        if (data.isSelected()) {
            myHolder.mChekbox.setImageResource(R.drawable.icon_select_click);
        }
        else {
            myHolder.mChekbox.setImageResource(R.drawable.icon_select_normal);
        }
        // A new listener is set on each bind, capturing this row's data and holder.
        myHolder.spaceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected items are removed and cleared. Unselected ones are added only while
                // fewer than nine are held and the byte size is within fileMaxSize; with nine
                // already chosen a tenth tap shows the count toast, and an oversized file shows
                // the size toast.
                if (data.isSelected()) {
                    myHolder.mChekbox
                            .setImageResource(R.drawable.icon_select_normal);
                    // The flag is cleared only when the item is in selectData; the icon is set to
                    // normal either way.
                    if (selectData.contains(data)) {
                        selectData.remove(data);
                        data.setSelected(false);
                    }
                }
                else if (selectData.size() < 9) {
                    if (data.getFileByteSize() <= fileMaxSize) {
                        myHolder.mChekbox
                                .setImageResource(R.drawable.icon_select_click);
                        selectData.add(data);
                        data.setSelected(true);
                    }
                    else {
                        DialogUtil.showToast(context,
                                context.getString(com.huawei.media.R.string.selected_file_max_duration));
                    }

                }
                else {
                    DialogUtil.showToast(context,
                            context.getString(com.huawei.R.string.greatest_file_count));
                }
                // Runs after every tap, including rejected ones, so a listener must be set through
                // setFileOnSelectedListener before rows are tapped.
                mOnFileSelectedListener.updateButtonView(selectData);
            }
        });

        myHolder.fileHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FilePreviewManager(context).startFilePreview(data.getFilePath());
            }
        });

    }

    /**
     * Image files, detected by their logo id matching the image logo, get a loaded thumbnail;
     * other types show their type logo directly.
     */
    private void intHeadImg(String path, UploadFileHolder holder) {
        int resId = FileTypeLogic.getLogoIdByType(path);
        if (resId == R.drawable.gf_logo_image) {
            fetcher.loadImage(path, holder.fileHeadImg);
        }
        else {
            holder.fileHeadImg.setImageResource(resId);
        }
    }

    /**
     * Returns the live list the click handlers change, not a copy.
     */
    public List<FileData> getSelectData() {
        return selectData;
    }

    public void setFileOnSelectedListener(OnFileSelectedListener l) {
        mOnFileSelectedListener = l;
    }

    public interface OnFileSelectedListener {
        public void updateButtonView(List<FileScanUploadLogic.FileData> fSelectedData);
    }

    /**
     * Looks up the row views once from the inflated item layout.
     */
    static class UploadFileHolder extends ViewHolder {

        ViewGroup spaceItem;

        ImageView fileHeadImg;

        TextView fileNameTxt;

        TextView fileSizeTxt;

        TextView uploadTimeTxt;

        ImageView mChekbox;

        public UploadFileHolder(View v) {
            spaceItem = (ViewGroup) v.findViewById(R.id.group_space_item);
            fileHeadImg = (ImageView) v.findViewById(R.id.file_img);
            fileNameTxt = (TextView) v.findViewById(R.id.file_name);
            fileSizeTxt = (TextView) v.findViewById(R.id.file_size);
            uploadTimeTxt = (TextView) v.findViewById(R.id.upload_time);
            mChekbox = (ImageView) v.findViewById(R.id.group_check_box);
        }

    }

}
