/*
 * Shows the messages bundled inside one merged chat message as a list, choosing a row layout for
 * each by media type: text, picture, video, file, or a placeholder. A caller passes the parent
 * message to setInstantMessage and then the bundled bodies to setMergeMessages, which wraps each
 * body and gives it a synthetic id. While binding, picture and video rows register their wrapper
 * in itemMap, so that loadMediaFinish can find it once a download finishes, update it and refresh
 * the list. Tapping a picture, video or file row passes storage and data-limit checks and then
 * builds an intent for the matching preview screen.
 */
package com.huawei.espace.module.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactLogic;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.data.unifiedmessage.ResourceParser;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.common.FileTypeLogic;
import com.huawei.espace.module.chat.logic.ImageLoaderFactory;
import com.huawei.espace.module.chat.logic.LoadStrategyGlide;
import com.huawei.espace.module.chat.logic.MergeMessageWapper;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.module.chat.logic.UmImageFetcher;
import com.huawei.espace.module.chat.ui.FilePreviewActivity;
import com.huawei.espace.module.chat.ui.PictureScanActivity;
import com.huawei.espace.module.chat.ui.VideoPlayerActivity;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.ChatImageView;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.lang.LoadStrategy;
import com.huawei.module.um.SystemMediaManager;
import com.huawei.module.um.UmFunc;
import com.huawei.module.um.UmReceiveData;
import com.huawei.module.um.UmUtil;
import com.huawei.msghandler.json.welink.MergeMessageListBody;
import com.huawei.utils.DateUtil;
import com.huawei.utils.FileUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MergeMessageAdapter extends BaseAdapter {
    private static final int NONSUPPORT = -1;

    public static final int ONE_SECOND = 1000;

    /**
     * Maps each media type to its row layout. The keys are 0 for text, 3 for picture, 2 for video,
     * 4 for file, and NONSUPPORT (-1) for anything that cannot be shown.
     */
    private static Map<Integer, Integer> chatViewResMap = new HashMap<Integer, Integer>();

    /**
     * One wrapper per bundled message, in display order. needLoadHead and getGoToPreviewIntent
     * both read neighbouring or sibling rows from this list.
     */
    private List<MergeMessageWapper> mergeMessageWapperList = new ArrayList<MergeMessageWapper>();

    /**
     * Fixes the order of the media types, and so each type's view-type index: 0→0, 3→1, 2→2, 4→3,
     * -1→4. Its size is the view-type count.
     */
    protected List<Integer> layouts = null;

    private final ContactHeadFetcher headFetcher;

    private final SpannableStringParser spannableStringParser = new SpannableStringParser();

    private LoadStrategy loadStrategy;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Wrappers keyed by getCacheKey(msgId, mediaId). Entries are only added, when picture and
     * video rows are bound, and peekItem reads them.
     */
    protected Map<String, MergeMessageWapper> itemMap = new HashMap<String, MergeMessageWapper>();

    private InstantMessage instantMessage;

    /**
     * Created on first use by setFileLogo and then reused to load file thumbnails.
     */
    private SDCardPhotoFetcher fetcher;

    static {
        chatViewResMap.put(0, R.layout.merge_message_item_normal);
        chatViewResMap.put(3, R.layout.merge_message_item_picture);
        chatViewResMap.put(2, R.layout.merge_message_item_video);
        chatViewResMap.put(4, R.layout.merge_message_item_file);
        chatViewResMap.put(NONSUPPORT, R.layout.merge_message_item_nonsupport);
    }


    /**
     * Uses the Glide-backed strategy for picture rows. The layouts order set here must match the
     * keys in chatViewResMap, because getItemViewType returns an index into it.
     */
    public MergeMessageAdapter(Context context) {
        loadStrategy = new LoadStrategyGlide();
        this.context = context;
        headFetcher = new ContactHeadFetcher(context);
        inflater = LayoutInflater.from(context);
        layouts = new ArrayList<>();
        layouts.add(0);
        layouts.add(3);
        layouts.add(2);
        layouts.add(4);
        layouts.add(-1);
    }

    /**
     * A null or empty list leaves the current rows untouched. setInstantMessage must run first,
     * since each row's id is derived from that message's id.
     */
    public void setMergeMessages(List<MergeMessageListBody> _mergeMessages) {
        if (_mergeMessages == null || _mergeMessages.isEmpty()) {
            return;
        }
        mergeMessageWapperList.clear();
        for (int i = 0; i < _mergeMessages.size(); i++) {
            MergeMessageListBody mergeMessage = _mergeMessages.get(i);
            MergeMessageWapper mergeMessageWapper = new MergeMessageWapper();
            // Only picture, video and file bodies carry a media descriptor in msg. It is parsed
            // once here and kept on the wrapper, where loadMediaFinish may later update it.
            if (3 == mergeMessage.mediaType
                    || 2 == mergeMessage.mediaType
                    || 4 == mergeMessage.mediaType) {
                mergeMessageWapper.setMediaResource(
                        new ResourceParser(mergeMessage.msg).parseMediaResource());
            }
            mergeMessageWapper.setMergeMessageListBody(mergeMessage);
            // The synthetic id is the parent id plus the row position. With parent id 500, the
            // third row (i = 2) gets 502. This id becomes the InstantMessage id that the media
            // loaders report back.
            mergeMessageWapper.setMsgId(instantMessage.getId() + i);
            mergeMessageWapperList.add(mergeMessageWapper);
        }
    }

    public void setInstantMessage(InstantMessage _instantMessage) {
        this.instantMessage = _instantMessage;
    }

    /**
     * Called when a media download finishes. Only rows registered in itemMap (pictures and videos)
     * are found. Anything else returns without a refresh.
     */
    public void loadMediaFinish(final UmReceiveData receiveData) {
        if (receiveData == null || receiveData.media == null || receiveData.msg == null) {
            Logger.warn("eSpaceApp", "something error!");
            return;
        }


        MergeMessageWapper peekItem = peekItem(receiveData.msg.getId(),
                receiveData.media.getMediaId());
        if (peekItem == null) {
            return;
        }
        // A thumbnail arriving changes no data but still triggers a refresh. A full download
        // copies the new content into the body and points the wrapper's resource at the downloaded
        // local path.
        if (!receiveData.isThumbNail) {
            peekItem.getMergeMessageListBody().msg = receiveData.msg.getContent();
            MediaResource mediaResource = peekItem.getMediaResource();
            // Skips the re-init when the loader already holds the wrapper's own resource object.
            if (mediaResource != null && mediaResource != receiveData.media) {
                mediaResource.initResource(receiveData.media.getResourceType(),
                        receiveData.media.getLocalPath());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (!(object instanceof MergeMessageWapper)) {
            return 0;
        }
        MergeMessageWapper mergeMessageWapper = (MergeMessageWapper) object;
        return layouts.indexOf(getTypeByAbility(mergeMessageWapper));
    }

    /**
     * Decides the effective row type. Text stays 0. Media types other than 2, 3 and 4 become
     * NONSUPPORT. Picture, video and file keep their type only when the account has the UM
     * ability, and otherwise fall back to NONSUPPORT.
     */
    private int getTypeByAbility(MergeMessageWapper mergeMessageWapper) {
        if(mergeMessageWapper.getMergeMessageListBody().mediaType == 0){
            return 0;
        }
        if (3 != mergeMessageWapper.getMergeMessageListBody().mediaType && 2 != mergeMessageWapper.getMergeMessageListBody().mediaType&& 4 != mergeMessageWapper.getMergeMessageListBody().mediaType) {
            return -1;
        }
        boolean um = ContactLogic.getIns().getAbility().isUmAbility();
        return  um?mergeMessageWapper.getMergeMessageListBody().mediaType:-1;
    }

    @Override
    public int getViewTypeCount() {
        return layouts.size();
    }

    @Override
    public int getCount() {
        return mergeMessageWapperList != null ? mergeMessageWapperList.size() : 0;
    }

    @Override
    public Object getItem(int index) {
        return mergeMessageWapperList != null ? mergeMessageWapperList.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates only when there is no recycled view. A recycled view already holds a matching
     * holder in its tag, because getItemViewType groups rows by the same type decision.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MergeMessageWapper mergeMessageWapper = mergeMessageWapperList.get(position);
        View view = convertView;
        if (view == null) {
            view = newViewByType(getTypeByAbility(mergeMessageWapper), parent);
        }
        loadViewByType(view, mergeMessageWapperList.get(position));
        return view;
    }

    /**
     * getTypeByAbility only returns keys present in chatViewResMap, so the layout lookup finds a
     * resource. The type-specific holder is created first, then loadCommonView fills the shared
     * header fields, and the holder is stored as the view's tag for reuse.
     */
    private View newViewByType(int type, ViewGroup parent) {
        Integer integer = chatViewResMap.get(type);
        View view = inflater.inflate(integer, parent, false);
        SimpleViewHolder viewHolder;
        switch (type) {
            case 0:
                viewHolder = getNormalHolder(view);
                break;
            case 4:
                viewHolder = getFileHolder(view);
                break;
            case 3:
                viewHolder = getPictureHolder(view);
                break;
            case 2:
                viewHolder = getVideoHolder(view);
                break;
            case NONSUPPORT:
                viewHolder = getNonsupportHolder(view);
                break;
            default:
                viewHolder = getNonsupportHolder(view);
                break;
        }
        loadCommonView(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    private void loadCommonView(SimpleViewHolder viewHolder, View view) {
        viewHolder.headImg = (ImageView) view.findViewById(R.id.contact_head_img);
        viewHolder.nameTV = (TextView) view.findViewById(R.id.contact_name);
        viewHolder.timeTV = (TextView) view.findViewById(R.id.msg_time);
    }

    private SimpleViewHolder getNonsupportHolder(View view) {
        NonsupportViewHolder viewHolder = new NonsupportViewHolder();
        viewHolder.nonsupportHint = (TextView) view.findViewById(R.id.nonsupport_hint);
        return viewHolder;
    }

    private SimpleViewHolder getVideoHolder(View view) {
        VideoViewHolder viewHolder = new VideoViewHolder();
        viewHolder.contentVideo = (ChatImageView) view.findViewById(R.id.thumbnail);
        viewHolder.viedoTime = (TextView) view.findViewById(R.id.item_video_tv2);
        viewHolder.videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);
        return viewHolder;
    }

    private SimpleViewHolder getFileHolder(View view) {
        FileViewHolder viewHolder = new FileViewHolder();
        viewHolder.fileLayout = (RelativeLayout) view.findViewById(R.id.file_layout);
        viewHolder.fileLogo = (ImageView) view.findViewById(R.id.file_logo);
        viewHolder.fileName = (TextView) view.findViewById(R.id.file_name_tv);
        viewHolder.fileSize = (TextView) view.findViewById(R.id.file_size_tv);
        return viewHolder;
    }

    private SimpleViewHolder getPictureHolder(View view) {
        PictureViewHolder viewHolder = new PictureViewHolder();
        viewHolder.contentPic = (ImageView) view.findViewById(R.id.content_img);
        return viewHolder;
    }

    private SimpleViewHolder getNormalHolder(View view) {
        NormalViewHolder viewHolder = new NormalViewHolder();
        viewHolder.contentTV = (TextView) view.findViewById(R.id.merge_msg);
        return viewHolder;
    }


    /**
     * Rebuilds the key the same way loadPic and loadVideo store it: the message id as text
     * followed by the media id.
     */
    private MergeMessageWapper peekItem(long instantId, int resourceId) {
        String msgId = getCacheKey(instantId + "", resourceId);
        return itemMap.get(msgId);
    }

    /**
     * The common header is bound for every row. The instanceof checks skip content binding when a
     * holder does not match the type decided now, for example if the UM ability changed after the
     * view was inflated.
     */
    private void loadViewByType(View view, MergeMessageWapper mergeMessageWrapper) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) view.getTag();
        loadCommonData(viewHolder, mergeMessageWrapper);
        switch (getTypeByAbility(mergeMessageWrapper)) {
            case 0:
                if (viewHolder instanceof NormalViewHolder) {
                    loadText((NormalViewHolder) viewHolder, mergeMessageWrapper);
                }
                break;
            case 4:
                if (viewHolder instanceof FileViewHolder) {
                    loadFile((FileViewHolder) viewHolder, mergeMessageWrapper);
                }
                break;
            case 3:
                if (viewHolder instanceof PictureViewHolder) {
                    loadPic((PictureViewHolder) viewHolder, mergeMessageWrapper);
                }
                break;
            case 2:
                if (viewHolder instanceof VideoViewHolder) {
                    loadVideo((VideoViewHolder) viewHolder, mergeMessageWrapper);
                }
                break;
            case NONSUPPORT:
                if (viewHolder instanceof NonsupportViewHolder) {
                    loadNonsupport((NonsupportViewHolder) viewHolder, mergeMessageWrapper);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses msg into spans, and the link movement method lets spans such as links in the text
     * respond to taps.
     */
    private void loadText(NormalViewHolder holder, MergeMessageWapper mergeMessage) {
        CharSequence content = spannableStringParser
                .parseSpan(mergeMessage.getMergeMessageListBody().msg, false);
        holder.contentTV.setText(content, TextView.BufferType.SPANNABLE);
        holder.contentTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Parses a fresh resource from msg to size and load the image. The tap handler instead uses
     * the wrapper's resource, which loadMediaFinish keeps up to date.
     */
    private void loadPic(PictureViewHolder viewHolder, final MergeMessageWapper mergeMessage) {
        MediaResource mediaResource = new ResourceParser(
                mergeMessage.getMergeMessageListBody().msg).parseMediaResource();
        final MergeMessageWapper _mergeMessageWapper = mergeMessage;
        itemMap.put(getCacheKey(mergeMessage.getMsgId() + "", mediaResource.getMediaId()),
                _mergeMessageWapper);

        // The thumbnail size comes from the resource's own dimensions, and the view is resized
        // before loading so the row keeps its height while the image arrives.
        mediaResource.calculateThumbParam();
        ViewGroup.LayoutParams lp = viewHolder.contentPic.getLayoutParams();
        lp.height = mediaResource.getThumbHeight();
        lp.width = mediaResource.getThumbWidth();
        viewHolder.contentPic.setLayoutParams(lp);

        InstantMessage _instantMessage = transferToInstantMessage(mergeMessage);
        loadAndPath(_instantMessage, mediaResource, viewHolder);
        viewHolder.contentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewFile(mergeMessage.getMediaResource(),transferToInstantMessage(mergeMessage));
            }
        });
    }

    /**
     * A resource type other than 0 opens the preview at once. For type 0, when no transfer for
     * this media is in progress, preDownloadCheck may block the open; then only the listener
     * handed to its dialog can open the preview. A media item already in transfer skips the
     * checks.
     */
    private void previewFile(final MediaResource mediaResource, final InstantMessage inMsg) {
        if (mediaResource.getResourceType() != 0) {
            startActivity(inMsg, mediaResource);
            return;
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(inMsg, mediaResource);
            }
        };
        if (!isTransFile(inMsg, mediaResource, false)&&preDownloadCheck(context, mediaResource.getSize(), listener)) {
            return;
        }
        startActivity(inMsg, mediaResource);
    }
    /**
     * Builds a new message on every call. Its id is the synthetic row id, so loaders and
     * loadMediaFinish use the same key that itemMap was filled with.
     */
    private InstantMessage transferToInstantMessage(MergeMessageWapper mergeMessage) {
        InstantMessage message = new InstantMessage();
        message.setMediaRes(mergeMessage.getMediaResource());
        message.setContent(mergeMessage.getMergeMessageListBody().msg);
        message.setFromId(getAccount(message, false));
        message.setId(mergeMessage.getMsgId());
        return message;
    }


    /**
     * Message types 2 and 3 resolve to the recipient unless isvoice is set. Otherwise the peer is
     * chosen: the recipient when the current user sent the message, and the sender when not.
     */
    private static String getAccount(InstantMessage im, boolean isvoice) {
        if (!isvoice && (im.getMsgType() == 2
                || im.getMsgType() == 3)) {
            return im.getToId();
        }
        return TextUtils.equals(CommonVariables.getIns().getUserAccount(), im.getFromId())
                ? im.getToId() : im.getFromId();
    }


    /**
     * Picks a hint naming the media kind that cannot be shown. Other media types leave the hint
     * text as it is.
     */
    private void loadNonsupport(NonsupportViewHolder viewHolder,
            MergeMessageWapper mergeMessageWapper) {
        if (mergeMessageWapper.getMergeMessageListBody().mediaType == 2) {
            viewHolder.nonsupportHint
                    .setText(LocContext.getString(com.huawei.R.string.video_msg_from_other));
        }
        else if (mergeMessageWapper.getMergeMessageListBody().mediaType == 3){
            viewHolder.nonsupportHint
                    .setText(LocContext.getString(com.huawei.R.string.img_msg_from_other));
        }
        else if (mergeMessageWapper.getMergeMessageListBody().mediaType == 4){
            viewHolder.nonsupportHint
                    .setText(LocContext.getString(com.huawei.R.string.file_msg_from_other));
        }
    }

    /**
     * Re-parses the descriptor on every bind. File rows are not put in itemMap, so download
     * callbacks do not refresh them.
     */
    private void loadFile(FileViewHolder viewHolder, MergeMessageWapper mergeMessageWapper) {
        if (mergeMessageWapper == null) {
            return;
        }
        MediaResource mediaResource = new ResourceParser(mergeMessageWapper.getMergeMessageListBody().msg).parseMediaResource();
        loadFileView(transferToInstantMessage(mergeMessageWapper), mediaResource, viewHolder);
    }

    private void loadFileView(final InstantMessage inMsg, final MediaResource mediaResource, FileViewHolder holder) {
        String name = mediaResource.getName();
        holder.fileName.setText(name);
        String sizeStr = FileUtil
                .getShowFileTwoDecimalSize(mediaResource.getSize());
        holder.fileSize.setText(sizeStr);
        setFileLogo(mediaResource, holder.fileLogo);
        holder.fileSize.setTextColor(Color.BLACK);
        holder.fileName.setTextColor(Color.BLACK);
        holder.fileLayout.setTag(holder);
        // A tap opens the preview only when group-file support is enabled, and otherwise does
        // nothing.
        holder.fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContactLogic.getIns().getAbility().isSupportGroupFile()) {
                    previewFile(mediaResource,inMsg);
                }
            }
        });
    }

    /**
     * With no local path, a path is derived from the resource when the file is reported as present
     * remotely. Only image files with a path get a real thumbnail; the image logo serves as the
     * loading placeholder. Every other file shows its type logo.
     */
    private void setFileLogo(MediaResource mediaResource, ImageView fileLogo) {
        String localPath = mediaResource.getLocalPath();
        if((localPath==null||localPath.isEmpty())&&UmUtil.isFileExistByRemote(mediaResource)){
            localPath = UmUtil.createResPath(mediaResource, false);
        }
        int logoId = FileTypeLogic.getLogoIdByType(mediaResource.getName());
        if (logoId == R.drawable.gf_logo_image && localPath != null) {
            // The fetcher is set up once with the shared image cache and image-only mode, and all
            // file rows reuse it.
            if (fetcher == null) {
                fetcher = new SDCardPhotoFetcher(context);
                fetcher.setLoadingImage(R.drawable.gf_logo_image);
                fetcher.setImageCache(SystemMediaManager.getIns().getImageCache());
                fetcher.setVideo(false);
            }
            fetcher.loadImage(localPath, fileLogo);
        } else {
            fileLogo.setImageResource(logoId);
        }
    }

    private void loadVideo(VideoViewHolder viewHolder, MergeMessageWapper mergeMessageWapper) {
        if (mergeMessageWapper == null) {
            return;
        }
        // Parses a fresh resource for this bind. The tap handler below captures this instance, not
        // the wrapper's resource.
        final MediaResource mediaRes = new ResourceParser(
                mergeMessageWapper.getMergeMessageListBody().msg).parseMediaResource();
        final InstantMessage inMsg = transferToInstantMessage(mergeMessageWapper);
        final MergeMessageWapper _mergeMessageWapper = mergeMessageWapper;
        itemMap.put(getCacheKey(mergeMessageWapper.getMsgId() + "", mediaRes.getMediaId()),
                _mergeMessageWapper);
        doLoadVideo(transferToInstantMessage(mergeMessageWapper), mediaRes, viewHolder);

        viewHolder.videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same gating as previewFile: non-zero resource types open directly, and
                // type 0 may be stopped by the storage or data-limit check unless a transfer is
                // already running.
                if (mediaRes.getResourceType() != 0) {
                    startActivity(inMsg, mediaRes);
                    return;
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(inMsg, mediaRes);
                    }
                };
                if (!isTransFile(inMsg, mediaRes, false)&&preDownloadCheck(context, mediaRes.getSize(), listener)) {
                    return;
                }
                startActivity(inMsg, mediaRes);

            }
        });
    }



    /**
     * Returns true when the caller must not open the preview now. That is when storage is
     * unavailable, where a toast is shown, or when showDataLimitTip returns true after being
     * handed the listener that opens it later.
     */
    private boolean preDownloadCheck(Context context, long fileSize,
                                     View.OnClickListener listener) {
        return storageCheck() || DialogUtil.showDataLimitTip(context, fileSize, listener);
    }

    private boolean storageCheck() {
        if (!FileUtil.isSaveFileEnable()) {
            DialogUtil.showToast(context, com.huawei.R.string.feedback_sdcard_prompt);
            return true;
        }
        return false;
    }

    /**
     * Asks the UM layer whether the media of this message id is currently transferring. Here the
     * message id is the synthetic row id.
     */
    protected boolean isTransFile(InstantMessage inMsg, MediaResource mediaResource,
                                  boolean isPublic) {
        UmFunc function = UmFunc.getIns();
        return function.isInTransFile(inMsg.getId(), mediaResource.getMediaId(),
                isPublic);
    }

    protected  void startActivity(InstantMessage inMsg,  MediaResource mediaResource){
        goToPreviewActivity(inMsg, mediaResource, false);
    }

    protected void goToPreviewActivity(InstantMessage inMsg, MediaResource mediaResource,
                                       boolean isPublic) {
        Intent nextIntent = getGoToPreviewIntent(inMsg, mediaResource, isPublic);
        context.startActivity(nextIntent);
    }

    /**
     * Picks the target screen by media type: 3 for pictures, 2 for video, 4 for files. Resource
     * type 0 sends status 3 to the picture screen or 1 to the video player, and any other resource
     * type sends 1 or 2.
     */
    protected Intent getGoToPreviewIntent(InstantMessage inMsg, MediaResource mediaResource, boolean isPublic) {
        boolean isLocal = mediaResource.getResourceType() == 0;
        Intent nextIntent = new Intent();
        if(mediaResource.getMediaType()==3){
            nextIntent.setClass(context, PictureScanActivity.class);
            nextIntent.putExtra("status", (isLocal ? 3 : 1));
            // The picture screen receives every picture row in list order. With rows text,
            // picture, video, picture, the list holds the two picture messages.
            List<InstantMessage> lt=new ArrayList<>();
            for(int i=0;i<mergeMessageWapperList.size();i++){
                MergeMessageWapper wapper=mergeMessageWapperList.get(i);
                if(wapper.getMergeMessageListBody().mediaType==3){
                    lt.add(transferToInstantMessage(wapper));
                }
            }
            nextIntent.putExtra("itemList", (Serializable) lt);
        }else if (mediaResource.getMediaType() == 2) {
            nextIntent.setClass(context, VideoPlayerActivity.class);
            nextIntent.putExtra("status", (isLocal ? 1 : 2));
        }else if (mediaResource.getMediaType() == 4) {
            nextIntent.setClass(context, FilePreviewActivity.class);
        }
        nextIntent.putExtra("is_public", isPublic);
        nextIntent.putExtra("im", inMsg);
        nextIntent.putExtra("mediaResource", mediaResource);
        return nextIntent;
    }

    /**
     * The duration is in seconds and is turned into milliseconds for formatting: 75 s becomes
     * 75000 ms and shows as 01:15.
     */
    private void doLoadVideo(InstantMessage im, final MediaResource mediaRes,
            VideoViewHolder holder) {
        long duration = 1000L * mediaRes.getDuration();
        holder.viedoTime.setText(DateUtil.formatMillisInterval(duration, "mm:ss"));
        loadVideoThumbNail(im, mediaRes, holder);
    }

    /**
     * Sets the placeholder size from the computed thumbnail size before loading, so the row keeps
     * its height, and asks the loader for an image at the configured UM picture width.
     */
    private void loadVideoThumbNail(InstantMessage im, MediaResource mediaRes,
            VideoViewHolder holder) {
        mediaRes.calculateThumbParam();
        holder.contentVideo.setDefWidth(mediaRes.getThumbWidth());
        holder.contentVideo.setDefHeight(mediaRes.getThumbHeight());
        int mTargetWidth = context.getResources()
                .getDimensionPixelSize(com.huawei.R.dimen.umPicWidth);
        ImageLoaderFactory.ins().loadPicture(im, mediaRes,
                holder.contentVideo, mTargetWidth,false);

    }

    /**
     * The head image is hidden with INVISIBLE rather than GONE, so rows without an avatar keep the
     * same indent as rows with one.
     */
    private void loadCommonData(SimpleViewHolder viewHolder,
                                MergeMessageWapper mergeMessageWapper) {
        boolean needLoadHead = needLoadHead(mergeMessageWapper);
        if (needLoadHead) {
            loadHeadPic(viewHolder.headImg, mergeMessageWapper.getMergeMessageListBody().account);
            viewHolder.headImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.headImg.setVisibility(View.INVISIBLE);
        }
        loadTime(viewHolder.timeTV, mergeMessageWapper.getMergeMessageListBody().time);
        loadName(viewHolder.nameTV, mergeMessageWapper.getMergeMessageListBody().name);
    }

    /**
     * Shows the avatar only on the first of consecutive rows from the same account. Accounts A, A,
     * B give true, false, true. A null account always shows it.
     */
    private boolean needLoadHead(MergeMessageWapper mergeMessageWapper) {
        String pre = mergeMessageWapper.getMergeMessageListBody().account;
        if(mergeMessageWapperList==null||mergeMessageWapperList.isEmpty()){
            return  true;
        }
        int index = mergeMessageWapperList.indexOf(mergeMessageWapper);
        if(index==0){
            return true;
        }
        String nex = mergeMessageWapperList.get(index-1).getMergeMessageListBody().account;
        if(pre!=null&&pre.equals(nex)){
            return  false;
        }
        return true;
    }

    private void loadName(TextView nameTV, String name) {
        nameTV.setText(name);
    }

    /**
     * time is epoch milliseconds and must not be null, because it is unboxed into a Date. It is
     * formatted in the device's default time zone.
     */
    private void loadTime(TextView timeTV, Long time) {
        Date date  = new Date(time);
        SimpleDateFormat fomat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        timeTV.setText(fomat.format(date));
    }

    /**
     * The last argument is true when the account is the user's own number, so the fetcher can
     * treat the user's own avatar separately.
     */
    private void loadHeadPic(ImageView headImg, String account) {
        headFetcher.loadHead(account, headImg,
                account.equals(ContactLogic.getIns().getMyContact().getEspaceNumber()));
    }

    /**
     * GIFs are requested in full so they can animate, and other pictures as thumbnails at the
     * default size.
     */
    protected void loadAndPath(InstantMessage im, MediaResource picMediaResource,
            PictureViewHolder holder) {
        UmImageFetcher.FetcherData data = new UmImageFetcher.FetcherData(UmFunc.getIns(), im,
                picMediaResource);
        data.width = MediaResource.DEF_SIZE;
        data.isPublic = false;
        if (UmUtil.isGif(picMediaResource.getName())) {
            data.thumbNail = false;// load the full image for GIFs
        } else {
            data.thumbNail = true;
        }

        loadStrategy.load(holder.contentPic.getContext(), data, holder.contentPic);
    }

    /**
     * Joins by string concatenation: prefix "502" and media id 7 give "5027".
     */
    protected String getCacheKey(String prefix, int mediaId) {
        return prefix + mediaId;
    }


    /**
     * The holder for NONSUPPORT rows, with only a hint text.
     */
    private static class NonsupportViewHolder extends SimpleViewHolder{
        public TextView nonsupportHint;

    }
    /**
     * fileLayout is the tap target. It also carries this holder as its tag.
     */
    private static class FileViewHolder extends SimpleViewHolder{
        public RelativeLayout fileLayout;

        public ImageView fileLogo;

        public TextView fileName;

        public TextView fileSize;
    }
    /**
     * contentVideo shows the thumbnail, viedoTime the mm:ss duration, and videoLayout takes taps.
     */
    private static class VideoViewHolder extends SimpleViewHolder{
        public ChatImageView contentVideo;

        public TextView viedoTime;

        public RelativeLayout videoLayout;
    }

    private static class PictureViewHolder extends SimpleViewHolder {

        public ImageView contentPic;

    }

    private static class NormalViewHolder extends SimpleViewHolder {
        public TextView contentTV;
    }

    /**
     * Header views shared by every row type, filled by loadCommonView and bound by loadCommonData.
     */
    private static class SimpleViewHolder {

        public ImageView headImg;

        public TextView nameTV;

        public TextView timeTV;

    }

}
