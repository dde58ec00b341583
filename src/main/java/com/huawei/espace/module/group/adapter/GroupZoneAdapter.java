/*
 * Binds the rows of a group's file list: each GroupFile handed over by MultipleGroupAdapter fills
 * a GroupZoneViewHolder with name, size, date, author, thumbnail and transfer state, and gets its
 * own ItemClickListener. A click changes the file's status, calls notifyDataSetChanged so rows
 * rebind from that status, and passes the work on to GroupZoneFunc, FilePreviewManager, the share
 * screen or a dialog. All rows share two adapter fields: showMoreOperateGroupFile, the one file
 * whose extra operations row is open, and isClickDownloadBtn, which tells a data-limit dialog's
 * confirm click whether to download or preview. Deleting a server file shows a progress dialog
 * that stays until dismissDeleteProcess is called, and removing a local record is reported to an
 * optional DeleteListener.
 */
package com.huawei.espace.module.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.MyAbility;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.framework.ui.base.MultipleGroupAdapter;
import com.huawei.espace.framework.ui.base.ViewHolder;
import com.huawei.espace.function.ImFunc;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.module.group.logic.FilePreviewManager;
import com.huawei.espace.module.sharemessage.ui.ShareMessageStartActivity;
import com.huawei.espace.widget.dialog.ConfirmTitleDialog;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espace.widget.dialog.ProcessDialog;
import com.huawei.espacev2.R;
import com.huawei.factory.RemoteFileResourceGenerator;
import com.huawei.factory.ResourceGenerator;
import com.huawei.groupzone.controller.GroupZoneFunc;
import com.huawei.groupzone.data.GroupFile;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.utils.DateUtil;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;

/**
 * 文件空间适配器
 */
public class GroupZoneAdapter extends MultipleGroupAdapter {

    /**
     * Used for toasts, dialogs, string lookups and starting the share and preview screens; every
     * listener of every row reads this same context.
     */
    private Context context;

    /**
     * Loads downloaded thumbnails of image files into the row icon, showing the gf_logo_image
     * placeholder until the bitmap is ready and reusing the shared SystemMediaManager image cache.
     */
    private SDCardPhotoFetcher fetcher;

    /**
     * The group whose files are listed; its owner decides whether the delete button shows, and its
     * id is passed when a local file is shared.
     */
    private ConstGroup mConstGroup;
    
    /**
     * Holds only the latest progress dialog, since each showDeleteProcess call replaces it.
     */
    private ProcessDialog deleteDialog;
 
    /**
     * Optional; while it is null, deleteLocalData removes the record without telling anyone.
     */
    private DeleteListener mDeleteListener;
    
    /**
     * Shared by all rows: set just before the data-limit check so the dialog's confirm click,
     * which reaches the dialog_rightbutton branch, knows whether a download (true) or a preview
     * (false) was asked for.
     */
    private boolean isClickDownloadBtn;

    /**
     * Callback for the owner of the adapter; deleteLocalData calls onDelete after the file's
     * database record has been removed.
     */
    public interface DeleteListener {
        public boolean onDelete(GroupFile gf);
        public boolean updateStatus(GroupFile gf);
    }

    /**
     * Every row uses the group_space_item layout and holds GroupFile data; the fetcher is set up
     * once here and shared by all rows.
     */
    public GroupZoneAdapter(Context context, ConstGroup constGroup) {
        super(context, R.layout.group_space_item, GroupFile.class, null);
        this.context = context;
        this.mConstGroup = constGroup;
        fetcher = new SDCardPhotoFetcher(context);
        fetcher.setLoadingImage(R.drawable.gf_logo_image);
        fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
    }
    
    /**
     * The single file whose extra operations row is open, matched with equals; null means every
     * row is folded, so opening one file's row closes any other.
     */
    private GroupFile showMoreOperateGroupFile = null;

    /**
     * Called once per inflated row; the holder keeps the child views so rebinding does not look
     * them up again.
     */
    @Override
    public ViewHolder getItemHolder(View contentView, int viewType) {
        return new GroupZoneViewHolder(contentView);
    }

    @Override
    public void loadItemData(Object data, ViewHolder viewHolder, int position,
            int viewType) {
        // Data of another type, or a foreign holder, leaves the row exactly as it was last bound.
        if (!(viewHolder instanceof GroupZoneViewHolder) 
                || !(data instanceof GroupFile)) {
            return;
        }
        GroupZoneViewHolder holder = (GroupZoneViewHolder) viewHolder;
        GroupFile dataBean = (GroupFile) data;
        loadData(dataBean, holder);
    }

