/*
 * Models the reply to a circle topic list query as a message object holding one collection of
 * Topic records, each carrying nested Like and Comment records. Every level converts itself to and
 * from XML and JSON and writes a readable dump. The outer message first lets its base class handle
 * its own fields, then adds the topic list. In XML the reply root is "root", each topic is a
 * "record" element, and a topic's likes and comments sit under "like" and "comment" items. All
 * fields are plain mutable state, filled by setters before encoding or by a decodeOne call.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mip.common.RootErrorMsg;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

import java.util.Collection;

/**
 * The only state of its own is list_; everything else is inherited and is coded by the super calls
 * at the start of each codec method.
 */
public class QueryCircleTopicListAck extends RootErrorMsg {
	private static final long serialVersionUID = 9110908842877621486L;

	/**
	 * Returned by getCmdCode; being public and static, other code can match this reply class to
	 * its command without an instance.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_QueryCircleTopicList;
	
	/**
	 * Key for the topic list in XML, JSON and dump output alike, so changing it changes the name
	 * in all three.
	 */
	private static final String NAME_LIST = "list";
	/**
	 * Passed as the last naming argument to the XML field calls; it is null here, as is every
	 * VARNAME constant in this file.
	 */
	private static final String VARNAME_LIST = null;
	
	/**
	 * Numeric tag handed to the XML stream alongside the name for the topic list.
	 */
	private static final int ID_LIST = 3;
	
	/**
	 * Stays null until set or decoded; the codec calls pass it through as is, and no empty
	 * collection is created here.
	 */
	private Collection<Topic> list_;
	
	public Collection<Topic> getList() {
		return list_;
	}

	public void setList(Collection<Topic> list) {
		list_ = list;
	}

	// Xml
	private static final String ELEMENTNAME_LIST = "record";
	
	/**
	 * One topic record. Its strings and collections start null and its int fields start at zero
	 * until set or decoded.
	 */
	public static class Topic extends BaseObj {
		private static final long serialVersionUID = 4910080427199075540L;
		
		private static final String NAME_TOPICID = "topicId";
		private static final String NAME_TOPICOWNER = "topicOwner";
		private static final String NAME_CONTENT = "content";
		private static final String NAME_UMLIST = "umList";
		private static final String NAME_TIME = "time";
		private static final String NAME_LIKELISTTOTALCOUNT = "likeListTotalCount";
		private static final String NAME_COMMENTLISTTOTALCOUNT = "commentListTotalCount";
		private static final String NAME_LIKELIST = "likeList";
		private static final String NAME_COMMENTLIST = "commentList";
		private static final String NAME_UPDATETIME = "updateTime";
		private static final String NAME_SOURCETITLE = "sourceTitle";
		private static final String NAME_SOURCEURL = "sourceUrl";
		private static final String NAME_CONTENTTYPE = "contentType";
		private static final String NAME_NEWCONTENT = "newcontent";
		private static final String NAME_TOPICGUID = "topicGUID";
		
		private static final String VARNAME_TOPICID = null;
		private static final String VARNAME_TOPICOWNER = null;
		private static final String VARNAME_CONTENT = null;
		private static final String VARNAME_UMLIST = null;
		private static final String VARNAME_TIME = null;
		private static final String VARNAME_LIKELISTTOTALCOUNT = null;
		private static final String VARNAME_COMMENTLISTTOTALCOUNT = null;
		private static final String VARNAME_LIKELIST = null;
		private static final String VARNAME_COMMENTLIST = null;
		private static final String VARNAME_UPDATETIME = null;
		private static final String VARNAME_SOURCETITLE = null;
		private static final String VARNAME_SOURCEURL = null;
		private static final String VARNAME_CONTENTTYPE = null;
		private static final String VARNAME_NEWCONTENT = null;
		private static final String VARNAME_TOPICGUID = null;
		
