/*
 * Models one comment or like (favor) on a circle topic. Instances come from four sources: server
 * ack records and push notifications, whose times in seconds are scaled to milliseconds; int flags
 * read back through the save methods; and newTopicComment or newFavor when the local user posts.
 * newPubCircleComment then turns an instance into the outgoing message. Identity rests on topicID
 * plus commentID, falling back to a positive local id, and several helpers compare fromID against
 * the account held by CommonVariables.
 */
package com.huawei.data.topic;

import android.text.TextUtils;

import com.huawei.common.CommonVariables;
import com.huawei.ecs.mip.msg.GetCircleCommentListAck;
import com.huawei.ecs.mip.msg.NewCircleComment;
import com.huawei.ecs.mip.msg.PubCircleComment;
import com.huawei.ecs.mip.msg.QueryCircleTopicAck;
import com.huawei.ecs.mip.msg.QueryCircleTopicListAck;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicComment implements Serializable {
    // 秒转毫秒
    private static final long SECOND_TO_MILLISECOND = 1000;

    private static final long serialVersionUID = 2283804486597995252L; 
    /**
     * Set by every server and notification constructor, copied by copyCommentId and sent as the
     * GUID by newPubCircleComment; equals and hashCode use it in preference to id whenever it is
     * non-null.
     */
    private String commentID; //commentID编号
    private String fromID; //评论者ID
    private String toID; //被评论者ID
    private String topicID; //topicID编号
    private long createTime; //创建时间
    /**
     * The defaults describe a reply that was sent, is read and is not shown in My Comments; the
     * server-list constructors still set the read and show flags explicitly.
     */
    private CommentType type = CommentType.REPLY;
    /**
     * Local numeric id; it counts for equality only while commentID is null, and only when it is
     * above zero.
     */
    private int id; //评论id
    private String content; //评论内容
    private Topic.SendState sendState = Topic.SendState.SUCCESS; //发送状态
    private ReadState readState = ReadState.READ;
    private ShowFlagInMyComments showFlagInMyComments = ShowFlagInMyComments.NOTSHOW;

  //评论类型
    public enum CommentType  {
        REPLY(0),
        FAVOR(1);
        private int mValue = 0;
        
        CommentType(int value) {
            mValue = value;
        }
        
        public int value() {
            return mValue;
        }
    }
    public boolean isFavor() {
        return this.getType() == CommentType.FAVOR;
    }

  //读取数据库取出的是否删除标志
    public boolean isShowFlagDeleted() {
        return this.getShowFlagInMyComments() == ShowFlagInMyComments.DELETED;
    }

    public boolean isSameSendState(Topic.SendState state) {
        return this.sendState == state;
    }
  //发送评论构造函数
    public static TopicComment newTopicComment(String topicId, String content, String toId) {
        TopicComment comment = new TopicComment();
        comment.setTopicId(topicId);
        comment.setContent(content);
        comment.setType(CommentType.REPLY);
        comment.setFromId(CommonVariables.getIns().getUserAccount());
        // An empty or null toId leaves toID null, so the comment goes out with no addressee rather
        // than an empty string.
        if (!TextUtils.isEmpty(toId)) {
            comment.setToId(toId);
        }
        return comment;
    }
  //发送赞的构造函数
    public static TopicComment newFavor(String topicId, String fromId) {
        TopicComment comment = new TopicComment();
        comment.setTopicId(topicId);
        comment.setType(CommentType.FAVOR);
        comment.setFromId(fromId);
        return comment;
    }

    //MyCommnts中评论显示类型
    public enum ShowFlagInMyComments {
        NOTSHOW(0),//根本未显示状态
        SHOW(1),//显示（show状态或者hidden状态）
        DELETED(2);
        private int mValue = 0;
        
        ShowFlagInMyComments(int value) {
            mValue = value;
        }
        
        public int value() {
            return mValue;
        }
    }
    
    public boolean isSameShowFlag(ShowFlagInMyComments flag) {
        return flag == this.showFlagInMyComments;
    }

    // 论坛评论未读状态
    public enum ReadState {
        READ(0),
        UNREAD(1);

        private int mValue = 0;

        ReadState(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }
    }


    // json字段的构造函数
    public TopicComment(GetCircleCommentListAck.Record record, TopicComment.CommentType type) {
        setCommentId(record.getCommentId());
        setFromId(record.getFrom());
        setToId(record.getTo());
        setType(type);
        setCreateTime(record.getTime() * SECOND_TO_MILLISECOND);
        setContent(record.getContent());
    }

  //通知消息的构造函数
    public TopicComment(NewCircleComment comment) {
        setFromId(comment.getFrom());
        setTopicId(comment.getToTopicId());
        setType(comment.getType());
        setToId(comment.getTo());
        setCreateTime(comment.getTime() * SECOND_TO_MILLISECOND);
        setContent(comment.getContent());
        setCommentId(comment.getCommentId());
        setReadState(ReadState.UNREAD);
        setShowFlagInMyComments(ShowFlagInMyComments.SHOW);

    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null fromID matches a null account.
     */
    public boolean isFromIdSelf() {
    	if(TextUtils.equals(fromID, CommonVariables.getIns()
    			.getUserAccount())) {
    			return true;
    		}
    	else {
    		return false;
    	}
    }
    

	/**
	 * Only the server key is copied; every other field of this comment is left as it was.
	 */
	public void copyCommentId(final TopicComment item) {
        commentID = item.getCommentId();
    }

    //服务器返回的赞对象的构造函数
    public TopicComment(String topicID, QueryCircleTopicAck.Like item) {
        setTopicId(topicID);
        setCommentId(item.getCommentId());
        setFromId(item.getFrom());
        setCreateTime(item.getTime() * SECOND_TO_MILLISECOND);
        setType(CommentType.FAVOR);
        setReadState(ReadState.READ);
        setShowFlagInMyComments(ShowFlagInMyComments.NOTSHOW);
    }
    
  //服务器返回的Comment的json对象构造函数
    public TopicComment(String topicID, QueryCircleTopicAck.Comment comment) {
        setTopicId(topicID);
        setCommentId(comment.getCommentId());
        setFromId(comment.getFrom());
        setToId(comment.getTo());
        setContent(comment.getContent());
        setCreateTime(comment.getTime() * SECOND_TO_MILLISECOND);
        setType(CommentType.REPLY);
        setReadState(ReadState.READ);
        setShowFlagInMyComments(ShowFlagInMyComments.NOTSHOW);
    }
    
  //服务器返回帖子列表的赞对象的构造函数
    public TopicComment(String topicID, QueryCircleTopicListAck.Topic.Like item) {
        setTopicId(topicID);
        setCommentId(item.getCommentId());
        setFromId(item.getFrom());
        setCreateTime(item.getTime() * SECOND_TO_MILLISECOND);
        setType(CommentType.FAVOR);
        setReadState(ReadState.READ);
        setShowFlagInMyComments(ShowFlagInMyComments.NOTSHOW);
    }

  //服务器返回帖子列表的评论对象的构造函数
    public TopicComment(String topicID, QueryCircleTopicListAck.Topic.Comment comment) {
        setTopicId(topicID);
        setCommentId(comment.getCommentId());
        setFromId(comment.getFrom());
        setCreateTime(comment.getTime() * SECOND_TO_MILLISECOND);
        setReadState(ReadState.READ);
        setToId(comment.getTo());
        setContent(comment.getContent());
        setType(CommentType.REPLY);
        setShowFlagInMyComments(ShowFlagInMyComments.NOTSHOW);
    }
    

    //默认构造函数
    public TopicComment() {
        
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String getCommentId() {
        return commentID;
    }
    
    public void setCommentId(String commentID) {
        this.commentID = commentID;
    }

    public String getFromId() {
        return fromID;
    }

    /**
     * The argument's equals is called, so fromId must be non-null; a null stored fromID simply
     * yields false.
     */
    public boolean isFromIdEqual(String fromId) {
      return fromId.equals(this.fromID);
    }
    public void setFromId(String fromID) {
        this.fromID = fromID;
    }
    
    public String getToId() {
        return toID;
    }
    
    public void setToId(String toID) {
        this.toID = toID;
    }
    
    public String getTopicId() {
        return topicID;
    }
    
    public void setTopicId(String topicID) {
        this.topicID = topicID;
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Matches only on author. Neither type nor topic is checked, so any entry from the same fromId
     * counts: with favor.fromId "a" and a list holding a reply from "a", the result is true.
     * favor.getFromId() must be non-null.
     */
    public static boolean containsFavor(List<TopicComment> commentList, TopicComment favor) {
        String selfAcccount = favor.getFromId();
        for (TopicComment comment : commentList) {
            if (selfAcccount.equals(comment.getFromId())) {                
                return true;
            } 
        }
        return false;
    }

    /**
     * Returns the first entry whose author equals fromId, or null when none does; fromId must be
     * non-null.
     */
    public static TopicComment findFavor(List<TopicComment> commentList, String fromId) {
        for (TopicComment comment : commentList) {
            if (fromId.equals(comment.getFromId())) {
                return comment;
            } 
        }
        return null;
    }

    public CommentType getType() {
        return type;
    }
   
    public boolean isTypeFavor() {
        return CommentType.FAVOR == type;
    }

    public void setType(CommentType type) {
        this.type = type;
    }

    // 1 为赞，其余为回复
    public void setType(int type) {
        switch (type) {
            case 0:
                setType(CommentType.REPLY);
                break;
            case 1:
                setType(CommentType.FAVOR);
                break;
            // Unknown codes fall back to REPLY, so this setter always replaces the type, e.g. 5 or
            // -1 gives REPLY.
            default:
                setType(CommentType.REPLY);
                break;
        }
    }
    
    public Topic.SendState getSendState() {
        return sendState;
    }

    public void setSendState(Topic.SendState sendState) {
        this.sendState = sendState;
    }
    
  // -1 为 FAIL，2 为 SENDING，其余默认 SUCCESS
    public void saveSendState(int type) {
        switch (type) {
            case -1:
                setSendState(Topic.SendState.FAIL);
                break;
            case 2:
                setSendState(Topic.SendState.SENDING);
                break;
            default:
                setSendState(Topic.SendState.SUCCESS);
                break;
        }
    }

    public ReadState getReadState() {
        return readState;
    }


    public void setReadState(ReadState readState) {
        this.readState = readState;
    }

    public void setReadStateToUnRead() {
        this.readState = ReadState.UNREAD;
    }

    // 1 为 UNREAD，其余默认 READ
    public void saveReadState(int criteria) {
        switch (criteria) {
            case 1:
                setReadState(ReadState.UNREAD);
                // Any code other than 1, including 0 and negatives, is stored as READ.
                break;
            default:
                setReadState(ReadState.READ);
                break;
        }
    }

    public ShowFlagInMyComments getShowFlagInMyComments() {
        return showFlagInMyComments;
    }
    
    public void setShowFlagInMyComments(ShowFlagInMyComments showFlagInMyComments) {
        this.showFlagInMyComments = showFlagInMyComments;
    }

  /**
   * @param type
   * 获取数据库取出的是否删除状态
   */
    public void saveShowFlagInMyComments(int type) {
        switch (type) {
            case 0:
                setShowFlagInMyComments(ShowFlagInMyComments.NOTSHOW);
                break;
            case 1:
                setShowFlagInMyComments(ShowFlagInMyComments.SHOW);
                break;
            case 2:
                setShowFlagInMyComments(ShowFlagInMyComments.DELETED);
                break;
            // Unlike the other save methods, an unknown code leaves the current flag untouched, so
            // 7 keeps whatever was set before.
            default:
                break;
        }
    }


    @Override
    public boolean equals(Object comment) {
        if (comment == null || !(comment instanceof TopicComment)) {
            return false;
        }
        
        TopicComment other = (TopicComment)comment;
        if (topicID == null || other.getTopicId() == null) {
            return false;
        }
        
        if (!topicID.equals(other.getTopicId())) {
            return false;
        }
        
        if (commentID == null) {
            return id > 0 && id == other.getId();
        }
        return commentID.equals(other.getCommentId());
    }
    
    /**
     * Comments with a commentID hash by it alone; otherwise the local id is used.
     */
    @Override
    public int hashCode() {
        return commentID != null ? commentID.hashCode() : id;
    }
    /**
     * 方法用于过滤掉重复的赞记录
     * @return 返回处理后的List
     */
    public static List<TopicComment> filter(List<TopicComment> favors) {
    	List<TopicComment> commentList = new ArrayList<TopicComment>();
    	List<String> accountList = new ArrayList<String>();
    	for(TopicComment favor : favors) {
    		String acc = favor.getFromId();
    		if (acc != null && !accountList.contains(acc)) {
				commentList.add(favor);
				accountList.add(acc);
			}
    	}
    	return commentList;
    }

    /**
     * 构造的时候取预填充好的跨平台的request设置到消息中去发送
     * @return
     */
    public PubCircleComment newPubCircleComment() {
        PubCircleComment message = new PubCircleComment();
        message.setFrom(this.fromID);
        message.setType(this.type.value());
        message.setTo(this.toID);
        message.setContent(this.content);
        message.setToTopicId(this.topicID);
        message.setCommentGUID(this.commentID);

        return message;
    }
}
