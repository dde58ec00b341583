/*
 * Downloads a MediaResource to a local path over one of two channels, then moves the temporary
 * file into place. The first two download overloads work out a requested width and height.
 * download(path, width, height) then resolves the final path, returns early if that file already
 * exists, picks a temporary file, and hands off to HttpDownLoader for source type 2 or otherwise
 * to HttpCloudHandler with this object as callback. Results arrive later: onSuccess renames
 * tempPath to path and may build a thumbnail, onFail deletes a partial temp file, and
 * cancelTransfer releases the cloud handle.
 */
package com.huawei.http;

import android.text.TextUtils;

import com.huawei.R;
import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.common.res.LocContext;
import com.huawei.common.tools.ImageTool;
import com.huawei.config.PackageConfiguration;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.module.um.UmUtil;
import com.huawei.utils.EncryptUtil;
import com.huawei.utils.FileUtil;
import com.huawei.widget.EspaceToast;

import java.io.File;
import java.io.IOException;

public abstract class FileDownloader<T> extends FileTransfer {

    /**
     * path 是最后保存的路径
     */
    protected String path;

    /**
     * Temporary file the transfer writes into. download sets it once the path checks pass; it is
     * renamed to path on success or deleted on failure.
     */
    private String tempPath = null;

    protected T data;

    /**
     * check if thumbnail download
     */
    protected boolean thumbNail = false;

    /**
     * if should http download
     */
    private boolean isHttpDownload = false;

    /**
     * Defaults to true. While true, encryption follows UmUtil.mustEncrypt and onSuccess builds no
     * thumbnail; when false, no encryption is applied and originals of media type 3 may get a
     * thumbnail.
     */
    protected boolean appHeadDownload = true;

    /**
     * Wraps a string resource id so showToast can post the toast through EventHandler instead of
     * showing it inside the transfer callback.
     */
    static class HintRunnable implements Runnable {
        private final int res;

        public HintRunnable(int res) {
            this.res = res;
        }

        @Override
        public void run() {
            EspaceToast.showToast(LocContext.getContext(), res);
        }
    }