		/**
		 * Tags run 1 to 15 in the order the fields are written; Like and Comment each start their
		 * own numbering at 1, so a tag only has meaning within its class.
		 */
		private static final int ID_TOPICID = 1;
		private static final int ID_TOPICOWNER = 2;
		private static final int ID_CONTENT = 3;
		private static final int ID_UMLIST = 4;
		private static final int ID_TIME = 5;
		private static final int ID_LIKELISTTOTALCOUNT = 6;
		private static final int ID_COMMENTLISTTOTALCOUNT = 7;
		private static final int ID_LIKELIST = 8;
		private static final int ID_COMMENTLIST = 9;
		private static final int ID_UPDATETIME = 10;
		private static final int ID_SOURCETITLE = 11;
		private static final int ID_SOURCEURL = 12;
		private static final int ID_CONTENTTYPE = 13;
		private static final int ID_NEWCONTENT = 14;
		private static final int ID_TOPICGUID = 15;
		
		/**
		 * Returned by Comment.getRootName; the Topic codec calls for commentList_ spell the same
		 * "comment" literal, so a change here must be matched there.
		 */
		private static final String ELEMENTNAME_COMMENTLIST = "comment";
		
		private String topicId_;
		private String topicOwner_;
		private String content_;
		/**
		 * Each member is written as its own "um" item in XML.
		 */
		private Collection<String> umList_;
		/**
		 * Held and coded as a plain int; no conversion or range check is done here, and the same
		 * holds for updateTime_.
		 */
		private int time_;
		/**
		 * Stored apart from likeList_; nothing here keeps it equal to that list's size, so it can
		 * differ from the number of Like entries.
		 */
		private int likeListTotalCount_;
		/**
		 * Likewise independent of commentList_, which may hold fewer or more entries than this
		 * count.
		 */
		private int commentListTotalCount_;
		private Collection<Like> likeList_;
		private Collection<Comment> commentList_;
		private int updateTime_;
		private String sourceTitle_;
		private String sourceUrl_;
		/**
		 * Plain int with no check on its value in any codec method.
		 */
		private int contentType_;
		private String newcontent_;
		private String topicGUID_;
		
		/**
		 * @备注：朋友圈ID
		 */
		public String getTopicId() {
			return topicId_;
		}

		public void setTopicId(String topicId) {
			topicId_ = topicId;
		}

		/**
		 * @备注：发朋友圈的用户名
		 */
		public String getTopicOwner() {
			return topicOwner_;
		}

		public void setTopicOwner(String topicOwner) {
			topicOwner_ = topicOwner;
		}

		/**
		 * @备注：发表的文字内容
		 */
		public String getContent() {
			return content_;
		}

		public void setContent(String content) {
			content_ = content;
		}

		/**
		 * @备注：成员账号列表
		 */
		public Collection<String> getUmList() {
			return umList_;
		}

		public void setUmList(Collection<String> umList) {
			umList_ = umList;
		}

		/**
		 * @备注：发朋友圈的时间
		 */
		public int getTime() {
			return time_;
		}

		public void setTime(int time) {
			time_ = time;
		}

		/**
		 * @备注：点赞的总数目
		 */
		public int getLikeListTotalCount() {
			return likeListTotalCount_;
		}

		public void setLikeListTotalCount(int likeListTotalCount) {
			likeListTotalCount_ = likeListTotalCount;
		}

		/**
		 * @备注：评论数
		 */
		public int getCommentListTotalCount() {
			return commentListTotalCount_;
		}

		public void setCommentListTotalCount(int commentListTotalCount) {
			commentListTotalCount_ = commentListTotalCount;
		}

		/**
		 * @备注：当前朋友圈被点赞的列表
		 */
		public Collection<Like> getLikeList() {
			return likeList_;
		}

		public void setLikeList(Collection<Like> likeList) {
			likeList_ = likeList;
		}

		/**
		 * @备注：当前朋友圈评论列表
		 */
		public Collection<Comment> getCommentList() {
			return commentList_;
		}

		public void setCommentList(Collection<Comment> commentList) {
			commentList_ = commentList;
		}

