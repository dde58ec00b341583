/*
 * Supplies the rows of a list of one person's work-circle topics: getView picks a layout from the
 * topic's content-type value, builds or reuses a holder kept in the row's tag, then fills in plain
 * text, a link card or an image grid, plus a date header. Rows whose type value is -1 get a
 * NewHolder that holds only a button opening TopicNewActivity; every other row gets an ItemHolder.
 * Date headers compare each topic's converted date string with the row above it, so the topics
 * list must stay in display order. Clicks go through three shared listener objects that read the
 * Topic from the clicked view's tag, which setClickListener refreshes on every bind.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.data.topic.Topic;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.ImageViewHolder;
import com.huawei.espace.module.topic.logic.TodayTopic;
import com.huawei.espace.module.topic.logic.TopicStartActivityLogic;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.espacev2.R;
import com.huawei.module.topic.TopicTimeConverter;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 个人工作圈
 */
public class PersonalTopicAdapter extends BaseAdapter {

    /**
     * Taken from the inflater; used for string resources, date conversion and starting activities.
     */
    private Context context;

    /**
     * Backing list, possibly with a TodayTopic inserted at index 0 by setDataSource; it is the
     * same list object the caller passed in.
     */
    private List<Topic> topics;

    /**
     * Used only to turn the two-digit month part of a date string into display text.
     */
    private final TopicTimeConverter topicTimeConverter;

    private LayoutInflater inflater;

    /**
     * Indexed by view type plus one, so type -1 maps to index 0 (daily_topic_item_new) and types 0
     * to 2 map to indexes 1 to 3, all daily_topic_item.
     */
    final List<Integer> layouts = new ArrayList<Integer>();

    /**
     * When true, setDataSource puts a TodayTopic at the head of the list.
     */
    private boolean isSelf;

    /**
     * Shared by every row to find the first URL and to turn emoticon codes into spans.
     */
    private final SpannableStringParser parser;

    public PersonalTopicAdapter(List<Topic> topics, LayoutInflater inflater,
            boolean isSelf) {
        // isSelf must be assigned before setDataSource runs, because setDataSource reads it to
        // decide whether to insert the TodayTopic.
        this.inflater = inflater;
        this.context = inflater.getContext();
        this.isSelf = isSelf;

        layouts.add(R.layout.daily_topic_item_new);
        layouts.add(R.layout.daily_topic_item);
        layouts.add(R.layout.daily_topic_item);
        layouts.add(R.layout.daily_topic_item);

        // Passing false skips notifyDataSetChanged, since the adapter is still being built and
        // parser is not yet created.
        setDataSource(topics, false);

        parser = new SpannableStringParser();
        // 不显示下划线
        parser.setShowUnderLine(false);
        topicTimeConverter = new TopicTimeConverter(context);
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports all four layout slots, although types 1 to 3 share the same layout.
        return layouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw content-type value is used as the view type; getLayout and newHolder both rely
        // on -1 meaning the new-topic row.
        return topics.get(position).getContentType().value();
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        Holder holder;
        // A recycled row keeps its holder in the tag, so findViewById work happens only once per
        // row view.
        if (null == itemView) {
            itemView = inflater.inflate(getLayout(position), parent, false);
            holder = newHolder(position, itemView);
            itemView.setTag(holder);
        } else {
            holder = (Holder) itemView.getTag();
        }
        Topic topic = (Topic) getItem(position);

        // Only ItemHolder rows show content and a date; a NewHolder row just gets its button
        // listener.
        if (holder instanceof ItemHolder) {
            ItemHolder tmp = (ItemHolder) holder;
            loadTopicContent(tmp, topic);
            loadTopicTime(tmp, topic, position);
        }
        // Called on every bind, not only on creation, because a recycled row must point its tags
        // and listeners at the topic now shown.
        holder.setClickListener(topic);
        return itemView;
    }

    private int getLayout(int position) {
        // Shifts the type by one so -1 selects the first layout; for example type 0 reads
        // layouts.get(1).
        return layouts.get(getItemViewType(position) + 1);
    }

    private Holder newHolder(int position, View itemView) {
        if (-1 == getItemViewType(position)) {
            return new NewHolder(itemView);
        }
        return new ItemHolder(itemView);
    }

    /**
     * A resource count of zero or less is treated as a text topic, and anything above zero as a
     * media topic.
     */
    private void loadTopicContent(ItemHolder holder, Topic topic) {
        int size = topic.getResourceSize();
        if (size <= 0) {
            loadTextOnlyTopic(holder, topic.getContent(), topic);
        } else {
            loadMediaTopic(holder, topic, size);
        }
    }