    @Override
    protected int getRealDataCountInListView() {
        // The real data count is the full count the parent adapter holds.
        return super.getRealDataCountInListView();
    }

    /**
     * Sets every view the row shows, because recycled rows still carry the previous file's text,
     * icons and listeners.
     */
    private void loadData(GroupFile dataBean, GroupZoneViewHolder holder) {
        setHeadImg(dataBean, holder);
        holder.fileNameTxt.setText(dataBean.getFileName());
        holder.fileSizeTxt.setText(FileUtil.getShowFileTwoDecimalSize(dataBean.getFileSize()));

        // Shows the upload time as year/month/day with slashes; the uploading and downloading
        // branches of updateProgress later replace this text.
        holder.uploadTimeTxt.setText(DateUtil.formatMillis(dataBean
                .getUploadTime(), "yyyy/MM/dd").trim());

        String account = dataBean.getOwnerAccount();
        PersonalContact contact = ContactCache.getIns().getContactByAccount(account);
        // Prefers the display name of the cached contact for the owner account and falls back to
        // the owner name stored on the file when the cache has no such contact.
        String displayName = contact == null ? dataBean.getOwnerName() : ContactTools.getDisplayName(contact);
        holder.fileAuthorTxt.setText(displayName);

        // Must run before the extra-row visibility below: for an uploading or downloading file it
        // clears showMoreOperateGroupFile, so the check just below sees null and hides the row in
        // this same bind.
        updateProgress(dataBean, holder);

        holder.operateMoreLayout.setVisibility(dataBean.equals(showMoreOperateGroupFile) ? View.VISIBLE
                : View.GONE);

        // A new listener per bind captures this row's file, so after recycling every button acts
        // on the file now shown; onClick tells the buttons apart by view id.
        ItemClickListener listener = new ItemClickListener(dataBean);
        holder.spaceItem.setOnClickListener(listener);
        holder.spaceItem.setOnLongClickListener(listener);
        holder.operateMoreDelete.setOnClickListener(listener);
        holder.operateMoreForward.setOnClickListener(listener);
        holder.operateMoreDownload.setOnClickListener(listener);
        holder.operateMoreUpload.setOnClickListener(listener);
        holder.operateLayout.setOnClickListener(listener);

    }

