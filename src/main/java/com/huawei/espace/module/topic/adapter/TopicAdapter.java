/*
 * Binds a list of Topic objects to recycled topic_item rows. getView reuses one TopicHolder per
 * row, tags its views with the current Topic, and loadData fills in the author, time, menu bar,
 * content, replies and favors. Content is either a card, inflated from a ViewStub, or text plus a
 * single image or a nine-grid of media. When toggleContent is on, long text is capped at five
 * lines. A layout listener measures each topic's line count once, stores it by topic id, and posts
 * UpdateSingleTask so that row is redrawn with a full-text button. init must supply the callback
 * before rows are built, and the attached flag holds back row refreshes while detached.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.common.os.EventHandler;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.PersonContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.data.topic.TopicLinkJsonBody;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.module.topic.logic.OnItemClickListener;
import com.huawei.espace.module.topic.logic.OnTxtLongClickListener;
import com.huawei.espace.module.topic.logic.TopicCallback;
import com.huawei.espace.module.topic.logic.TopicLogic;
import com.huawei.espace.module.topic.logic.TopicStartActivityLogic;
import com.huawei.espace.module.topic.view.ReplyArea;
import com.huawei.espace.module.topic.view.TopicMenuBar;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.ninegridview.NineGridlayout;
import com.huawei.espace.widget.ninegridview.SingleView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.utils.StringUtil;
import com.huawei.widget.SingleUpdateAdapter;

import java.util.List;

public class TopicAdapter extends SingleUpdateAdapter{
    /**
     * One instance is attached to every row's clickable views, which each carry the row's Topic as
     * their tag (see setViewTag). Its expand events come back to expandContent(Topic) through
     * OnExpandListener.
     */
    private final OnItemClickListener onItemClickListener;

    private final OnTxtLongClickListener onTxtLongClickListener;

    private final OnLoadItemViewListener onLoadItemViewListener;
    private final OnNineSingleClickListener onNineSingleClickListener;

    private List<Topic> topics;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Expanded state per topic id. A missing id reads as false, so every topic starts collapsed
     * until expandContent(Topic) flips it.
     */
    private SparseBooleanArray expandedTopicArray;
    /**
     * Measured line count per topic id, written once by saveLineAndUpdate. A missing id reads as
     * 0, which the expand logic treats as not yet measured.
     */
    private SparseIntArray contentCountArray;
    /**
     * The same bin is handed to the nine-grid of every row.
     */
    private SingleViewRecycleBin recycleBin;
    private SpannableStringParser parser;
    /**
     * When false, text is never capped and never gets an expand button, because expandContent
     * returns at once.
     */
    private final boolean toggleContent;
    private static final int MAX_LINES = 5;
    private static final int ONE = 1;

    /**
     * Set only by the three-argument init. While it is null, UpdateSingleTask falls back to a full
     * notifyDataSetChanged.
     */
    private ListView listView;

    public TopicAdapter(List<Topic> topics, Context context, boolean toggleContent) {
        this.topics = topics;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.expandedTopicArray = new SparseBooleanArray();
        this.contentCountArray = new SparseIntArray();
        this.recycleBin = new SingleViewRecycleBin();
        parser = new SpannableStringParser();
        parser.setShowUnderLine(false);
        this.toggleContent = toggleContent;

        onItemClickListener = new OnItemClickListener(context);
        onItemClickListener.setListener(new OnExpandListener());

        onTxtLongClickListener = new OnTxtLongClickListener(context);

        onLoadItemViewListener = new OnLoadItemViewListener();
        onNineSingleClickListener = new OnNineSingleClickListener();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Topic getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicHolder holder;
        // A new row inflates topic_item and keeps its TopicHolder in the view tag, while a
        // recycled row reuses that holder. Every load step below must therefore reset whatever an
        // earlier topic left behind.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.topic_item, parent, false);
            holder = new TopicHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TopicHolder) convertView.getTag();
        }
        Topic topic = getItem(position);
        // Tags are refreshed on each bind because the shared click and layout listeners read the
        // topic and the holder from them.
        holder.setViewTag(topic);
        holder.setHolderTag();
        holder.showDeleteButton(topic);
        loadData(holder, topic);

        return convertView;
    }

    private void loadData(TopicHolder holder, Topic topic) {
        loadPersonData(holder, topic.getOwnerID());
        holder.createTimeTv.setText(topic.getCreateTimeStr(context.getResources()));
        // 更新赞和评论相关状态
        holder.menuBar.updateTopicAndView(topic);

        loadContent(holder, topic);
        loadReply(holder, topic);
        loadFavors(holder, topic);
        // The divider, the reply/favor area and the resend tip are each set both ways on every
        // bind, since the row may be recycled.
        holder.showFavorLine(TopicLogic.isShowFavorLine(topic));
        holder.showResendTopicTip(topic);
        holder.showChatLayout(TopicLogic.isShowChatLayout(topic));
    }

    private void loadReply(TopicHolder holder, Topic topic) {
        holder.replyArea.loadReplies(topic.getUiReplies());
    }

    /**
     * 加载赞列表，并标记自己是否赞过
     */
    public boolean loadFavors(TopicHolder holder, Topic topic) {
        // The menu bar is reset to its default favor state first, so a recycled row never keeps
        // another topic's state. With no favors the area is hidden and false is returned.
        // Otherwise getFavorNameSpan fills the builder with the names, and its true result
        // switches the menu bar to showSelfFavor.
        holder.menuBar.defaultFavor();
        List<TopicComment> favors = topic.getUiFavors();
        if(favors.isEmpty()){
            holder.favorArea.setVisibility(View.GONE);
            return false;
        }
        holder.favorArea.setVisibility(View.VISIBLE);

        SpannableStringBuilder favorersInfo = new SpannableStringBuilder();
        boolean favored = TopicLogic.getFavorNameSpan(context, favorersInfo, favors);

        // LinkMovementMethod lets the spans in the names take taps. Focus is turned off after this
        // because setMovementMethod makes the text view focusable.
        holder.favorNamesTv.setMovementMethod(LinkMovementMethod.getInstance());
        holder.favorNamesTv.setFocusableInTouchMode(false);
        holder.favorNamesTv.setFocusable(false);
        holder.favorNamesTv.setText(favorersInfo);
        holder.favorArea.requestLayout();
        if (favored) {
            holder.menuBar.showSelfFavor();
        }
        return true;
    }

    private void loadContent(TopicHolder holder, Topic topic) {
        // Every content piece is hidden first because the holder may come from another topic. The
        // branch below turns on only what this topic needs.
        holder.imageView.setVisibility(View.GONE);
        holder.imageGrid.setVisibility(View.GONE);
        holder.playBtn.setVisibility(View.GONE);
        holder.expandBtn.setVisibility(View.GONE);
        holder.txtDisplayArea.setVisibility(View.GONE);

        // linkArea and cardArea stay null until their ViewStub is inflated, so they are reset only
        // when they exist. Clearing the tag drops the previous url or topic.
        if (null != holder.linkArea) {
            holder.linkArea.setTag(null);
            holder.linkArea.setVisibility(View.GONE);
        }
        if (null != holder.cardArea) {
            holder.cardArea.setTag(null);
            holder.cardArea.setVisibility(View.GONE);
        }
        // A card shows its own comment text and image. Other topics get text, with an optional
        // link area, followed by media.
        if (topic.isCard()) {
            holder.loadCardContent(topic);
        } else {
            holder.loadTextContent(topic);
            holder.loadMediaContent(topic);
        }
    }

    private void expandContent(TopicHolder holder, Topic topic) {
        // Sets the line cap and the button for a topic's text. An expanded topic shows all its
        // lines with a collapse button. Otherwise the stored line count decides. With no count
        // stored yet, the text is capped at five lines and the layout listener is attached so the
        // count gets measured after layout.
        if (!toggleContent) {
            return;
        }
        int topicId = topic.getId();
        if (expandedTopicArray.get(topicId)) {
            holder.txtDisplayTv.setSingleLine(false);
            holder.expandBtn.setVisibility(View.VISIBLE);
            holder.expandBtn.setText(com.huawei.R.string.collapse);
            return;
        }
        // 判断最大5行是否显示完
        changeExpandOnNotShowAll(holder, topicId);
        // A stored count means measuring has already happened, so no listener is needed.
        int lineCount = contentCountArray.get(topicId);
        if (lineCount > 0) {
            return;
        }
        addOnLayoutChangeListener(holder);
    }

    private void addOnLayoutChangeListener(TopicHolder holder) {
        // The single shared listener removes itself after its first call on this view, so each
        // registration yields one measurement.
        holder.txtDisplayTv.addOnLayoutChangeListener(this.onLayoutChangeListener);
    }

    /**
     * 如果内容超过5行，需要刷新，重新再判断一次
     */
    private void saveLineAndUpdate(TopicHolder holder, Topic topic) {
        // Called from the layout listener. The count is stored even when it is small, so the topic
        // is not measured again. Only counts above five need a redraw. For example, 8 lines posts
        // UpdateSingleTask for this topic's index and the next bind shows the full-text button,
        // while 3 lines stops here.
        int lineCount = holder.txtDisplayTv.getLineCount();
        contentCountArray.put(topic.getId(), lineCount);
        if (lineCount <= MAX_LINES) {
            return;
        }
        int index = topics.indexOf(topic);
        EventHandler.getIns().post(new UpdateSingleTask(index));
    }

    private void changeExpandOnNotShowAll(TopicHolder holder, int topicId) {
        // A count of 0 means unmeasured: cap at five lines and show no button yet. A count above
        // five means cap and show the full-text button. A count of one to five means
        // setSingleLine(false) clears the limit and no button is shown.
        int lineCount = contentCountArray.get(topicId);
        if (lineCount <= 0) {
            holder.txtDisplayTv.setMaxLines(MAX_LINES);
            holder.expandBtn.setVisibility(View.GONE);
            return;
        }
        if (lineCount > MAX_LINES) {
            holder.txtDisplayTv.setMaxLines(MAX_LINES);
            holder.expandBtn.setVisibility(View.VISIBLE);
            holder.expandBtn.setText(com.huawei.R.string.full_text);
        } else {
            holder.txtDisplayTv.setSingleLine(false);
            holder.expandBtn.setVisibility(View.GONE);
        }
    }

    private void expandContent(Topic topic) {
        boolean expand;
        // Flips the stored state, where an unset id counts as collapsed, then redraws all rows.
        // The next bind of this topic applies the new state through expandContent(holder, topic).
        expand = !expandedTopicArray.get(topic.getId());
        expandedTopicArray.put(topic.getId(), expand);
        notifyDataSetChanged();
    }

    private void loadPersonData(TopicHolder holder, String account) {
        // Head photos load only after init has supplied a fetcher.
        if (null != headFetcher) {
            headFetcher.loadHead(account, holder.head, false);
        }

        // A contact missing from the cache shows the raw account as its name.
        PersonalContact person = ContactCache.getIns().getContactByAccount(account);
        if (null == person) {
            holder.name.setText(account);
            return;
        }
        holder.name.setText(PersonContactTools.getAtName(person));
    }

    /**
     * linkArea, cardArea and the card's children start null and are filled when their ViewStub is
     * first inflated.
     */
    private class TopicHolder {
        public View convertView;

        public ImageView head;
        public TextView name;

        public TextView createTimeTv;

        public ViewGroup txtDisplayArea;
        public TextView txtDisplayTv;
        public TextView expandBtn;

        public ImageView playBtn;

        public SingleView imageView;
        public NineGridlayout imageGrid;

        public ViewGroup favorArea;
        public TextView favorNamesTv;
        public View favorLine;

        public View replyFavorArea;

        public TextView resendTipTv;
        public TextView deleteTvBtn;

        public TopicMenuBar menuBar;

        public ReplyArea replyArea;

        public ViewStub linkLytVs;
        public View linkArea;

        public ViewStub cardLytVs;
        public View cardArea;
        public ImageView cardIconIv;
        public TextView cardTitleIv;

        public TopicHolder(View convertView) {
            this.convertView = convertView;

            head = (ImageView) convertView.findViewById(R.id.contact_head);
            name = (TextView) convertView.findViewById(R.id.main_name);
            createTimeTv = (TextView) convertView.findViewById(R.id.topic_time);
            txtDisplayArea = (ViewGroup) convertView.findViewById(R.id.text_layout);
            txtDisplayTv = (TextView) convertView.findViewById(R.id.txt_content);
            expandBtn = (TextView) convertView.findViewById(R.id.expandBtn);
            playBtn = (ImageView) convertView.findViewById(R.id.topic_play_btn);
            imageView = (SingleView) convertView.findViewById(R.id.img_content);
            imageGrid = (NineGridlayout) convertView.findViewById(R.id.img_content_list);
            favorArea = (ViewGroup) convertView.findViewById(R.id.favorLL);
            favorNamesTv = (TextView) convertView.findViewById(R.id.favor_names);
            favorLine = convertView.findViewById(R.id.favor_line);
            replyFavorArea = convertView.findViewById(R.id.chatLayout);
            resendTipTv = (TextView) convertView.findViewById(R.id.resend_tip);
            deleteTvBtn = (TextView) convertView.findViewById(R.id.topic_delete);

            // The menu bar and reply area receive topicCallback's current value when the holder is
            // built, so init needs to run before the first getView.
            menuBar = new TopicMenuBar(convertView.findViewById(R.id.comment_bar));
            menuBar.setMenuCallback(topicCallback);
            menuBar.setTopicView(convertView);

            replyArea = (ReplyArea) convertView.findViewById(R.id.reply_list);
            replyArea.setTopicCallback(topicCallback);

            linkLytVs = (ViewStub) convertView.findViewById(R.id.link_area_vs);
            cardLytVs = (ViewStub) convertView.findViewById(R.id.card_area_vs);

            // Rows start capped at five lines when toggling is on, and expandContent adjusts this
            // per topic on each bind.
            if (toggleContent) {
                txtDisplayTv.setMaxLines(MAX_LINES);
            }
            imageGrid.setRecycleBin(recycleBin);

            setOnClickListener();
            setOnLongClickListener();
        }

        private void setOnClickListener() {
            convertView.setOnClickListener(onItemClickListener);
            head.setOnClickListener(onItemClickListener);
            name.setOnClickListener(onItemClickListener);
            playBtn.setOnClickListener(onItemClickListener);
            expandBtn.setOnClickListener(onItemClickListener);
            resendTipTv.setOnClickListener(onItemClickListener);
            deleteTvBtn.setOnClickListener(onItemClickListener);
        }

        private void setOnLongClickListener() {
            txtDisplayTv.setOnLongClickListener(onTxtLongClickListener);
        }

        private void setViewTag(Topic topic) {
            // The shared click listener is attached to these views, so each one carries the Topic
            // currently bound to the row.
            head.setTag(topic);
            name.setTag(topic);
            playBtn.setTag(topic);
            expandBtn.setTag(topic);
            resendTipTv.setTag(topic);
            deleteTvBtn.setTag(topic);
            txtDisplayTv.setTag(topic);
        }

        private void setHolderTag() {
            // Stored under holderKey because the plain tag already holds the Topic.
            // OnLayoutChangeListener reads both tags.
            txtDisplayTv.setTag(com.huawei.R.id.holderKey, this);
        }

        public void showDeleteButton(Topic topic) {
            // 重用Holder时候需要另外处理
            if (!CommonVariables.getIns().isSelf(topic.getOwnerID()) || topic.isSending()) {
                // Hidden for other users' topics and for topics that are still sending.
                deleteTvBtn.setVisibility(View.GONE);
            } else {
                deleteTvBtn.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 显示评论区域
         */
        private void showChatLayout(boolean isShow) {
            // A true argument hides the reply/favor area and false shows it. The value comes from
            // TopicLogic.isShowChatLayout.
            if (isShow) {
                replyFavorArea.setVisibility(View.GONE);
            } else {
                replyFavorArea.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 分隔线
         */
        private void showFavorLine(boolean isShow) {
            if (isShow) {
                favorLine.setVisibility(View.VISIBLE);
            } else {
                favorLine.setVisibility(View.GONE);
            }
        }

        private void showResendTopicTip(Topic topic) {
            // Only the FAIL send state shows the resend tip. Every other state hides it, so a
            // recycled row does not keep it.
            if (topic.getSendState() == Topic.SendState.FAIL) {
                resendTipTv.setVisibility(View.VISIBLE);
            } else {
                resendTipTv.setVisibility(View.GONE);
            }
        }

        private void setCardTitle(String title) {
            // A null or empty title falls back to the share_link string.
            if (TextUtils.isEmpty(title)) {
                cardTitleIv.setText(com.huawei.R.string.share_link);
            } else {
                cardTitleIv.setText(title);
            }
        }

        private void showTextContent(Topic topic, String text) {
            // Empty text hides the view. Otherwise the line cap is settled before the spans are
            // applied.
            if (TextUtils.isEmpty(text)) {
                txtDisplayTv.setVisibility(View.GONE);
            } else {
                txtDisplayTv.setVisibility(View.VISIBLE);

                expandContent(this, topic);

                parser.applySpan(text, txtDisplayTv);
            }
        }

        private void showTextContent(Topic topic) {
            String content = topic.getContent();
            // The first URL, if any, moves out of the text into the link area, whose tag holds the
            // URL. The stub is inflated only once, and later binds reuse the field. The URL is
            // then replaced in the content, empty rows are removed and the result is trimmed. A
            // post that is only a link therefore ends up with empty text and a hidden text view.
            String url = parser.getFirstUrl(content);
            if (!TextUtils.isEmpty(url)) {
                if (null == linkArea) {
                    linkArea = linkLytVs.inflate().findViewById(R.id.url_layout);
                    linkArea.setOnClickListener(onItemClickListener);
                }
                linkArea.setTag(url);
                linkArea.setVisibility(View.VISIBLE);
                content = StringUtil.removeEmptyRow(TopicLogic.replaceStr(content, url))
                        .trim();

            }
            showTextContent(topic, content);
        }

        private void loadMediaContent(Topic topic) {
            // Null or empty media leaves both image views hidden. Exactly one item uses the single
            // view, and two or more use the nine-grid.
            List<MediaResource> resources = topic.getContents();
            if (null == resources || resources.isEmpty()) {
                return;
            }
            if (resources.size() == 1) {
                loadSingleMediaContent(topic, resources.get(0));
            } else {
                loadMultiMediaContent(topic);
            }
        }

        private void loadMultiMediaContent(Topic topic) {
            // The grid is given the topic through setObj. Both grid listeners act only when the
            // tag they receive is a Topic.
            imageGrid.setObj(topic);
            imageGrid.setImagesData(topic.getContents());
            imageGrid.loadNineGridView(onLoadItemViewListener);
            imageGrid.setOnItemClickListener(onNineSingleClickListener);
            imageGrid.setVisibility(View.VISIBLE);
        }

        private void loadSingleMediaContent(Topic topic, MediaResource resource) {
            // The thumb size is computed first so the view is resized before the picture loads.
            // Media type 2 selects FIT_XY and the video icon, and any other type uses CENTER_CROP
            // and pic_selector. The play button is shown in both cases.
            resource.calculateThumbParam();
            boolean isVideo = resource.getMediaType() == 2;
            imageView.setScaleType(isVideo ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            imageView.reSetLayoutParams(resource.getThumbWidth(), resource.getThumbHeight());
            imageView.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
            playBtn.setImageResource(isVideo ? R.drawable.blog_icon_video_normal
                    : R.drawable.pic_selector);

            loadMediaResource(topic, resource);
        }

        private void loadMediaResource(Topic topic, MediaResource resource) {
            if (null == resource) {
                return;
            }
            WorkCircleFunc.getIns().loadTopicPic(topic, resource, imageView);
        }

        private void loadTextContent(Topic topic) {
            // Null or whitespace-only content returns early, leaving the text area hidden from
            // loadContent's reset.
            String content = topic.getContent();
            if (null == content || TextUtils.isEmpty(content.trim())) {
                return;
            }
            txtDisplayArea.setVisibility(View.VISIBLE);
            txtDisplayTv.setVisibility(View.VISIBLE);

            if (null != cardArea) {
                cardArea.setTag(null);
                cardArea.setVisibility(View.GONE);
            }

            showTextContent(topic);
        }

        private void loadCardContent(Topic topic) {
            // A card hides any link area, inflates the card stub once, and tags the card with the
            // topic. It then fills the image, the title and the comment text from the link body.
            txtDisplayArea.setVisibility(View.VISIBLE);

            if (null != linkArea) {
                linkArea.setTag(null);
                linkArea.setVisibility(View.GONE);
            }
            if (null == cardArea) {
                inflateCard();
            }
            cardArea.setTag(topic);
            cardArea.setVisibility(View.VISIBLE);
            TopicLinkJsonBody linkJsonBody = topic.getLinkJsonBody();
            MediaResource resource = linkJsonBody.getImgResource();
            WorkCircleFunc.getIns().loadTopicPic(topic, resource, cardIconIv);
            setCardTitle(linkJsonBody.getJsonBody().title);
            showTextContent(topic, linkJsonBody.getJsonBody().getComment());
        }

        private void inflateCard() {
            // Inflating sets cardArea, which later binds check so the stub is never inflated
            // twice.
            cardArea = cardLytVs.inflate().findViewById(R.id.web_layout);
            cardIconIv = (ImageView) cardArea.findViewById(R.id.web_img);
            cardTitleIv = (TextView) cardArea.findViewById(R.id.web_title);
            cardArea.setOnClickListener(onItemClickListener);
        }
    }

    static class OnNineSingleClickListener implements
            NineGridlayout.OnItemClickListener {
        @Override
        public void onItemClick(View view, int index, Object tag) {
            // Taps whose tag is not a Topic are ignored. Otherwise the topic and the tapped index
            // are passed to scanTopicPicture.
            if (!(tag instanceof Topic)) {
                return;
            }
            Topic topic = (Topic) tag;
            TopicStartActivityLogic.scanTopicPicture(view.getContext(), topic, index);
        }
    }

    static class OnLoadItemViewListener implements
            NineGridlayout.OnLoadItemViewListener {

        @Override
        public void loadItemView(ImageView view, MediaResource resource,
                Object tag) {
            // Cells whose tag is not a Topic are left unloaded. Otherwise the picture loads
            // through WorkCircleFunc like other topic images.
            if (!(tag instanceof Topic)) {
                return;
            }
            Topic topic = (Topic) tag;
            WorkCircleFunc.getIns().loadTopicPic(topic, resource, view);
        }
    }

    class OnLayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            // Runs after the text view lays out. It needs both the Topic tag and the holder stored
            // under holderKey; if either is missing it returns and stays registered. Otherwise it
            // unregisters itself before measuring, so the count is taken once.
            Object tag = v.getTag();
            if (!(tag instanceof Topic)) {
                return;
            }
            Topic topic = (Topic) tag;

            tag = v.getTag(com.huawei.R.id.holderKey);
            if (!(tag instanceof TopicHolder)) {
                return;
            }
            TopicHolder holder = (TopicHolder) tag;

            v.removeOnLayoutChangeListener(this);
            saveLineAndUpdate(holder, topic);
        }
    }
    /**
     * One instance is shared by all rows and finds its row from the view's tags.
     */
    OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener();

    class UpdateSingleTask implements Runnable {
        /**
         * Position in topics, taken by indexOf when the task is posted.
         */
        private int index;

        UpdateSingleTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Skipped while detached, because onAttachedToWindow redraws everything later. When
            // init supplied a ListView only this row is redrawn through updateSingle; otherwise
            // the whole list is redrawn.
            if (!attached) {
                return;
            }
            if (null != listView) {
                updateSingle(listView, index);
            } else {
                notifyDataSetChanged();
            }
        }

    }

    public void setDataSource(List<Topic> topics) {
        // The old list is cleared, the given list replaces it by reference, and all rows are
        // redrawn.
        this.topics.clear();
        this.topics = topics;

        notifyDataSetChanged();
    }

    private ContactHeadFetcher headFetcher;

    public void init(ContactHeadFetcher headFetcher, TopicCallback callback) {
        // Supplies the click callback and the head fetcher. Holders read topicCallback when they
        // are built.
        onItemClickListener.setCallback(callback);
        this.headFetcher = headFetcher;
        topicCallback = callback;
    }

    /**
     * 为了实现listView较少的更新
     */
    public void init(ListView parent, ContactHeadFetcher headFetcher,
            TopicCallback callback) {
        // Also keeps the ListView so single-row refreshes can go through updateSingle.
        this.init(headFetcher, callback);
        listView = parent;
    }

    private TopicCallback topicCallback;

    /**
     * False while the screen is in the background: row refreshes wait until it shows again.
     */
    private boolean attached = true;

    /**
     * The screen shows again: the rows are drawn again.
     */
    public void onAttachedToWindow() {
        // Redraws every row, which covers any UpdateSingleTask that was skipped while detached.
        attached = true;
        notifyDataSetChanged();
    }

    /**
     * The screen goes to the background.
     */
    public void onDetachedToWindow() {
        attached = false;
    }

    class OnExpandListener implements OnItemClickListener.OnExpandListener {
        @Override
        public void onExpand(Topic topic) {
            // Reached from OnItemClickListener's expand event, and flips the topic's expanded
            // state.
            expandContent(topic);
        }
    }
}