    private void loadTextOnlyTopic(ItemHolder holder, String content, Topic topic) {
        // The send-failed flag controls the red failure icon in whichever area ends up visible.
        boolean isSuccess = !topic.isSendFail();
        // 找到第一个链接
        String url = parser.getFirstUrl(content);
        boolean isContainLink = !TextUtils.isEmpty(url);

        // A text topic that holds a link shows the link area: a card with title, icon and comment
        // when the topic is a card, otherwise a generic share-link box with the leftover text.
        if (isContainLink) {
            if (topic.isCard()) { /* 新纯文字话题 */
                showCard(holder, topic);
            } else { /* 老纯文字话题 */
                showOldCard(holder, content, url);
            }
            holder.txtArea.setVisibility(View.GONE);
            holder.linkAreaOuter.setVisibility(View.VISIBLE);
            holder.urlFailImage.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        } else {
            txtInfoShow(holder, content, isSuccess);
        }
        // Hidden on every text bind because a recycled row may have shown an image grid before.
        holder.mediaArea.setVisibility(View.GONE);
    }

    private void txtInfoShow(ItemHolder holder, String content,
            boolean isSuccess) {
        SpannableString spannable = parser.parseEmotion(content);
        holder.txtOnlyFailImage.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        // parseEmotion may return null, in which case the raw content is shown unchanged.
        holder.textOnlyTopicTxt.setText(spannable != null ? spannable : content);
        holder.linkAreaOuter.setVisibility(View.GONE);
        holder.txtArea.setVisibility(View.VISIBLE);
    }

    // 图文卡片
    private void showCard(ItemHolder holder, Topic topic) {

        // Never true when called from loadTextOnlyTopic, which already checked isCard; it only
        // guards other callers.
        if (!topic.isCard()) {
            return;
        }
        holder.cardLayout.setVisibility(View.VISIBLE);
        holder.linkAreaInner.setVisibility(View.GONE);
        holder.showCardTitle(topic.getCardTitle());
        holder.showCardIcon(topic, topic.getCardImgResource());
        holder.showCardComment(topic.getCardComment());
    }