    /**
     * Shows the row's transfer state from getPendingStatus: icon, progress bar, size counter and
     * which extra buttons appear; the local-status check at the end can then override it.
     */
    private void updateProgress(GroupFile dataBean, GroupZoneViewHolder holder) {
        boolean showDownload = showDownloadButton(dataBean);
        boolean showDel = showDeleteButton(mConstGroup.getOwner(), dataBean);
        holder.operateMoreDownload.setVisibility(showDownload ? View.VISIBLE : View.GONE);
        holder.operateMoreDelete.setVisibility(showDel ? View.VISIBLE : View.GONE);
        // Reset to gray first because the upload-failed branch paints this text red, and a
        // recycled row would otherwise keep the red colour.
        holder.uploadTimeTxt.setTextColor(LocContext.getColor(com.huawei.R.color.space_text_gray));
        switch (dataBean.getPendingStatus()) {
        
        case GroupFile.STATUS_SENDING: // uploading
            // A file being uploaded cannot keep its extra operations row open, so the fold state
            // is dropped here without a notify; the caller hides the row right after.
            if(dataBean.equals(showMoreOperateGroupFile)) {
                clearCurrentFoldGroupFile();
            }
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(R.drawable.groupzone_cancel_selector);
            holder.groupZoneStatus.setVisibility(View.GONE);
            
            holder.processBar.setVisibility(View.VISIBLE);
            // The bar shows whatever GroupZoneFunc.getProgress reports for this file, so each
            // rebind during a transfer moves it forward.
            holder.processBar.setProgress(GroupZoneFunc.ins().getProgress(dataBean));
            holder.currentSizeTxt.setVisibility(View.VISIBLE);
            // Shows the transferred part and the whole file size joined by a slash, both in the
            // two-decimal size format.
            holder.currentSizeTxt.setText(FileUtil.getShowFileTwoDecimalSize(GroupZoneFunc.ins().getUploadCurrentSize(dataBean))
                    +"/"+ FileUtil.getShowFileTwoDecimalSize(dataBean.getFileSize()));
            // Replaces the upload date set in loadData with an uploading label while the transfer
            // runs.
            holder.uploadTimeTxt.setText(context.getString(com.huawei.R.string.uploading));
            holder.fileInfoView.setVisibility(View.GONE);
            break;
            
        case GroupFile.STATUS_SEND_SUCCESS: // upload success
            holder.groupZoneStatus.setVisibility(View.VISIBLE);
            holder.groupZoneStatus.setContentDescription("groupfile_success");
            holder.groupZoneStatus.setImageResource(R.drawable.groupzone_downloaded);
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            // The operate icon shows the fold selector when this file's extra row is open and the
            // unfold selector otherwise.
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.processBar.setVisibility(View.GONE);
            holder.fileInfoView.setVisibility(View.VISIBLE);
            holder.operateMoreUpload.setVisibility(View.GONE);
            holder.operateMoreForward.setVisibility(View.VISIBLE);
            break;
            
        case GroupFile.STATUS_SEND_FAIL: // upload failure
            holder.groupZoneStatus.setVisibility(View.VISIBLE);
            holder.groupZoneStatus.setImageResource(R.drawable.groupzone_failed);
            holder.groupZoneStatus.setContentDescription("groupfile_failed");
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.processBar.setVisibility(View.GONE);
            // INVISIBLE hides the info line but keeps its space, unlike GONE in the transfer
            // branches.
            holder.fileInfoView.setVisibility(View.INVISIBLE);
            // The upload button appears only in this failed-upload branch so the user can retry
            // the upload.
            holder.operateMoreUpload.setVisibility(View.VISIBLE);
            holder.operateMoreForward.setVisibility(View.VISIBLE);
            // setText with a resource id; the red colour is undone by the gray reset at the top of
            // the next bind.
            holder.uploadTimeTxt.setText(com.huawei.R.string.upload_failed);
            holder.uploadTimeTxt.setTextColor(LocContext.getColor(com.huawei.R.color.groupzone_red));
            break;
            
        case GroupFile.STATUS_DOWNLONGING: // downloading
            if(dataBean.equals(showMoreOperateGroupFile)) {
                clearCurrentFoldGroupFile();
            }
            holder.groupZoneStatus.setVisibility(View.GONE);
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(R.drawable.groupzone_cancel_selector);
            holder.processBar.setVisibility(View.VISIBLE);
            holder.processBar.setProgress(GroupZoneFunc.ins().getProgress(dataBean));
            holder.currentSizeTxt.setVisibility(View.VISIBLE);
            holder.currentSizeTxt.setText(FileUtil.getShowFileTwoDecimalSize(GroupZoneFunc.ins().getDownloadCurrentSize(dataBean))
                    +"/"+ FileUtil.getShowFileTwoDecimalSize(dataBean.getFileSize()));
            holder.uploadTimeTxt.setText(context.getString(com.huawei.R.string.downloding));
            holder.fileInfoView.setVisibility(View.GONE);
            break;
            
        case GroupFile.STATUS_DOWNLOAD_SUCCESS: // download success
            holder.groupZoneStatus.setVisibility(View.VISIBLE);
            holder.groupZoneStatus.setImageResource(R.drawable.groupzone_downloaded);
            holder.groupZoneStatus.setContentDescription("groupfile_success");
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            holder.operateMoreUpload.setVisibility(View.GONE);
            holder.operateMoreForward.setVisibility(View.VISIBLE);
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.processBar.setVisibility(View.GONE);
            holder.fileInfoView.setVisibility(View.VISIBLE);
            break;
            
        case GroupFile.STATUS_DOWNLOAD_FAIL: // download failure
            holder.groupZoneStatus.setVisibility(View.VISIBLE);
            holder.groupZoneStatus.setImageResource(R.drawable.groupzone_failed);
            holder.groupZoneStatus.setContentDescription("groupfile_failed");
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.processBar.setVisibility(View.GONE);
            holder.fileInfoView.setVisibility(View.VISIBLE);
            holder.operateMoreUpload.setVisibility(View.GONE);
            holder.operateMoreForward.setVisibility(View.VISIBLE);
            break;
            
        // Any other pending status is treated as a file at rest: no status icon, no progress,
        // forward shown and upload hidden.
        default:
            holder.groupZoneStatus.setVisibility(View.GONE);
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.processBar.setVisibility(View.GONE);
            holder.fileInfoView.setVisibility(View.VISIBLE);
            holder.operateMoreForward.setVisibility(View.VISIBLE);
            holder.operateMoreUpload.setVisibility(View.GONE);
            break;
        }
        
        // This runs after the status switch and overrides it: a file already downloaded with local
        // status LOCAL_STATUS_DOWNLOADED always shows the fold or unfold button and hides the
        // progress views, whatever its pending status says.
        boolean isDowed = dataBean.isDownloaded();
        if (isDowed && (dataBean.getLocalStatus() == GroupFile.LOCAL_STATUS_DOWNLOADED)) {
            holder.gorupZoneOperate.setVisibility(View.VISIBLE);
            holder.gorupZoneOperate.setImageResource(dataBean.equals(showMoreOperateGroupFile)?R.drawable.groupzone_fold_selector:R.drawable.groupzone_unfold_selector);
            holder.processBar.setVisibility(View.GONE);
            holder.currentSizeTxt.setVisibility(View.GONE);
            holder.fileInfoView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The file name decides the icon: non-image types get their type logo, image files get a
     * thumbnail or the image placeholder.
     */
    private void setHeadImg(GroupFile dataBean, GroupZoneViewHolder holder) {
        int logoId = FileTypeLogic.getLogoIdByType(dataBean.getFileName());
        // gf_logo_image is the logo FileTypeLogic returns for image types, so equality here marks
        // an image file.
        if (logoId == R.drawable.gf_logo_image) {
            // Only image files get a thumbnail. HEAD_STATUS_DOWNLOAD starts the thumbnail download
            // and shows the placeholder until it arrives; HEAD_STATUS_CACHE loads the downloaded
            // thumbnail from its path.
            switch (dataBean.getHeadPendingStatus()) {
            case GroupFile.HEAD_STATUS_DOWNLOAD: // thumbnail not yet downloaded
                holder.fileHeadImg.setImageResource(R.drawable.gf_logo_image);
                GroupZoneFunc.ins().downloadFile(dataBean, true);
                break;
            case GroupFile.HEAD_STATUS_CACHE: // thumbnail downloaded
                fetcher.loadImage(dataBean.getHeadPendingPath(),
                        holder.fileHeadImg);
                break;
            default:
                holder.fileHeadImg.setImageResource(R.drawable.gf_logo_image);
                break;
            }
        } else {
            holder.fileHeadImg.setImageResource(logoId);
        }
    }
    

    /**
     * Wraps GroupZoneFunc.updateFileStatus for one file so the call can be handed to anything that
     * runs a Runnable.
     */
    static class UpdateFileState implements Runnable {

        GroupFile gf;

        UpdateFileState(GroupFile gf) {
            this.gf = gf;
        }

        @Override
        public void run() {
            GroupZoneFunc.ins().updateFileStatus(gf);
        }

    }

    /**
     * Finds every child view of one row once; the adapter then only sets text, images, visibility
     * and listeners on these fields.
     */
    static class GroupZoneViewHolder extends ViewHolder {

        private ViewGroup spaceItem;

        private ImageView fileHeadImg;

        private ImageView groupZoneStatus;

        private TextView fileNameTxt;

        private TextView fileSizeTxt;

        private TextView uploadTimeTxt;

        private TextView fileAuthorTxt;

        private ImageView gorupZoneOperate;

        private View operateLayout;
        
        private ProgressBar processBar;

        private View fileInfoView;

        private View operateMoreLayout;

        private View operateMoreUpload;

        private View operateMoreDownload;

        private View operateMoreForward;

        private View operateMoreDelete;

        private TextView currentSizeTxt;

        public GroupZoneViewHolder(View contentView) {
            super();
            spaceItem = (ViewGroup) contentView
                    .findViewById(R.id.group_space_item);
            fileHeadImg = (ImageView) contentView.findViewById(R.id.file_img);
            groupZoneStatus = (ImageView) contentView
                    .findViewById(R.id.groupzone_status);
            fileNameTxt = (TextView) contentView.findViewById(R.id.file_name);
            fileSizeTxt = (TextView) contentView.findViewById(R.id.file_size);
            uploadTimeTxt = (TextView) contentView.findViewById(R.id.upload_time);
            fileAuthorTxt = (TextView) contentView.findViewById(R.id.file_author);
            gorupZoneOperate = (ImageView) contentView.findViewById(R.id.gorupzone_operate);
            operateLayout = contentView.findViewById(R.id.groupzone_operate_layout);
            processBar = (ProgressBar) contentView.findViewById(R.id.groupzone_processbar);
            fileInfoView = contentView.findViewById(R.id.groupzone_file_info);
            operateMoreLayout = contentView.findViewById(R.id.groupzone_operate_more_layout);
            operateMoreUpload = contentView.findViewById(R.id.groupzone_upload_btn);
            operateMoreDownload = contentView.findViewById(R.id.groupzone_download_btn);
            operateMoreForward = contentView.findViewById(R.id.groupzone_forward_btn);
            operateMoreDelete = contentView.findViewById(R.id.groupzone_delete_btn);
            currentSizeTxt = (TextView) contentView.findViewById(R.id.upload_size);
        }

    }

    /**
     * Removes the file's database record through GroupZoneFunc, then tells the registered
     * DeleteListener, if any.
     */
    public void deleteLocalData(GroupFile gf) {
        GroupZoneFunc.ins().delDbFile(gf);
        if(mDeleteListener != null) {
            mDeleteListener.onDelete(gf);
        }
    }

    /**
     * One instance per bound row and per data-limit dialog; it serves the row, the operate area,
     * all extra buttons and the dialog's confirm button, told apart by view id.
     */
    class ItemClickListener implements View.OnClickListener, View.OnLongClickListener {

        GroupFile dataBean;

        public ItemClickListener(GroupFile dataBean) {
            this.dataBean = dataBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
	        case R.id.group_space_item:
	            // Files that are uploading, failed or done uploading, downloading, or already
	            // downloaded are previewed at once; for any other file the data-limit check runs
	            // first, since viewing it may fetch it.
	            if (GroupZoneFunc.ins().getStatus(dataBean) == GroupFile.STATUS_SEND_FAIL 
	            		|| GroupZoneFunc.ins().getStatus(dataBean) == GroupFile.STATUS_SENDING 
	            		|| GroupZoneFunc.ins().getStatus(dataBean) == GroupFile.STATUS_SEND_SUCCESS
	            		|| dataBean.isDownloaded()
	            		|| GroupZoneFunc.ins().getStatus(dataBean) == GroupFile.STATUS_DOWNLONGING) {
	                previewFile();
	            } 
	           else {
	        	   // False marks this as a preview request, so a confirm in the data-limit dialog
	        	   // previews instead of downloading.
	        	   isClickDownloadBtn = false;
	        	   if(!showLimitTip()){
		        		previewFile();
	           		}
	           }
	            break;
	        case R.id.groupzone_operate_layout:
	            // The operate area either cancels a running transfer or opens and closes the extra
	            // operations row, depending on the file's status.
	            progressBarClick();
	            
	            break;
	        case R.id.groupzone_forward_btn:
                // 需要有UM权限且支持群文件
                MyAbility ability = ContactLogic.getIns().getAbility();
                // Without both abilities the forward stops here with a toast.
                if (!(ability.isUmAbility() && ability.isSupportGroupFile())) {
                    DialogUtil.showToast(context, com.huawei.R.string.no_um_permission);
                    return ;
                }
                    
                // A failed upload whose local copy is gone cannot be forwarded; a toast has
                // already been shown.
                if (sendFileNotExist()) {
                    return;
                }
                shareToContact(dataBean);
	            break;
	        case R.id.groupzone_download_btn:
	            // The download starts only when DialogUtil.checkOffline() returns false and the
	            // data-limit check does not stop it.
	            if(!DialogUtil.checkOffline()){
	            	isClickDownloadBtn = true;
	            	if(!showLimitTip()){	            	
		                // Both statuses are set because rows are drawn from the pending status, so
		                // the rebind right after already shows the progress bar and cancel icon.
		                dataBean.setStatusDownlonging(); 
		                dataBean.setPendingStatusDownloading();
		                // The extra row is closed before the notify so the rebind draws this file
		                // folded.
		                clearCurrentFoldGroupFile();
		                notifyDataSetChanged();
		                GroupZoneFunc.ins().downloadFile(dataBean);
		            }
	            }
	            
	            break;
	        
	        
	        case R.id.groupzone_upload_btn:
	            if (sendFileNotExist()) {
                    return;
                }
	            
	            // Retries a failed upload: the status is set to sending and the thumbnail turned
	            // off before the refresh, then the upload is handed to GroupZoneFunc with ImFunc.
	            dataBean.setStatusSending(); 
	            dataBean.disableThumbnailImg();
	            notifyDataSetChanged();
	            GroupZoneFunc.uploadGroupZoneFile(dataBean, ImFunc.getIns());
	            clearCurrentFoldGroupFile();
	            break;
	        
	        case R.id.groupzone_delete_btn:
	            // Offline, the delete confirmation is not shown at all.
	            if(!DialogUtil.checkOffline()){
	            	showDeleteDialog(dataBean);
	            }
	            break;
	            
	        // Confirm button of the data-limit dialog opened by showLimitTip; isClickDownloadBtn,
	        // set before that check, picks download or preview.
	        case R.id.dialog_rightbutton:
	        	if(isClickDownloadBtn){
	        		dataBean.setStatusDownlonging(); 
	                notifyDataSetChanged();
	                GroupZoneFunc.ins().downloadFile(dataBean);
	        	}else{
	        		previewFile();
	        	}
            default:
                break;
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves long presses unconsumed, so they go on to the default
            // handling.
            return false;
        }
        
        /**
         * A true result stops the caller's action; the listener passed along is a fresh
         * ItemClickListener for the same file, whose dialog_rightbutton branch finishes the action
         * on confirm.
         */
        private boolean showLimitTip(){
        	return DialogUtil.showDataLimitTip(context, dataBean.getFileSize(), new ItemClickListener(dataBean));
        }
        
        /**
         * Only failed uploads are checked; the file counts as missing when neither its store path
         * nor the matching MDM path exists, and true tells the caller to stop.
         */
        private boolean sendFileNotExist() {
            if (dataBean.isSendFailStatus()) {
                // getMdmPath gives the path an MDM-encrypted copy of the stored file would have,
                // so either copy is accepted.
                String encryptedFilePath = EncryptUtil.getMdmPath(getStorePath(dataBean));
                if (!FileUtil.isFileExist(getStorePath(dataBean)) && !FileUtil.isFileExist(encryptedFilePath)) {
                    DialogUtil.showToast(context, com.huawei.R.string.groupfile_send_not_exist);
                    return true;
                }
            }

            return false;
        }
        
        private String getStorePath(GroupFile dataBean) {
            return dataBean.getStorePath();
        }

        /**
         * Prefers a remote resource built from the file's URL; without a URL it builds one from
         * the local store path; when both are empty nothing is shared.
         */
        private void shareToContact(GroupFile dataBean) {
            if (!dataBean.isFileUrlEmpty()) {
                RemoteFileResourceGenerator generator = 
                        new RemoteFileResourceGenerator(dataBean);
                shareToContact(generator.genMediaResource());
            } else if (!dataBean.isStorePathEmpty()) {
                ResourceGenerator generator = 
                        new ResourceGenerator(getStorePath(dataBean), 4);
                // The group's id is passed so the resource refers to this group.
                shareToContact(generator.parseMediaResource(mConstGroup.getGroupId(), -1));
            }
        }
        
        /**
         * A null resource, from either generator, quietly cancels the share.
         */
        private void shareToContact(MediaResource resource) {
            if (null == resource) {
                return;
            }
            
            Intent intent = new Intent(context, ShareMessageStartActivity.class);
            // REORDER_TO_FRONT brings an already running share screen to the front instead of
            // stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("mediaResource", resource);
            context.startActivity(intent);
        }

        /**
         * Reads the status from GroupZoneFunc rather than the row's pending status, so the action
         * follows the transfer's current state.
         */
        private void progressBarClick(){
            int status = GroupZoneFunc.ins().getStatus(dataBean);
            switch (status) {
                case GroupFile.STATUS_DOWNLONGING: {
                    // Fast repeated taps are ignored so one cancel is not sent twice.
                    if(DeviceManager.isFastClick()) {
                        break;
                    }
                    // The file is marked failed and the list refreshed before the cancel call, so
                    // the row shows the failed state with the retry options at once.
                    dataBean.setStatusDownloadFail();
                    notifyDataSetChanged();
                    GroupZoneFunc.ins().cancelDownload(dataBean.getFileUID());
                }
                break;
              
            case GroupFile.STATUS_SENDING: {
                if(DeviceManager.isFastClick()) {
                    break;
                }
                dataBean.setStatusSendFail();
                notifyDataSetChanged();
                GroupZoneFunc.ins().cancelUpload(dataBean);
                break;
            }
            // For every other status, default included, the tap toggles the extra operations row.
            case GroupFile.STATUS_SEND_FAIL: {
                setCurrentFoldGroupFileAndNotify();
                break;
            }
            case GroupFile.STATUS_DOWNLOAD_FAIL: {
                setCurrentFoldGroupFileAndNotify();
                break;
            }           
            case GroupFile.STATUS_DOWNLOAD_SUCCESS: {
                setCurrentFoldGroupFileAndNotify();
                break;
            }
            case GroupFile.STATUS_SEND_SUCCESS: {
                setCurrentFoldGroupFileAndNotify();
                break;
            }
            default:
                setCurrentFoldGroupFileAndNotify();
                break;
            }
        
        }
        
        /**
         * Toggles the single open row: tapping file A opens A; tapping B then opens B and closes
         * A, because only one file is kept; tapping B again closes all rows.
         */
        private void setCurrentFoldGroupFileAndNotify() {
            if(dataBean.equals(showMoreOperateGroupFile)) {
                showMoreOperateGroupFile = null;
            } else {
                showMoreOperateGroupFile = dataBean;
            }
            notifyDataSetChanged();
        }
        
        /**
         * A new FilePreviewManager is built per preview for the same context.
         */
        private void previewFile() {
            new FilePreviewManager(context).startFilePreview(dataBean);
        }
        
        /**
         * The dialog only asks for confirmation; the work runs in the right button's listener.
         */
        private void showDeleteDialog(final GroupFile dataBean) {
            ConfirmTitleDialog dialog = new ConfirmTitleDialog(context, com.huawei.R.string.info, com.huawei.R.string.remove_contacter_prompt);
            dialog.setRightText(com.huawei.R.string.btn_sure);
            dialog.setLeftText(com.huawei.R.string.btn_cancel);
            dialog.setRightButtonListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                   
                    // A failed upload is removed only from the local database; any other file is
                    // deleted through preDeleteServerData and the progress dialog is shown.
                    if (GroupFile.STATUS_SEND_FAIL == dataBean.getStatus()) {
                        deleteLocalData(dataBean);
                    } else {
                        GroupZoneFunc.ins().preDeleteServerData(dataBean);
                        showDeleteProcess();
                    }
                    
                    // The state is cleared without a notify, so the row folds at the next refresh.
                    clearCurrentFoldGroupFile();
                }
            });
            dialog.show();
        }
    }
    
    /**
     * Each call builds a new dialog and replaces deleteDialog; it can be cancelled by the user and
     * stays open until dismissDeleteProcess is called.
     */
    public void showDeleteProcess(){
        deleteDialog = new ProcessDialog(context, context.getResources().getString(com.huawei.R.string.voice_delecting));
        deleteDialog.setCancelable(true);
        deleteDialog.addToCache(true);
        deleteDialog.show();
    }
    
    /**
     * Closes only the most recent progress dialog; before any delete, when there is none, it does
     * nothing.
     */
    public void dismissDeleteProcess(){
        if(deleteDialog != null){
            deleteDialog.dismiss();
        }
    }
    
    private boolean showDownloadButton(GroupFile dataBean) {
        // The download button is hidden when the local status is LOCAL_STATUS_DOWNLOADED, the same
        // state that counts as a kept local copy below, and when the upload failed, since then the
        // server may not hold the file.
        return (!(dataBean.getLocalStatus() == GroupFile.LOCAL_STATUS_DOWNLOADED)
                && !(dataBean.getStatus() == GroupFile.STATUS_SEND_FAIL));
    }
    
    /**
     * True when sameUserAccount matches the group's owner or the file's owner account, so group
     * owners can delete any file and others only their own.
     */
    private boolean showDeleteButton(String owner, GroupFile dataBean) {
       return (CommonVariables.getIns().sameUserAccount(owner)
                 || CommonVariables.getIns().sameUserAccount(dataBean.getOwnerAccount()));
    }

    /**
     * Passing null turns reporting off, as deleteLocalData checks for null.
     */
    public void setDeleteListener(DeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }
    
    /**
     * Only clears the field; callers either notify themselves or run during binding, where the row
     * is hidden right after.
     */
    private void clearCurrentFoldGroupFile() {
        showMoreOperateGroupFile = null;
    }

}
