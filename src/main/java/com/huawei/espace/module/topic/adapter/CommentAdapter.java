/*
 * Backs a list of topic comments. Each row shows the commenter, either the reply text or a like
 * icon, the comment time, and a preview of the topic that was commented on. The constructor and
 * notifyDataChanged each keep their own copy of the list they are given, or an empty list when
 * given null. getView inflates or reuses a row, then loadData fills it in four steps: person,
 * content, time and topic. The topic preview is looked up by id through WorkCircleFunc. It shows
 * the topic's first media item as a picture, or else the topic's text with emoticons parsed.
 */
package com.huawei.espace.module.topic.adapter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.common.res.LocContext;
import com.huawei.contacts.ContactCache;
import com.huawei.contacts.ContactTools;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.topic.Topic;
import com.huawei.data.topic.TopicComment;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.util.SpannableStringParser;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;
import com.huawei.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * TopicAllComment页面使用的适配器
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * Starts empty, so a null list passed to the constructor yields zero rows.
     */
    private List<TopicComment> topicComments = new ArrayList<TopicComment>();

    private final LayoutInflater inflater;

    private SpannableStringParser spanParser;

    private final ContactHeadFetcher headFetcher;

    public CommentAdapter(List<TopicComment> comments,
            LayoutInflater layoutInflater) {
        if (comments != null) {
            this.topicComments = new ArrayList<TopicComment>(comments);
        }
        this.inflater = layoutInflater;
        spanParser = new SpannableStringParser();
        // Parsed emoticon text is shown without underlines.
        spanParser.setShowUnderLine(false);
        headFetcher = new ContactHeadFetcher(layoutInflater.getContext());
    }


    public void notifyDataChanged(List<TopicComment> comments) {
        if (comments == null) {
            this.topicComments = new ArrayList<TopicComment>();
        } else {
            this.topicComments = new ArrayList<TopicComment>(comments);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it only show after
     * notifyDataSetChanged is called.
     */
    public List<TopicComment> getTopicComments() {
        return topicComments;
    }

    @Override
    public int getCount() {
        return topicComments.size();
    }

    @Override
    public Object getItem(int position) {
        return topicComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.all_comment_item, null);
            holder = new CommentHolder();
            // The holder is only filled and tagged when inflation produced a view. Otherwise the
            // failure is logged.
            if (convertView != null) {
                holder.head = (ImageView) convertView
                        .findViewById(R.id.contact_head);
                holder.topicOwner = (TextView) convertView
                        .findViewById(R.id.topicOwner);
                holder.likeIcon = (ImageView) convertView
                        .findViewById(R.id.likeIcon);
                holder.textContent = (TextView) convertView
                        .findViewById(R.id.textContent);
                holder.commentTime = (TextView) convertView
                        .findViewById(R.id.comment_time);
                holder.topicText = (TextView) convertView
                        .findViewById(R.id.topic_text);
                holder.topicMedia = (ImageView) convertView
                        .findViewById(R.id.topic_media);
                holder.topicPlayBtn = (ImageView) convertView
                        .findViewById(R.id.topic_play_btn);
                convertView.setTag(holder);
            } else {
                Logger.error("eSpaceApp",
                        "CommentAdapter:get view error");
            }
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // Every call rebinds all row content, whether the row is new or recycled.
        loadData(holder, (TopicComment) getItem(position));
        return convertView;
    }

    /**
     * Order matters here. loadContent makes topicText visible for replies, but loadTopic runs
     * last, hides it first, and decides its final visibility.
     */
    private void loadData(CommentHolder holder, TopicComment topicComment) {
        //加载个人信息
        loadPersonData(holder, topicComment.getFromId());
        //加载内容
        loadContent(holder, topicComment);
        //加载时间
        loadCommentTime(holder, topicComment.getCreateTime());
        //加载topic
        loadTopic(holder, topicComment.getTopicId());
    }

    private void loadCommentTime(CommentHolder holder, long createTime) {
        // The time text comes from DateUtil.getTopicDate, using the app's resources.
        Resources resources = LocContext.getResources();
        holder.commentTime
                .setText(DateUtil.getTopicDate(resources, createTime));
    }

    private void loadTopic(CommentHolder holder, String topicId) {
        // All three preview views are reset before branching, so recycled rows do not keep the
        // previous topic's preview.
        holder.topicText.setVisibility(View.GONE);
        holder.topicMedia.setVisibility(View.GONE);
        holder.topicPlayBtn.setVisibility(View.GONE);
        // With an empty topic id, the preview stays fully hidden and the problem is logged.
        if (TextUtils.isEmpty(topicId)) {
            Logger.error("eSpaceApp",
                    "CommentAdapter.class:loadTopic method,topicID is null");
            return;
        }
        Topic dbTopic = WorkCircleFunc.getIns().getTopicDetailById(topicId);
        // A topic id that getTopicDetailById cannot find shows an empty but visible text line.
        if (dbTopic == null) {//如果沒有这个Topic,显示空字符串
            holder.topicText.setVisibility(View.VISIBLE);
            holder.topicText.setText("");
            return;
        }
        // Media takes priority over text, and only the first content item is previewed. For
        // example, a topic whose contents hold two images shows just the first.
        if (dbTopic.getContents() != null && dbTopic.getContents().size() > 0) {
            MediaResource mediaResource = dbTopic.getContents()
                    .get(0);
            holder.topicMedia.setVisibility(View.VISIBLE);
            // 类型2的媒体显示播放按钮
            if (mediaResource.getMediaType() == 2) {
                holder.topicPlayBtn.setVisibility(View.VISIBLE);
            }
            WorkCircleFunc.getIns().loadTopicPic(dbTopic, mediaResource,
                    holder.topicMedia);
        } else {
            holder.topicText.setVisibility(View.VISIBLE);
            // parseEmotion can return null, and then the raw content string is shown instead.
            CharSequence text = spanParser
                    .parseEmotion(dbTopic.getContent());
            holder.topicText.setText(text == null ? dbTopic
                    .getContent() : text);
        }
    }

    private void loadContent(CommentHolder holder, TopicComment topicComment) {
        // Only REPLY and FAVOR are handled. Any other type leaves these views as the recycled row
        // had them.
        if (topicComment.getType() == TopicComment.CommentType.REPLY) {
            holder.likeIcon.setVisibility(View.GONE);
            holder.textContent.setVisibility(View.VISIBLE);
            holder.topicText.setVisibility(View.VISIBLE);
            // A deleted reply shows the localized hint instead of its content and stops here.
            if (topicComment.isShowFlagDeleted()) {//评论已删除，显示删除提示
                showDeletedHint(holder);
                return;
            }
            CharSequence text = spanParser
                    .parseEmotion(topicComment.getContent());
            holder.textContent.setText(text == null ? topicComment
                    .getContent() : text);
        } else if (topicComment.getType() == TopicComment.CommentType.FAVOR) {
            holder.textContent.setVisibility(View.GONE);
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(R.drawable.icon_like);
        }
    }

    /**
     * The hint text gets a white background across its whole length and a gray text color.
     */
    private void showDeletedHint(final CommentHolder holder) {
        String text = LocContext.getString(com.huawei.R.string.deleted_comment);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        BackgroundColorSpan span = new BackgroundColorSpan(
                LocContext.getColor(com.huawei.R.color.cwhite));
        // The span covers the full string, from 0 to text.length().
        ssb.setSpan(span, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textContent.setText(ssb);
        holder.textContent.setTextColor(LocContext.getColor(com.huawei.R.color.gray));
    }

    /**
     * A cached contact supplies both the head photo and the display name. An unknown account is
     * shown as is, with its head loaded by account alone.
     */
    private void loadPersonData(CommentHolder holder, String account) {
        PersonalContact deputyContactDetailInfo = ContactCache.getIns()
                .getContactByAccount(account);
        if (deputyContactDetailInfo != null) {//加载头像，个人信息
            headFetcher.loadHead(deputyContactDetailInfo, holder.head, false);
            holder.topicOwner
                    .setText(ContactTools.getDisplayName(deputyContactDetailInfo));
        } else {//陌生人
            headFetcher.loadHead(account, holder.head);
            holder.topicOwner.setText(account);
        }
    }

    /**
     * Holds the eight row views that the load methods update.
     */
    public static class CommentHolder {
        ImageView head;

        TextView topicOwner;

        ImageView likeIcon;

        TextView textContent;

        TextView commentTime;

        TextView topicText;

        ImageView topicMedia;

        ImageView topicPlayBtn;
    }

}
