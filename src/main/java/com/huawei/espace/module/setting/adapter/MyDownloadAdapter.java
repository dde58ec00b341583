/*
 * Shows downloaded group files grouped by how long ago they were downloaded, with an optional
 * filter on file type. The constructor keeps the caller's list as the master copy and builds the
 * first view at once. filterFile copies matching files under a lock on that list and records their
 * count. addAllToList then places header strings among the files before the mixed list goes to the
 * base adapter. A tap previews the stored file. A long press offers a delete that removes the file
 * from the master list, rebuilds the view, notifies the DeleteListener, and removes the database
 * record and the file on disk on a worker thread.
 */
package com.huawei.espace.module.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.group.ConstGroupManager;
import com.huawei.data.ConstGroup;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.module.chat.ui.FilePreviewActivity;
import com.huawei.espace.widget.dialog.TripleDialog;
import com.huawei.espacev2.R;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.dao.GroupZoneFileDao;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadAdapter extends MultipleGroupAdapter {

    public interface DeleteListener {
        boolean onDelete(String fileUid);
    }

    /**
     * Looks up a row's views once in the constructor; loadData reads the fields directly.
     */
    static class MyDownloadViewHolder extends ViewHolder {
        private ViewGroup spaceItem;
        private ImageView fileHeadImg;
        private TextView fileNameTxt;
        private TextView fileSizeTxt;
        private TextView uploadTimeTxt;
        private TextView fileAuthorTxt;

        public MyDownloadViewHolder(View rootView) {
            spaceItem = (ViewGroup) rootView.findViewById(R.id.group_space_item);
            fileHeadImg = (ImageView) rootView.findViewById(R.id.file_img);
            fileNameTxt = (TextView) rootView.findViewById(R.id.file_name);
            fileSizeTxt = (TextView) rootView.findViewById(R.id.file_size);
            uploadTimeTxt = (TextView) rootView
                    .findViewById(R.id.upload_time);
            fileAuthorTxt = (TextView) rootView.findViewById(R.id.file_author);
        }
    }

    /**
     * Master list shared with the caller. Both filtering and removal here synchronize on it, so a
     * filter pass never sees a removal halfway done.
     */
    private List<GroupFile> allFileResource;

    /**
     * Means no filter, so every file in the master list is shown.
     */
    private static final int NO_FILTERS_INDEX = -1;

    private int fileType = NO_FILTERS_INDEX;

    private SDCardPhotoFetcher fetcher;

    private DeleteListener deleteListener;

    /**
     * Number of files passing the current filter, not counting header rows.
     */
    private int curShowFileNumber = 0;

    public MyDownloadAdapter(Context context, List<GroupFile> allFileResource) {
        // No data is passed here; filterFile at the end of the constructor sets the data source.
        super(context, R.layout.group_space_item, GroupFile.class, null);
        this.allFileResource = allFileResource;
        this.fetcher = new SDCardPhotoFetcher(context);
        // Image thumbnails show this placeholder while loading and use the shared media image
        // cache.
        fetcher.setLoadingImage(R.drawable.gf_logo_image);
        fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
        // Builds the unfiltered view so the list has content as soon as the adapter exists.
        filterFile(NO_FILTERS_INDEX);
    }

    @Override
    public ViewHolder getItemHolder(View view, int position) {
        return new MyDownloadViewHolder(view);
    }

    @Override
    public void loadItemData(Object data, ViewHolder holder, final int gIndex,
            final int cIndex) {
        // Binds only a file item with this adapter's holder; anything else is left untouched.
        if (!(holder instanceof MyDownloadViewHolder)) {
            return;
        }

        if (!(data instanceof GroupFile)) {
            return;
        }

        MyDownloadViewHolder viewHolder = (MyDownloadViewHolder) holder;
        loadData((GroupFile) data, viewHolder);
    }

    private void loadData(final GroupFile data,
            MyDownloadViewHolder viewHolder) {
        setHeadImg(data, viewHolder);
        viewHolder.fileNameTxt.setText(data.getFileName());
        viewHolder.fileSizeTxt.setText(FileUtil.getShowFileTwoDecimalSize(data
                .getFileSize()));
        // The download time is formatted as year/month/day with the time of day dropped.
        viewHolder.uploadTimeTxt.setText(DateUtil
                .formatMillis(Long.valueOf(data.getDownloadTime()),
                        "yyyy/MM/dd").trim());
        // The author line shows the owning group's display name when that group is in the cache,
        // or an empty string when the name is empty.
        ConstGroup group = ConstGroupManager.ins().findConstGroupByIdInCache(data.getGroupId());
        if (null != group) {
            String groupName = ConstGroupManager.ins().getUIName(group);
            if(TextUtils.isEmpty(groupName)) {
                viewHolder.fileAuthorTxt.setText("");
            }else {
                viewHolder.fileAuthorTxt.setText(groupName);
            }
        }

        viewHolder.spaceItem
                .setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showLongClickMenu(data);
                        // Returning true consumes the long press so the click does not fire.
                        return true;
                    }
                });
        viewHolder.spaceItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                previewFile(data.getStorePath());
            }
        });
    }

    /**
     * Builds a dialog titled with the file name that has only its left button, labelled delete.
     */
    private void showLongClickMenu(final GroupFile data) {
        TripleDialog longActionDialog = new TripleDialog(context);
        longActionDialog.setTitle(data.getFileName());
        longActionDialog.setLeftText(com.huawei.R.string.delete);
        longActionDialog.getRightButton().setVisibility(View.GONE);
        longActionDialog
                .setLeftButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is updated and redrawn first and the local downloaded-file
                        // entry is removed. The database row and the file on disk are then removed
                        // on a pool thread, so the tap does not wait on that I/O.
                        GroupFile deletedFile = deleteFile(data.getFileUID());
                        GroupZoneFunc.ins().deleteLocalDownloadedFile(deletedFile);
                        
                        final GroupFile finalData = data;
                        ThreadManager.getInstance().addToFixedThreadPool(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        new GroupZoneFileDao()
                                                .deleteDownloadedFiles(finalData
                                                        .getFileUID());
                                        String filePath = finalData
                                                .getStorePath();
                                        if (!TextUtils.isEmpty(filePath)) {
                                            FileUtil.deleteFile(FileUtil
                                                    .newFile(filePath));
                                        }
                                    }
                                });
                    }
                });
        longActionDialog.show();
    }

    private void setHeadImg(GroupFile data, MyDownloadViewHolder holder) {
        int id = FileTypeLogic.getLogoIdByType(data.getFileName());
        // Image files get a thumbnail loaded from the stored path; other types show the static
        // icon for their type.
        if (id == R.drawable.gf_logo_image) {
            fetcher.loadImage(data.getStorePath(), holder.fileHeadImg);
        } else {
            holder.fileHeadImg.setImageResource(id);
        }
    }

    /**
     * 预览文件.
     * 
     * @param filePath 文件路径
     */
    private void previewFile(String filePath) {
        // FilePreviewActivity receives the path under the key "oldPath".
        Intent intent = new Intent(context,FilePreviewActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("oldPath", filePath);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public int getCurFileType() {
        return this.fileType;
    }

    public int getCurShowFileNumber() {
        return this.curShowFileNumber;
    }
    
    /**
     * 
     * @param type int
     * @return boolean 是否改变类型
     */
    public boolean changeFileType(int type){
        // Choosing the current type again returns false and skips the rebuild. Otherwise the type
        // is stored and the list is filtered again, so switching from -1 to a type shows only that
        // type's files.
        if(type == getCurFileType()) {
            //没变
            return false;
        }
        
        this.fileType = type;
        filterFile(getCurFileType());
        return true;
    }
   
    /**
     * Removes the first file with this id and returns it, or null when the id is empty or not
     * found. For any non-empty id, found or not, the view is rebuilt and the listener is called.
     */
    private GroupFile deleteFile(String deleteFileId) {
        if (TextUtils.isEmpty(deleteFileId)) {
            return null;
        }
        GroupFile deletedFile = null;
        // The loop breaks right after remove, so the for-each iterator is not advanced over the
        // changed list.
        synchronized (allFileResource) {
            for (GroupFile oneFile : allFileResource) {
                if (deleteFileId.equals(oneFile.getFileUID())) {
                    allFileResource.remove(oneFile);
                    deletedFile = oneFile;
                    break;
                }
            }
        }
        filterFile(getCurFileType());
        
        if(null != deleteListener) {
            deleteListener.onDelete(deleteFileId);
        }
        
        return deletedFile;
    }
    
    /**
     * Copies the matches while holding the lock, then builds the grouped list outside it, so the
     * lock is not held while header strings load.
     */
    private void filterFile(int fileType) {
        List<Object> items = new ArrayList<Object>();
        List<GroupFile> filterList = new ArrayList<GroupFile>();
        synchronized (allFileResource) {
            if(fileType == NO_FILTERS_INDEX){
                filterList.addAll(allFileResource);
            }
            else {
                for(GroupFile file : allFileResource) {
                    if(file.getFileType() == fileType) {
                        filterList.add(file);
                    }
                }
            }
        }
        
        curShowFileNumber = filterList.size();
        // If no file matches, addAllToList returns at once and an empty list becomes the data
        // source.
        addAllToList(filterList, items);
        setDataSource(items);
    }
    
    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Puts files into download-time bands and adds a header string before the first file of each
     * band met. Files keep their input order, so each header appears where its band first shows
     * up.
     */
    private void addAllToList(List<GroupFile> fileList,
            List<Object> items) {
        long weekTimeLimit, monthTimeLimit, threeMonthTimeLimit, yearTimeLimit;

        // Each limit is a past moment; for example, a file downloaded yesterday is later than
        // weekTimeLimit and falls in the first band.
        weekTimeLimit = DateUtil.getWeekBeforeCurTime();
        monthTimeLimit = DateUtil.getMonthBeforeCurTime();
        threeMonthTimeLimit = DateUtil.get3MonthBeforeCurTime();
        yearTimeLimit = DateUtil.getYearBeforeCurTime();

        boolean yearAddFlag = false;
        boolean threeMonthAddFlag = false;
        boolean monthAddFlag = false;
        boolean weekAddFlag = false;

        if (null == fileList || fileList.isEmpty()) {
            return;
        }

        for (GroupFile oneFile : fileList) {
            // A file already in items is not added twice.
            if (items.contains(oneFile)) {
                continue;
            }

            long downloadTime = oneFile.getDownloadTime();
            if (downloadTime > weekTimeLimit) {
                // The in-week header is added only while items is still empty, not by a flag like
                // the other bands.
                if (items.isEmpty()) {
                    items.add(context.getString(com.huawei.R.string.in_week));
                }
                items.add(oneFile);
            } else if (downloadTime < yearTimeLimit) {
                if (!yearAddFlag) {
                    items.add(context.getString(com.huawei.R.string.year_age));
                    yearAddFlag = true;
                }
                items.add(oneFile);
            } else if (downloadTime < threeMonthTimeLimit) {
                if (!threeMonthAddFlag) {
                    items.add(context.getString(com.huawei.R.string.three_month_age));
                    threeMonthAddFlag = true;
                }
                items.add(oneFile);
            } else if (downloadTime < monthTimeLimit) {
                if (!monthAddFlag) {
                    items.add(context.getString(com.huawei.R.string.month_age));
                    monthAddFlag = true;
                }
                items.add(oneFile);
            } else if (downloadTime < weekTimeLimit) {
                if (!weekAddFlag) {
                    items.add(context.getString(com.huawei.R.string.week_age));
                    weekAddFlag = true;
                }
                items.add(oneFile);
            }

        }

    }
}