    // 纯文字 链接话题
    private void showOldCard(ItemHolder holder, String content, String url) {
        // The link itself is not displayed; the box shows the fixed share-link label instead.
        holder.urlContentTxt.setText(context.getString(com.huawei.R.string.share_link));
        holder.linkAreaInner.setVisibility(View.VISIBLE);
        holder.cardLayout.setVisibility(View.GONE);
        // 把第一个链接移除之后，显示出文字描述
        String text = Pattern.compile(url, Pattern.LITERAL).matcher(
                content).replaceFirst("");
        // If only blank lines remain after the URL is removed, the extra-text line is hidden.
        text = StringUtil.removeEmptyRow(text);
        if (TextUtils.isEmpty(text)) {
            holder.urlExtraTxt.setVisibility(View.GONE);
        } else {
            SpannableString spannable = parser.parseEmotion(text);
            holder.urlExtraTxt.setText(spannable != null ? spannable : text);
            holder.urlExtraTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Link areas are hidden and the media area is shown, undoing whatever a recycled row displayed
     * before.
     */
    private void loadMediaTopic(ItemHolder holder, Topic topic, int size) {
        holder.txtArea.setVisibility(View.GONE);
        holder.linkAreaOuter.setVisibility(View.GONE);
        // 设置图片数量
        holder.imageCountTxt.setText(context.getString(com.huawei.R.string.public_img_count,
                size));
        // Made visible here and hidden again by loadOne, so this order matters: a single image
        // shows no count.
        holder.imageCountTxt.setVisibility(View.VISIBLE);
        // 是否发送成功
        holder.mediaFailImage.setVisibility(topic.isSendFail() ? View.VISIBLE : View.GONE);
        holder.mediaArea.setVisibility(View.VISIBLE);
        // 文字说明加载
        loadTextContent(holder.topicDescribeTxt, topic.getContent());

        // 加载附件区域
        switch (size) {
        case 1:
            loadOne(holder, topic);
            break;
        case 2:
            loadTwo(holder, topic);
            break;
        case 3:
            loadThree(holder, topic);
            break;
        default:
            loadMore(holder, topic);
            break;
        }
    }

    /**
     * For, say, seven resources, containers 1 to 4 show indexes 0 to 3; the rest appear only
     * through the count text.
     */
    private void loadMore(ItemHolder holder, Topic topic) {
        holder.imageCubeLayout1.setVisibility(View.VISIBLE);
        holder.imageCubeLayout2.setVisibility(View.GONE);
        holder.imageCubeLayout3.setVisibility(View.GONE);
        holder.imageCube4.setVisibility(View.GONE);
        loadTopicImage(holder.imageContainer1, topic, 0);
        loadTopicImage(holder.imageContainer2, topic, 1);
        loadTopicImage(holder.imageContainer3, topic, 2);
        loadTopicImage(holder.imageContainer4, topic, 3);
    }

    private void loadThree(ItemHolder holder, Topic topic) {
        holder.imageCubeLayout1.setVisibility(View.GONE);
        holder.imageCubeLayout2.setVisibility(View.VISIBLE);
        holder.imageCubeLayout3.setVisibility(View.GONE);
        holder.imageCube4.setVisibility(View.GONE);
        loadTopicImage(holder.imageContainer5, topic, 0);
        loadTopicImage(holder.imageContainer6, topic, 1);
        loadTopicImage(holder.imageContainer7, topic, 2);
    }

    private void loadTwo(ItemHolder holder, Topic topic) {
        holder.imageCubeLayout1.setVisibility(View.GONE);
        holder.imageCubeLayout2.setVisibility(View.GONE);
        holder.imageCubeLayout3.setVisibility(View.VISIBLE);
        holder.imageCube4.setVisibility(View.GONE);
        loadTopicImage(holder.imageContainer8, topic, 0);
        loadTopicImage(holder.imageContainer9, topic, 1);
    }

    private void loadOne(ItemHolder holder, Topic topic) {
        holder.imageCountTxt.setVisibility(View.GONE);
        holder.imageCubeLayout1.setVisibility(View.GONE);
        holder.imageCubeLayout2.setVisibility(View.GONE);
        holder.imageCubeLayout3.setVisibility(View.GONE);
        holder.imageCube4.setVisibility(View.VISIBLE);
        // The cube itself acts as the container here, so its single child is the inflated grid
        // item.
        loadTopicImage(holder.imageCube4, topic, 0);
    }

    /**
     * Builds the caption under an image grid: the first literal URL is swapped for the link string
     * resource, then emoticons are parsed; with no URL the text is only emoticon-parsed.
     */
    private void loadTextContent(TextView txtView, String contentStr) {
        String url;
        SpannableString spanSt;
        url = parser.getFirstUrl(contentStr);
        if (!TextUtils.isEmpty(url)) {
            contentStr = Pattern.compile(url, Pattern.LITERAL).matcher(contentStr).replaceFirst(
                    context.getString(com.huawei.R.string.link));
        }

        spanSt = parser.parseEmotion(contentStr);
        txtView.setText(spanSt != null ? spanSt : contentStr);
    }

    /**
     * 加载图片到 imageContainer
     */
    private void loadTopicImage(RelativeLayout imageContainer, Topic topic,
            int index) {
        View itemView;
        ImageViewHolder imgItem;

        // A new grid item is inflated when the container has no child or no ImageViewHolder in its
        // tag; otherwise the existing child and holder from an earlier bind are reused.
        if (imageContainer.getChildCount() == 0
                || imageContainer.getTag() == null) {
            itemView = inflater.inflate(R.layout.grid_item, imageContainer,
                    false);
            imgItem = new ImageViewHolder(itemView);
            // The holder is stored on the container, not on the grid item, so the next bind of
            // this container can find it.
            imageContainer.setTag(imgItem);
            inflateTopicImageView(imgItem);
        } else {
            itemView = imageContainer.getChildAt(0);
            imgItem = (ImageViewHolder) imageContainer.getTag();
        }
        // Removing and re-adding keeps exactly one child in the container, whichever path was
        // taken.
        imageContainer.removeAllViews();
        imageContainer.addView(itemView);

        MediaResource resource = topic.getMediaResource(index);
        // With no resource at this index the grid item is left as it was, so no placeholder is
        // set.
        if (null == resource) {
            return;
        }

        showImageView(imgItem, topic, resource);
    }

    private void showImageView(ImageViewHolder imgItem, Topic topic,
            MediaResource resource) {
        // 媒体类型 2 为视频
        boolean isVideo = resource.isSameMediaType(2);
        imgItem.videoPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        imgItem.imageView.setImageResource(isVideo ? R.drawable.circle_video_default
                : R.drawable.circle_pic_default_small);
        // 加载图片
        WorkCircleFunc.getIns().loadTopicPic(topic, resource, imgItem.imageView);
    }

    /**
     * 初始化ImageView
     */
    private void inflateTopicImageView(ImageViewHolder imgItem) {
        imgItem.selectLayout.setVisibility(View.GONE);
        imgItem.background.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = imgItem.imageView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imgItem.imageView.setLayoutParams(params);
        imgItem.videoPlay.setImageResource(R.drawable.blog_icon_video_selector);
    }

    /**
     * Consecutive topics whose dates convert to the same string share one header: only the first
     * of them shows day, month and divider, and the rest hide them.
     */
    private void loadTopicTime(ItemHolder holder, Topic topic, int position) {
        String currentDateStr = TopicTimeConverter.convertPersonalTopicDateString(
                context, new Date(topic.getCreateTime()));
        String preDateStr = getPreTopicCreateTimeString(position);

        if (currentDateStr == null || currentDateStr.equals(preDateStr)) {
            hideTopicTime(holder);
        } else {
            showTopicTime(holder, currentDateStr, position);
        }
    }

    /**
     * For the first row the comparison date is the epoch (time 0), so row 0 shows a header unless
     * its own date converts to the same string as the epoch.
     */
    private String getPreTopicCreateTimeString(int position) {
        if (position > 0) {
            int preIndex = position - 1;
            Topic preTopic = (Topic) getItem(preIndex);
            long timeStampe = preTopic.getCreateTime();
            return TopicTimeConverter.convertPersonalTopicDateString(context,
                    new Date(timeStampe));
        }
        long timeStampe = 0;
        return TopicTimeConverter.convertPersonalTopicDateString(context,
                new Date(timeStampe));
    }

    private void hideTopicTime(ItemHolder holder) {
        // Texts are cleared rather than hidden, so the header keeps its space in the row.
        holder.dayValueTxt.setText("");
        holder.monthValueTxt.setText("");
        holder.upDivider.setVisibility(View.GONE);
        holder.titleDivider.setVisibility(View.GONE);
    }

    private void showTopicTime(ItemHolder holder, String currentDateStr,
            int position) {
        // Row 0 shows the topmost divider, and every later row shows the divider above its date
        // text instead.
        if (position == 0) { // 第一个item在上方微博顶部显示，如：“今天”
            holder.titleDivider.setVisibility(View.VISIBLE); // 最顶部分割线
            holder.upDivider.setVisibility(View.GONE); // 顶部文字上方分割线
        } else {
            holder.upDivider.setVisibility(View.VISIBLE); // 顶部文字上方分割线
            holder.titleDivider.setVisibility(View.GONE); // 最顶部分割线
        }
        // For a string shaped like yyyy/MM/dd, the day is everything after the last slash (dd) and
        // the month is the two characters after the first slash (MM); a string without a slash is
        // shown whole in the day field with the month left blank.
        if (currentDateStr.contains("/")) { // 传进来的是完整日期格式
            String day = currentDateStr.substring(
                    currentDateStr.lastIndexOf("/") + 1,
                    currentDateStr.length());
            holder.dayValueTxt.setText(day);
            String month = currentDateStr.substring(
                    currentDateStr.indexOf("/") + 1,
                    currentDateStr.indexOf("/") + 3);
            holder.monthValueTxt.setText(topicTimeConverter.getMonthString(month));
        } else {
            holder.dayValueTxt.setText(currentDateStr);
            holder.monthValueTxt.setText("");
        }

    }

    /**
     * Common face of NewHolder and ItemHolder, so getView can rebind listeners without knowing the
     * row type.
     */
    private interface Holder {
        void setClickListener(Topic topic);
    }

    /**
     * These three listeners are single shared instances across all rows; they learn which topic
     * was tapped from the clicked view's tag.
     */
    private NewTopicTask newTopicTask = new NewTopicTask();

    private ToDetailTask toDetailTask = new ToDetailTask();

    private LongClickAction longClickAction = new LongClickAction();

    private class NewHolder implements Holder {

        public View newTopicBtn;

        public NewHolder(View itemView) {
            newTopicBtn = itemView.findViewById(R.id.new_topic_btn);
        }

        @Override
        public void setClickListener(Topic topic) {
            newTopicBtn.setOnClickListener(newTopicTask);
        }

    }

    private class NewTopicTask implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A tap is ignored when isFastClick returns true.
            if (!DeviceManager.isFastClick()) {
                toTopicNewView();
            }
        }

    }