    /**
     * Only resource is checked; data may be null and is just kept for subclasses.
     */
    public FileDownloader(T data, MediaResource resource) {
        if (resource == null) {
            throw new IllegalArgumentException("media resource null.");
        }

        this.resource = resource;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean download(String path){
        return  download(path, false);
    }

    public boolean download(String path,boolean isThumbnail){
        int width = 0;
        int height = 0;
        // The thumbnail branch starts from the size set by calculateThumbParam and changes it only
        // for pictures that isPictureExceed10M accepts.
        if(isThumbnail){// 下载缩略图
            Logger.debug("eSpaceService", "FILE DOWNLOAD : Download file isThumbNail");
            resource.calculateThumbParam();
            width = resource.getThumbWidth();
            height = resource.getThumbHeight();
            if(isPictureExceed10M()){
                if(width >= height){
                    // The longer side becomes 2048 and the other is scaled by a shift of 11 bits,
                    // e.g. 4000 by 3000 gives width 2048, height 1536. If both sizes are 0, the
                    // float division gives NaN, which casts to 0, so prepareDownload receives no
                    // size.
                    height = (int) (((float)(height << 11)) / width);
                    width = 2048;
                }else {
                    width = (int) (((float)(width << 11)) / height);
                    height = 2048;
                }
            }
        }else {// 下载原图
            // The original-image branch asks for a size only for pictures over 10 MiB with known
            // dimensions; otherwise width and height stay 0 and the full file is requested.
            if(isPictureExceed10M()){
                Logger.debug("eSpaceService", "FILE DOWNLOAD : Download file is not ThumbNail, picture size exceed 10M");
                int resourceHeight = resource.getHeight();
                int resourceWidth = resource.getWidth();
                if(resourceHeight > 0 && resourceWidth > 0){
                    int max = Math.max(resourceHeight, resourceWidth);
                    if (max == resourceHeight) {
                        // Integer math caps the longer side at 1280. For example height 4000 and
                        // width 3000 give width 960, height 1280.
                        width = resourceWidth * 1280 / resourceHeight;
                        height = 1280;
                    } else {
                        // Width is the longer side here, so it is capped at 1280, e.g. width 4000
                        // and height 3000 give height 960. Equal sides took the first branch
                        // because max equals resourceHeight.
                        width = 1280;
                        height = resourceHeight * 1280 / resourceWidth;
                    }
                }
            }
        }
        Logger.debug("eSpaceService", "FILE DOWNLOAD : Download file width is " + width + ", height is" + height);
        return download(path,width,height);
    }

    /**
     * 下载文件.
     *
     * @param path 下载的保存的路径，为空时返回 false.
     */
    public boolean download(String path, int width, int height) {
        // An empty path fails through onFail(-1) before this.path is updated, so onFail works on
        // the path and tempPath of any earlier call.
        if(TextUtils.isEmpty(path)){
            Logger.error("eSpaceService", "FILE DOWNLOAD : Path null, please check.");
            onFail(-1);
            return false;
        }
        // Encryption applies only when both hold; the rewritten path then goes through the url
        // check and FileUtil.checkFile like any other.
        boolean crypt = UmUtil.mustEncrypt(resource) && appHeadDownload;
        if (crypt) {
            path = EncryptUtil.getMdmPath(path);
        }
        String url = getUrl(resource);
        if (TextUtils.isEmpty(url)) {
            Logger.error("eSpaceService", "FILE DOWNLOAD : Url null, please check.");
            onFail(-1);
            return false;
        }
        // this.path must be set before createTempPath, which places the temp file beside it, and
        // before onSuccess and onFail, which read it.
        this.path = FileUtil.checkFile(path);
        // Source type 2 goes through HttpDownLoader and any other value through HttpCloudHandler
        // with the requested size; the flag also decides what cancelTransfer does.
        int sourceType = resource.getSourceType();
        if (sourceType == 2) {
            isHttpDownload = true;
        } else {
            isHttpDownload = false;
        }

        // 检测一下，是否已经拷贝或则下载的原图跟缩略图，重复下.
        boolean noNeedSuccess = FileUtil.newFile(this.path).exists() && resource.getSize() > 0;
        if(noNeedSuccess){
            Logger.debug("eSpaceService", "FILE DOWNLOAD : Already the whole file.");
            onSuccess("", "");
            return true; // 不需要再走后续流程
        }

        // 获取临时路径
        this.tempPath = createTempPath(url, crypt);

        // Null means HttpCloudHandler held no stored path for the url and no temp file could be
        // created beside the final path.
        if (this.tempPath == null) {
            Logger.error("eSpaceService", "FILE DOWNLOAD : Temp path null, sd card can not write.");
            onFail(-1);
            return false;
        }
        if (isHttpDownload) {
            return downloadByHttp(tempPath, url);
        } else {
            return prepareDownload(tempPath,url,width,height);
        }
    }

    /**
     * Returns a path already stored in HttpCloudHandler for this url first. Otherwise it creates a
     * temp file in the final path's parent directory, passing crypt on to FileUtil; an IOException
     * is logged and yields null.
     */
    private String createTempPath(String url, boolean crypt) {
        // 查询是否包含了下载的路径
        String downAddr = HttpCloudHandler.ins().getAndRemoveDownloadUrl(url);
        if(!TextUtils.isEmpty(downAddr)){
            return downAddr;
        }
        // 分析最终路径
        File compelePath = new File(this.path);
        try {
            File tempFile = FileUtil.createTempFile(compelePath.getParentFile(), crypt);
            if(tempFile == null){
                return null;
            }

            return tempFile.getAbsolutePath();
        } catch (IOException e) {
            Logger.error("eSpaceService", e.toString());
        }
        return null;
    }

    /**
     * 是否需要检查文件是否存在.
     *
     * @return 是否需要检查文件是否存在.
     */
    private boolean needCheckFileExist(boolean isSuccess) {
        // True only for a failed transfer of media type 4; cancelTransfer passes false, so there
        // it reduces to the media type test.
        return (!isSuccess && resource.getMediaType() == 4);
    }

    /**
     * The remote path wins, and the remote url is used only when the path is empty. The result can
     * still be empty, which download treats as failure.
     */
    private String getUrl(MediaResource data) {
        String url = data.getRemotePath();
        if (TextUtils.isEmpty(url)) {
            url = data.getRemoteUrl();
        }
        return url;
    }

    /**
     * Returns true as soon as the transfer starts. The outcome arrives later through sendSuccess
     * or sendFail, and sendFail reports code 0, which never shows the 404 toast.
     */
    private boolean downloadByHttp(String path, String url) {
        HttpDownLoader down = new HttpDownLoader(url, path) {
            @Override
            protected void sendFail() {
                FileDownloader.this.onFail(0);
            }

            @Override
            protected void sendSuccess() {
                FileDownloader.this.onSuccess(null, null);
            }
        };
        down.download(false);
        return true;
    }

    /**
     * 准备去HTTP 下
     *
     * @param path     临时保存路径
     * @param url      下载地址
     * @param width    图片的宽度，可能为0.
     * @param height   图片的高度，可能为0.
     */
    private boolean prepareDownload(String path, String url, int  width, int height) {
        HttpCloudHandler.DownloadParam param = new HttpCloudHandler.DownloadParam(url, path, resource.getAccessCode());

        // A size is sent only when both sides are positive, and assignment takes height first.
        // Otherwise thumbNail keeps its previous value, false by default, and the full file is
        // requested.
        if (width > 0 && height > 0) {
            // 如果最大边为 1280,并且是 Exceed 10M ,就认为是 原图
            thumbNail = checkThumbNail(width, height);
            // 设置图片尺寸
            param.assignment(height, width);
        }
        HttpCloudHandler.ins().downloadFile(param, this);
        return true;
    }

    /**
     * False only for the capped original from the 10 MiB branch, e.g. 4000 by 3000 scaled to 960
     * by 1280. The 2048 thumbnail size and any other size count as a thumbnail.
     */
    private boolean checkThumbNail(int width,int height){
        return !(isPictureExceed10M() && 1280 == Math.max(width, height));
    }

    private boolean isPictureExceed10M() {
        // The package setting and media type 3 must both hold; otherwise the file is never treated
        // as oversized.
        if (!PackageConfiguration.isPictureSizeLimit()) {
            return false;
        }
        if (resource.getMediaType() != 3) {
            return false;
        }
        // Shifting by 20 divides by 1048576 and truncates, so 10485759 gives 9 and does not count,
        // while 10485760 gives 10.
        int sizeInMb = (int) (resource.getSize() >> 20);
        Logger.debug("eSpaceService", "size(M) = " + sizeInMb);
        return sizeInMb >= 10;
    }

    /**
     * Thumbnail downloads stay silent on failure; the method is protected so subclasses can change
     * when the toast appears.
     */
    protected boolean showFailToast(){
        return !thumbNail;
    }

    @Override
    public void onFail(int code) {
        // Only code 404 on a non-thumbnail download gives a toast. The -1 from download's own
        // checks and the 0 from the http path do not.
        if(showFailToast() && code == 404){
            showToast(R.string.download_not_exist);
        }
        // A final file whose length equals a positive resource size means the download already
        // finished, so the temp file is left alone; otherwise the partial temp file is deleted.
        File localFile = FileUtil.newFile(path);
        if (resource.getSize() > 0 && localFile.length() == resource.getSize()) {
            Logger.debug("eSpaceService", "already the whole file.");
            return;
        }
        File tmpFile = FileUtil.newFile(tempPath);
        if (tmpFile.exists()) {
            if (tmpFile.delete()) {
                Logger.debug("eSpaceService", "delete file success");
            }
        }
    }

    private void showToast(int res){
        EventHandler.getIns().post(new HintRunnable(res));
    }

    @Override
    public void onSuccess(String domainId, String name) {
        // The rename comes first so that path holds the data before any thumbnail is built from
        // it.
        renameFileAfterSuccess(tempPath);
        // 缩略图、非图片或 appHeadDownload 时不需要创建缩略图.
        if (thumbNail || resource.getMediaType() != 3 || appHeadDownload) {
            return;
        }
        // 原图需要创建缩略图
        File file = FileUtil.newFile(UmUtil.getThumbnailPath(this.path));
        // A missing thumbnail is created. An existing one is rebuilt only when isHWUC is true and
        // the old file can be deleted.
        if (!file.exists()) {
            Logger.debug("eSpaceService", "no file and create");
            ImageTool.createThumbnail(this.path, MediaResource.DEF_SIZE);
            return;
        }
        if (!CommonVariables.getIns().isHWUC()) {
            return;
        }
        if (file.delete()) {
            Logger.debug("eSpaceService", "delete file and create");
            ImageTool.createThumbnail(this.path, MediaResource.DEF_SIZE);
            return;
        }
        Logger.debug("eSpaceService", "delete file fail");
    }

    /**
     * 将下载的临时文件重命名为最终保存路径.
     *
     * @param tmpFilePath 下载的临时路径。
     */
    private void renameFileAfterSuccess(String tmpFilePath) {
        // A null temp path, as in the already-downloaded case, leaves nothing to move. The
        // renameTo result is only logged, so onSuccess goes on to thumbnail handling even if the
        // rename fails.
        if (tmpFilePath == null) {
            return;
        }
        File localFile = FileUtil.newFile(tmpFilePath);
        boolean renameTo = localFile.renameTo(FileUtil.newFile(path));
        Logger.debug("eSpaceService", "rename = " + renameTo);
    }

    /**
     * 中断下载过程.
     */
    @Override
    public boolean cancelTransfer() {
        // For the http source this only logs and reports true; the HttpDownLoader is not told to
        // stop.
        if (isHttpDownload) {
            Logger.warn("eSpaceService", "http download cancel.");
            return true;
        }

        Logger.info("eSpaceService", "cloud handle = " + handle);
        // The url is passed only for media type 4, otherwise null. handle is the value stored by
        // onInitTransfer, or -1 if none arrived, and a return of 0 means the release succeeded.
        String url = needCheckFileExist(false) ? getUrl(resource) : null;
        int cancel = HttpCloudHandler.ins().releaseDownload(handle, url, tempPath);
        Logger.info("eSpaceService", "cloud ret = " + cancel);
        return cancel != 0 ? false : true;
    }
}