		/**
		 * @备注：当前朋友圈更新时间
		 */
		public int getUpdateTime() {
			return updateTime_;
		}

		public void setUpdateTime(int updateTime) {
			updateTime_ = updateTime;
		}

		/**
		 * @备注：当有分享内容时，此字段为分享内容的标题。
		 */
		public String getSourceTitle() {
			return sourceTitle_;
		}

		public void setSourceTitle(String sourceTitle) {
			sourceTitle_ = sourceTitle;
		}

		/**
		 * @备注：当有分享内容时，此字段为分享内容的网址（url）。
		 */
		public String getSourceUrl() {
			return sourceUrl_;
		}

		public void setSourceUrl(String sourceUrl) {
			sourceUrl_ = sourceUrl;
		}

		/**
		 * @备注：分享类型
		 */
		public int getContentType() {
			return contentType_;
		}

		public void setContentType(int contentType) {
			contentType_ = contentType;
		}

		public String getNewcontent() {
			return newcontent_;
		}

		public void setNewcontent(String newcontent) {
			newcontent_ = newcontent;
		}

		/**
		 * @备注：朋友圈的GUID字符串，用作判定朋友圈的唯一标识
		*/
		public String getTopicGUID() {
			return topicGUID_;
		}

		public void setTopicGUID(String topicGuid) {
			topicGUID_ = topicGuid;
		}