    private class ToDetailTask implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // Views whose tag is not a Topic, for example ones never bound, do nothing.
            if (!(obj instanceof Topic)) {
                return;
            }
            toTopicDetailView((Topic) obj);
        }

    }

    private class LongClickAction implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            Object obj = v.getTag();
            // Returning false here lets the long press fall through to default handling; true
            // consumes it once the copy dialog is shown.
            if (!(obj instanceof Topic)) {
                return false;
            }

            toTopicTxtCopyView(((Topic) obj).getContent());
            return true;
        }

    }

    /**
     * Holds the views of the date header, the plain-text area and the link area; ItemHolder adds
     * the image views on top of these.
     */
    private class TxtHolder implements Holder {

        public View titleDivider;// 微博最顶部分割线

        public View upDivider;// 微博顶部文字上方分割线

        public TextView dayValueTxt;// 时间“日”的数字值

        public TextView monthValueTxt;// 时间“月”的值

        public View txtArea;

        public View linkAreaOuter;

        public View linkAreaInner;

        public TextView textOnlyTopicTxt;

        public TextView urlContentTxt;

        public TextView urlExtraTxt;

        public ImageView urlFailImage;

        public ImageView txtOnlyFailImage;

        // 图文卡片
        public View cardLayout;

        public ImageView cardIV;

        public TextView cardTv;

        public TxtHolder(View itemView) {
            titleDivider = itemView.findViewById(R.id.title_divider);
            upDivider = itemView.findViewById(R.id.up_divider);
            dayValueTxt = (TextView) itemView.findViewById(R.id.date_text_main);
            monthValueTxt = (TextView) itemView.findViewById(R.id.date_text_second);

            txtArea = itemView.findViewById(R.id.text_only_layout);
            linkAreaOuter = itemView.findViewById(R.id.url_layout);
            linkAreaInner = itemView.findViewById(R.id.link_layout);

            textOnlyTopicTxt = (TextView) itemView.findViewById(R.id.text_only_txt);
            urlContentTxt = (TextView) itemView.findViewById(R.id.url_content);
            urlExtraTxt = (TextView) itemView.findViewById(R.id.url_topic_extra);
            urlFailImage = (ImageView) itemView.findViewById(R.id.url_send_fail_img);
            txtOnlyFailImage = (ImageView) itemView.findViewById(R.id.txt_send_fail_img);

            // 图文卡片
            cardLayout = itemView.findViewById(R.id.web_layout);
            cardIV = (ImageView) itemView.findViewById(R.id.web_img);
            cardTv = (TextView) itemView.findViewById(R.id.web_title);
        }

        @Override
        public void setClickListener(Topic topic) {
            // Tags must be set before the shared listeners fire, since ToDetailTask and
            // LongClickAction read the topic from them.
            txtArea.setTag(topic);
            linkAreaOuter.setTag(topic);
            txtArea.setOnClickListener(toDetailTask);
            linkAreaOuter.setOnClickListener(toDetailTask);
            txtArea.setOnLongClickListener(longClickAction);
            linkAreaOuter.setOnLongClickListener(longClickAction);
        }

        /**
         * Shows emoticon-parsed card comment text, or hides the extra-text line when the comment
         * is null or empty.
         */
        public void showCardComment(String contentStr) {
            if (!TextUtils.isEmpty(contentStr)) {
                SpannableString spanSt = parser.parseEmotion(contentStr);
                urlExtraTxt.setVisibility(View.VISIBLE);
                urlExtraTxt.setText(spanSt != null ? spanSt : contentStr);
            } else {
                urlExtraTxt.setVisibility(View.GONE);
            }
        }

        public void showCardIcon(Topic topic, MediaResource resource) {
            // With no card image resource the default link icon is shown.
            if (resource == null) {
                cardIV.setImageResource(R.drawable.link_icon);
            } else {
                // 加载图片
                WorkCircleFunc.getIns().loadTopicPic(topic, resource, cardIV);
            }
        }

        public void showCardTitle(String cardTitle) {
            // An empty or null title falls back to the share-link label.
            if (TextUtils.isEmpty(cardTitle)) {
                cardTv.setText(com.huawei.R.string.share_link);
            } else {
                cardTv.setText(cardTitle);
            }
        }

    }

    /**
     * Used for every non-new row, including text-only ones, so the image views exist in every
     * content row.
     */
    private class ItemHolder extends TxtHolder {

        public View mediaArea;

        public TextView topicDescribeTxt;

        public TextView imageCountTxt;

        public LinearLayout imageCubeLayout1;

        public LinearLayout imageCubeLayout2;

        public LinearLayout imageCubeLayout3;

        public RelativeLayout imageCube4;

        public RelativeLayout imageContainer1;

        public RelativeLayout imageContainer2;

        public RelativeLayout imageContainer3;

        public RelativeLayout imageContainer4;

        public RelativeLayout imageContainer5;

        public RelativeLayout imageContainer6;

        public RelativeLayout imageContainer7;

        public RelativeLayout imageContainer8;

        public RelativeLayout imageContainer9;

        public ImageView mediaFailImage;

        public ItemHolder(View itemView) {
            super(itemView);
            imageCubeLayout1 = (LinearLayout) itemView.findViewById(R.id.topic_images_cube_1);
            imageCubeLayout2 = (LinearLayout) itemView.findViewById(R.id.topic_images_cube_2);
            imageCubeLayout3 = (LinearLayout) itemView.findViewById(R.id.topic_images_cube_3);

            mediaArea = itemView.findViewById(R.id.daily_topic_content);
            topicDescribeTxt = (TextView) itemView.findViewById(R.id.topic_content);
            imageCountTxt = (TextView) itemView.findViewById(R.id.topic_images_count);
            imageCube4 = (RelativeLayout) itemView
                    .findViewById(R.id.topic_images_cube_4);
            mediaFailImage = (ImageView) itemView.findViewById(R.id.media_send_fail_img);

            imageContainer1 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_1);
            imageContainer2 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_2);
            imageContainer3 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_3);
            imageContainer4 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_4);
            imageContainer5 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_5);
            imageContainer6 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_6);
            imageContainer7 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_7);
            imageContainer8 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_8);
            imageContainer9 = (RelativeLayout) itemView
                    .findViewById(R.id.image_container_9);
        }

        @Override
        public void setClickListener(final Topic topic) {
            super.setClickListener(topic);
            mediaArea.setTag(topic);
            mediaArea.setOnClickListener(toDetailTask);
            topicDescribeTxt.setTag(topic);
            topicDescribeTxt.setOnClickListener(toDetailTask);
            topicDescribeTxt.setOnLongClickListener(longClickAction);

            // The single-image cube opens the video viewer or the picture viewer depending on the
            // type of the first resource.
            imageCube4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (DeviceManager.isFastClick()) {
                        return;
                    }

                    MediaResource resource = topic.getMediaResource(0);
                    if (null == resource) {
                        return;
                    }

                    // 媒体类型 2 为视频，3 为图片
                    if (2 == resource.getMediaType()) {
                        TopicStartActivityLogic.scanTopicVideo(context, topic);
                    } else if (resource.getMediaType() == 3) {
                        TopicStartActivityLogic.scanTopicPicture(context, topic, 0);
                    }
                }
            });

            // The multi-image grids always open the picture viewer at index 0, without the
            // fast-click check used by the single cube.
            View.OnClickListener l = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TopicStartActivityLogic.scanTopicPicture(context, topic, 0);
                }
            };
            imageCubeLayout1.setOnClickListener(l);
            imageCubeLayout2.setOnClickListener(l);
            imageCubeLayout3.setOnClickListener(l);
        }

    }

    /**
     * Starts the activity with the adapter's context through an explicit intent and no extra
     * flags.
     */
    private void toTopicNewView() {
        Intent intent = new Intent();
        intent.setClass(context, TopicNewActivity.class);
        context.startActivity(intent);
    }

    private void toTopicDetailView(Topic topic) {
        TopicStartActivityLogic.goToTopicDetail(context, topic);
    }

    private void toTopicTxtCopyView(String str) {
        DialogUtil.showCopyDialog(context, str);
    }

    /**
     * Each call inserts a new TodayTopic into the caller's own list, so passing the same list
     * again adds another one; pass true for needNotify to refresh a list that is already showing.
     */
    public void setDataSource(List<Topic> topics, boolean needNotify) {
        if (isSelf) {
            topics.add(0, new TodayTopic());
        }
        this.topics = topics;
        if (needNotify) {
            notifyDataSetChanged();
        }
    }

}