		/**
		 * Writes every field in tag order. To add a field, add a matching line here, in the XML
		 * decoder, in both JSON methods and in dumpOne, or the field is dropped on one of those
		 * paths.
		 */
		@Override
		public void encodeOne(XmlOutputStream xos) {
			xos.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
			xos.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
			// Only content_ and newcontent_ get the extra true argument, here, in the JSON encoder
			// and in the dump; the decoders take no such flag.
			xos.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT, true);
			// The item name "um" and String.class tell the stream how to name and type each list
			// member.
			xos.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, "um", String.class);
			xos.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
			xos.field(ID_LIKELISTTOTALCOUNT, NAME_LIKELISTTOTALCOUNT, likeListTotalCount_, VARNAME_LIKELISTTOTALCOUNT);
			xos.field(ID_COMMENTLISTTOTALCOUNT, NAME_COMMENTLISTTOTALCOUNT, commentListTotalCount_, VARNAME_COMMENTLISTTOTALCOUNT);
			// The "like" item name equals the literal that Like.getRootName returns.
			xos.field(ID_LIKELIST, NAME_LIKELIST, likeList_, VARNAME_LIKELIST, "like", Like.class);
			xos.field(ID_COMMENTLIST, NAME_COMMENTLIST, commentList_, VARNAME_COMMENTLIST, "comment", Comment.class);
			xos.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
			xos.field(ID_SOURCETITLE, NAME_SOURCETITLE, sourceTitle_, VARNAME_SOURCETITLE);
			xos.field(ID_SOURCEURL, NAME_SOURCEURL, sourceUrl_, VARNAME_SOURCEURL);
			xos.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
			xos.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT, true);
			xos.field(ID_TOPICGUID, NAME_TOPICGUID, topicGUID_, VARNAME_TOPICGUID);
		}

		/**
		 * Each call is given the field's current value and its result is assigned back, so
		 * decoding into a reused object sets every field to whatever the stream returns.
		 */
		@Override
		public void decodeOne(XmlInputStream xis) throws XmlCodecException {
			topicId_ = xis.field(ID_TOPICID, NAME_TOPICID, topicId_, VARNAME_TOPICID);
			topicOwner_ = xis.field(ID_TOPICOWNER, NAME_TOPICOWNER, topicOwner_, VARNAME_TOPICOWNER);
			content_ = xis.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
			umList_ = xis.field(ID_UMLIST, NAME_UMLIST, umList_, VARNAME_UMLIST, "um", String.class);
			time_ = xis.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
			likeListTotalCount_ = xis.field(ID_LIKELISTTOTALCOUNT, NAME_LIKELISTTOTALCOUNT, likeListTotalCount_, VARNAME_LIKELISTTOTALCOUNT);
			commentListTotalCount_ = xis.field(ID_COMMENTLISTTOTALCOUNT, NAME_COMMENTLISTTOTALCOUNT, commentListTotalCount_, VARNAME_COMMENTLISTTOTALCOUNT);
			// Item name and class mirror the encoder so likes come back as Like objects.
			likeList_ = xis.field(ID_LIKELIST, NAME_LIKELIST, likeList_, VARNAME_LIKELIST, "like", Like.class);
			commentList_ = xis.field(ID_COMMENTLIST, NAME_COMMENTLIST, commentList_, VARNAME_COMMENTLIST, "comment", Comment.class);
			updateTime_ = xis.field(ID_UPDATETIME, NAME_UPDATETIME, updateTime_, VARNAME_UPDATETIME);
			sourceTitle_ = xis.field(ID_SOURCETITLE, NAME_SOURCETITLE, sourceTitle_, VARNAME_SOURCETITLE);
			sourceUrl_ = xis.field(ID_SOURCEURL, NAME_SOURCEURL, sourceUrl_, VARNAME_SOURCEURL);
			contentType_ = xis.field(ID_CONTENTTYPE, NAME_CONTENTTYPE, contentType_, VARNAME_CONTENTTYPE);
			newcontent_ = xis.field(ID_NEWCONTENT, NAME_NEWCONTENT, newcontent_, VARNAME_NEWCONTENT);
			topicGUID_ = xis.field(ID_TOPICGUID, NAME_TOPICGUID, topicGUID_, VARNAME_TOPICGUID);
		}

		/**
		 * JSON keys are the NAME constants alone; the numeric tags and VARNAME values play no part
		 * in this format.
		 */
		@Override
		public void encodeOne(JsonOutStream jos) {
			jos.write(NAME_TOPICID, topicId_);
			jos.write(NAME_TOPICOWNER, topicOwner_);
			jos.write(NAME_CONTENT, content_, true);
			jos.write(NAME_UMLIST, umList_, String.class);
			jos.write(NAME_TIME, time_);
			jos.write(NAME_LIKELISTTOTALCOUNT, likeListTotalCount_);
			jos.write(NAME_COMMENTLISTTOTALCOUNT, commentListTotalCount_);
			jos.write(NAME_LIKELIST, likeList_, Like.class);
			jos.write(NAME_COMMENTLIST, commentList_, Comment.class);
			jos.write(NAME_UPDATETIME, updateTime_);
			jos.write(NAME_SOURCETITLE, sourceTitle_);
			jos.write(NAME_SOURCEURL, sourceUrl_);
			jos.write(NAME_CONTENTTYPE, contentType_);
			jos.write(NAME_NEWCONTENT, newcontent_, true);
			jos.write(NAME_TOPICGUID, topicGUID_);
		}

		/**
		 * Reads by key, passing the current value as the XML decoder does; Like.class and
		 * Comment.class tell the reader what to build for each list item.
		 */
		@Override
		public void decodeOne(JsonInStream jis) throws JsonCodecException {
			topicId_ = jis.read(NAME_TOPICID, topicId_);
			topicOwner_ = jis.read(NAME_TOPICOWNER, topicOwner_);
			content_ = jis.read(NAME_CONTENT, content_);
			umList_ = jis.read(NAME_UMLIST, umList_, String.class);
			time_ = jis.read(NAME_TIME, time_);
			likeListTotalCount_ = jis.read(NAME_LIKELISTTOTALCOUNT, likeListTotalCount_);
			commentListTotalCount_ = jis.read(NAME_COMMENTLISTTOTALCOUNT, commentListTotalCount_);
			likeList_ = jis.read(NAME_LIKELIST, likeList_, Like.class);
			commentList_ = jis.read(NAME_COMMENTLIST, commentList_, Comment.class);
			updateTime_ = jis.read(NAME_UPDATETIME, updateTime_);
			sourceTitle_ = jis.read(NAME_SOURCETITLE, sourceTitle_);
			sourceUrl_ = jis.read(NAME_SOURCEURL, sourceUrl_);
			contentType_ = jis.read(NAME_CONTENTTYPE, contentType_);
			newcontent_ = jis.read(NAME_NEWCONTENT, newcontent_);
			topicGUID_ = jis.read(NAME_TOPICGUID, topicGUID_);
		}

		/**
		 * Dump output uses the same keys as JSON, with collections passed without an element
		 * class.
		 */
		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(NAME_TOPICID, topicId_);
			dumper.write(NAME_TOPICOWNER, topicOwner_);
			dumper.write(NAME_CONTENT, content_, true);
			dumper.write(NAME_UMLIST, umList_);
			dumper.write(NAME_TIME, time_);
			dumper.write(NAME_LIKELISTTOTALCOUNT, likeListTotalCount_);
			dumper.write(NAME_COMMENTLISTTOTALCOUNT, commentListTotalCount_);
			dumper.write(NAME_LIKELIST, likeList_);
			dumper.write(NAME_COMMENTLIST, commentList_);
			dumper.write(NAME_UPDATETIME, updateTime_);
			dumper.write(NAME_SOURCETITLE, sourceTitle_);
			dumper.write(NAME_SOURCEURL, sourceUrl_);
			dumper.write(NAME_CONTENTTYPE, contentType_);
			dumper.write(NAME_NEWCONTENT, newcontent_, true);
			dumper.write(NAME_TOPICGUID, topicGUID_);
		}

		// Xml
		@Override
		public String getRootName() {
			// A topic's root element is "record", the same tag the outer message passes as the
			// item name for each list entry.
			return ELEMENTNAME_LIST;
		}
		
		/**
		 * One like on a topic. It shares the commentId, from, time and commentGUID fields with
		 * Comment but has no to_ or content_.
		 */
		public static class Like extends BaseObj {
			private static final long serialVersionUID = 598265473440460526L;
			
			private static final String NAME_COMMENTID = "commentId";
			private static final String NAME_FROM = "from";
			private static final String NAME_TIME = "time";
			private static final String NAME_COMMENTGUID = "commentGUID";
			
			private static final String VARNAME_COMMENTID = null;
			private static final String VARNAME_FROM = null;
			private static final String VARNAME_TIME = null;
			private static final String VARNAME_COMMENTGUID = null;
			
			/**
			 * Tags 1 to 4 follow the order the fields are written in both encoders.
			 */
			private static final int ID_COMMENTID = 1;
			private static final int ID_FROM = 2;
			private static final int ID_TIME = 3;
			private static final int ID_COMMENTGUID = 4;
			private String commentId_;
			private String from_;
			private int time_;
			private String commentGUID_;
			
			/**
			 * @备注：点赞ID
			 */
			public String getCommentId() {
				return commentId_;
			}

			public void setCommentId(String commentId) {
				commentId_ = commentId;
			}

			/**
			 * @备注：点赞人帐号
			 */
			public String getFrom() {
				return from_;
			}

			public void setFrom(String from) {
				from_ = from;
			}

			/**
			 * @备注：点赞时间
			 */
			public int getTime() {
				return time_;
			}

			public void setTime(int time) {
				time_ = time;
			}

			/**
			 * @备注：点赞的GUID字符串，用作判定点赞的唯一标识
			 */
			public String getCommentGUID() {
				return commentGUID_;
			}

			public void setCommentGUID(String commentGUID) {
				commentGUID_ = commentGUID;
			}

			/**
			 * All four fields are written and read in the same order in every codec method here.
			 */
			@Override
			public void encodeOne(XmlOutputStream xos) {
				xos.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
				xos.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
				xos.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
				xos.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
			}

			@Override
			public void decodeOne(XmlInputStream xis) throws XmlCodecException {
				commentId_ = xis.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
				from_ = xis.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
				time_ = xis.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
				commentGUID_ = xis.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
			}

			@Override
			public void encodeOne(JsonOutStream jos) {
				jos.write(NAME_COMMENTID, commentId_);
				jos.write(NAME_FROM, from_);
				jos.write(NAME_TIME, time_);
				jos.write(NAME_COMMENTGUID, commentGUID_);
			}

			@Override
			public void decodeOne(JsonInStream jis) throws JsonCodecException {
				commentId_ = jis.read(NAME_COMMENTID, commentId_);
				from_ = jis.read(NAME_FROM, from_);
				time_ = jis.read(NAME_TIME, time_);
				commentGUID_ = jis.read(NAME_COMMENTGUID, commentGUID_);
			}

			@Override
			public void dumpOne(Dumper dumper) {
				dumper.write(NAME_COMMENTID, commentId_);
				dumper.write(NAME_FROM, from_);
				dumper.write(NAME_TIME, time_);
				dumper.write(NAME_COMMENTGUID, commentGUID_);
			}

			// Xml
			@Override
			public String getRootName() {
				// Literal kept equal to the item name that the Topic codec passes for likeList_.
				return "like";
			}
		}
		
		/**
		 * One comment on a topic, shaped like Like plus to_ and content_, with content_ carrying
		 * the extra true flag on output.
		 */
		public static class Comment extends BaseObj {
			private static final long serialVersionUID = 525638366249802478L;
			
			private static final String NAME_COMMENTID = "commentId";
			private static final String NAME_FROM = "from";
			private static final String NAME_TO = "to";
			private static final String NAME_CONTENT = "content";
			private static final String NAME_TIME = "time";
			private static final String NAME_COMMENTGUID = "commentGUID";
			
			private static final String VARNAME_COMMENTID = null;
			private static final String VARNAME_FROM = null;
			private static final String VARNAME_TO = null;
			private static final String VARNAME_CONTENT = null;
			private static final String VARNAME_TIME = null;
			private static final String VARNAME_COMMENTGUID = null;
			
			/**
			 * Tags 1 to 6; to and content sit between from and time, so their tags are 3 and 4
			 * here while time is 5, unlike Like where time is 3.
			 */
			private static final int ID_COMMENTID = 1;
			private static final int ID_FROM = 2;
			private static final int ID_TO = 3;
			private static final int ID_CONTENT = 4;
			private static final int ID_TIME = 5;
			private static final int ID_COMMENTGUID = 6;
			private String commentId_;
			private String from_;
			private String to_;
			private String content_;
			private int time_;
			private String commentGUID_;
			
			/**
			 * @备注：评论ID
			 */
			public String getCommentId() {
				return commentId_;
			}

			public void setCommentId(String commentId) {
				commentId_ = commentId;
			}

			/**
			 * @备注：评论人帐号
			 */
			public String getFrom() {
				return from_;
			}

			public void setFrom(String from) {
				from_ = from;
			}

			/**
			 * @备注：被回复人帐号
			 */
			public String getTo() {
				return to_;
			}

			public void setTo(String to) {
				to_ = to;
			}

			/**
			 * @备注：评论内容
			 */
			public String getContent() {
				return content_;
			}

			public void setContent(String content) {
				content_ = content;
			}

			/**
			 * @备注：评论时间
			 */
			public int getTime() {
				return time_;
			}

			public void setTime(int time) {
				time_ = time;
			}

			/**
			 * @备注：评论的GUID字符串，用作判定评论的唯一标识
			 */
			public String getCommentGUID() {
				return commentGUID_;
			}

			public void setCommentGUID(String commentGUID) {
				commentGUID_ = commentGUID;
			}

			@Override
			public void encodeOne(XmlOutputStream xos) {
				xos.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
				xos.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
				xos.field(ID_TO, NAME_TO, to_, VARNAME_TO);
				// As in Topic, the free-text content is the field given the extra true argument.
				xos.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT, true);
				xos.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
				xos.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
			}

			@Override
			public void decodeOne(XmlInputStream xis) throws XmlCodecException {
				commentId_ = xis.field(ID_COMMENTID, NAME_COMMENTID, commentId_, VARNAME_COMMENTID);
				from_ = xis.field(ID_FROM, NAME_FROM, from_, VARNAME_FROM);
				to_ = xis.field(ID_TO, NAME_TO, to_, VARNAME_TO);
				content_ = xis.field(ID_CONTENT, NAME_CONTENT, content_, VARNAME_CONTENT);
				time_ = xis.field(ID_TIME, NAME_TIME, time_, VARNAME_TIME);
				commentGUID_ = xis.field(ID_COMMENTGUID, NAME_COMMENTGUID, commentGUID_, VARNAME_COMMENTGUID);
			}

			@Override
			public void encodeOne(JsonOutStream jos) {
				jos.write(NAME_COMMENTID, commentId_);
				jos.write(NAME_FROM, from_);
				jos.write(NAME_TO, to_);
				jos.write(NAME_CONTENT, content_, true);
				jos.write(NAME_TIME, time_);
				jos.write(NAME_COMMENTGUID, commentGUID_);
			}

			@Override
			public void decodeOne(JsonInStream jis) throws JsonCodecException {
				commentId_ = jis.read(NAME_COMMENTID, commentId_);
				from_ = jis.read(NAME_FROM, from_);
				to_ = jis.read(NAME_TO, to_);
				content_ = jis.read(NAME_CONTENT, content_);
				time_ = jis.read(NAME_TIME, time_);
				commentGUID_ = jis.read(NAME_COMMENTGUID, commentGUID_);
			}

			@Override
			public void dumpOne(Dumper dumper) {
				dumper.write(NAME_COMMENTID, commentId_);
				dumper.write(NAME_FROM, from_);
				dumper.write(NAME_TO, to_);
				dumper.write(NAME_CONTENT, content_, true);
				dumper.write(NAME_TIME, time_);
				dumper.write(NAME_COMMENTGUID, commentGUID_);
			}

			// Xml
			@Override
			public String getRootName() {
				// Resolves to "comment", the same string the Topic codec uses as the item name for
				// commentList_.
				return ELEMENTNAME_COMMENTLIST;
			}
		}
	}

	/**
	 * Base-class fields are written first and the topic list last under tag 3, each topic as a
	 * "record" element of type Topic.
	 */
	@Override
	public void encodeOne(XmlOutputStream xos) {
		super.encodeOne(xos);
		xos.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Topic.class);
	}

	/**
	 * Mirrors encodeOne: the super call decodes inherited fields before the list, keeping read
	 * order equal to write order.
	 */
	@Override
	public void decodeOne(XmlInputStream xis) throws XmlCodecException {
		super.decodeOne(xis);
		// Replaces list_ with what the stream returns, the current value passed in as with the
		// other decoders.
		list_ = xis.field(ID_LIST, NAME_LIST, list_, VARNAME_LIST, ELEMENTNAME_LIST, Topic.class);
	}

	/**
	 * Same base-then-list order as XML, with the topics under the "list" key.
	 */
	@Override
	public void encodeOne(JsonOutStream jos) {
		super.encodeOne(jos);
		jos.write(NAME_LIST, list_, Topic.class);
	}

	@Override
	public void decodeOne(JsonInStream jis) throws JsonCodecException {
		super.decodeOne(jis);
		list_ = jis.read(NAME_LIST, list_, Topic.class);
	}

	/**
	 * Dumps inherited fields first, then the list; a null list_ is handed to the dumper unchanged.
	 */
	@Override
	public void dumpOne(Dumper dumper) {
		super.dumpOne(dumper);
		dumper.write(NAME_LIST, list_);
	}

	// Xml
	@Override
	public String getRootName() {
		// Outermost XML element of the reply; the "record" topics nest inside it.
		return "root";
	}
	
	@Override
	public CmdCode getCmdCode() {
		// The same value for every instance, taken from CMD_CODE.
		return CMD_CODE;
	}
}
