/*
 * Presence request that accepts a friend: a root "presence" element carries type and from
 * attributes and wraps a "query" element, which holds one "item" naming the contact. Each of the
 * three classes encodes and decodes its own fields in a fixed order over XML and JSON and writes
 * them to a Dumper. The outer class passes work to Query, and Query to Item, through calls that
 * take the nested class. Defaults pre-fill type "set", the roster namespace and agree "yes", so a
 * caller normally sets from, the jid and, optionally, nickname and group.
 */
package com.huawei.ecs.mip.msg;

import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.common.BaseObj;
import com.huawei.ecs.mip.common.CmdCode;
import com.huawei.ecs.mtk.json.JsonCodecException;
import com.huawei.ecs.mtk.json.JsonInStream;
import com.huawei.ecs.mtk.json.JsonOutStream;
import com.huawei.ecs.mtk.util.Dumper;
import com.huawei.ecs.mtk.xml.XmlCodecException;
import com.huawei.ecs.mtk.xml.XmlInputStream;
import com.huawei.ecs.mtk.xml.XmlOutputStream;

/**
 * Presence message that accepts a friend request.
 */
public class AcceptFriend extends ArgMsg {
	private static final long serialVersionUID = 2884006909584325005L;

	/**
	 * AcceptFriendAck returns this same command code.
	 */
	public static final CmdCode CMD_CODE = CmdCode.CC_AcceptFriend;
	
	/**
	 * Wrapper carrying the namespace attribute and exactly one item, encoded under the tag
	 * "query".
	 */
	public static class Query extends BaseObj {
		private static final long serialVersionUID = 5581213386763528440L;

		/**
		 * item
		 */
		public static class Item extends BaseObj {
			private static final long serialVersionUID = 2338621903531973789L;
			
			/**
			 * Each field has a wire name, a null variable name and an id unique within Item;
			 * encode and decode pass the same triple, which keeps the two in step.
			 */
			private static final String NAME_JID = "jid";
			private static final String VARNAME_JID = null;
			private static final int ID_JID = 1;
			
			private static final String NAME_NICKNAME = "nickname";
			private static final String VARNAME_NICKNAME = null;
			private static final int ID_NICKNAME = 2;
			
			private static final String NAME_AGREE = "agree";
			private static final String VARNAME_AGREE = null;
			private static final int ID_AGREE = 3;
			
			private static final String NAME_GROUP = "group";
			private static final String VARNAME_GROUP = null;
			private static final int ID_GROUP = 4;
			
			private String jid_;

			private String nickname_;

			/**
			 * Defaults to "yes", so an item built without calling setAgree is sent with agree set
			 * to yes.
			 */
			private String agree_ = "yes";

			private String group_;

			/**
			 * Constructor of Item
			 */
			public Item(){

			}

			/**
			 * jid
			 * @return jid
			 */
			public String getJid() {
				return jid_;
			}

			/**
			 * jid
			 * @param jid the jid to set
			 */

			public void setJid(String jid) {
				jid_ = jid;
			}

			/**
			 * nickname
			 * @return nickname
			 */
			public String getNickname() {
				return nickname_;
			}

			/**
			 * nickname
			 * @param nickname the nickname to set
			 */

			public void setNickname(String nickname) {
				nickname_ = nickname;
			}

			/**
			 * agree
			 * @return agree
			 */
			public String getAgree() {
				return agree_;
			}

			/**
			 * agree
			 * @param agree the agree to set
			 */

			public void setAgree(String agree) {
				agree_ = agree;
			}

			/**
			 * group
			 * @return group
			 */
			public String getGroup() {
				return group_;
			}

			/**
			 * group
			 * @param group the group to set
			 */

			public void setGroup(String group) {
				group_ = group;
			}

			@Override
			public void encodeOne(XmlOutputStream stream) {
				// jid, nickname and agree are written as attributes of item, and group as a nested
				// field; nickname alone passes the extra true flag.
				stream.attr(Item.ID_JID, Item.NAME_JID,jid_, Item.VARNAME_JID);
				stream.attr(Item.ID_NICKNAME, Item.NAME_NICKNAME,nickname_, Item.VARNAME_NICKNAME,true);
				stream.attr(Item.ID_AGREE, Item.NAME_AGREE,agree_, Item.VARNAME_AGREE);
				stream.field(Item.ID_GROUP, Item.NAME_GROUP,group_, Item.VARNAME_GROUP);

			}

			@Override
			public void decodeOne(XmlInputStream stream) throws XmlCodecException {
				// Fields are read back in encode order with the same ids and names, and each call
				// receives the field's current value.
				jid_ = stream.attr(Item.ID_JID, Item.NAME_JID,jid_, Item.VARNAME_JID);
				nickname_ = stream.attr(Item.ID_NICKNAME, Item.NAME_NICKNAME,nickname_, Item.VARNAME_NICKNAME);
				agree_ = stream.attr(Item.ID_AGREE, Item.NAME_AGREE,agree_, Item.VARNAME_AGREE);
				group_ = stream.field(Item.ID_GROUP, Item.NAME_GROUP,group_, Item.VARNAME_GROUP);

			}

			@Override
			public void encodeOne(JsonOutStream stream) {
				// JSON uses names only, not ids; nickname again carries the true flag.
				stream.write(Item.NAME_JID,jid_);
				stream.write(Item.NAME_NICKNAME,nickname_,true);
				stream.write(Item.NAME_AGREE,agree_);
				stream.write(Item.NAME_GROUP,group_);

			}

			@Override
			public void decodeOne(JsonInStream stream) throws JsonCodecException {
				jid_ = stream.read(Item.NAME_JID,jid_);
				nickname_ = stream.read(Item.NAME_NICKNAME,nickname_);
				agree_ = stream.read(Item.NAME_AGREE,agree_);
				group_ = stream.read(Item.NAME_GROUP,group_);

			}

			@Override
			public void dumpOne(Dumper dumper) {
				// The dump lists the same four fields in the same order and flags as the JSON
				// output.
				dumper.write(Item.NAME_JID,jid_);
				dumper.write(Item.NAME_NICKNAME,nickname_,true);
				dumper.write(Item.NAME_AGREE,agree_);
				dumper.write(Item.NAME_GROUP,group_);

			}

			@Override
			public String getRootName() {
				return "item";
			}

		}


		/**
		 * Ids restart at 1 in every class because each class encodes its own element.
		 */
		private static final String NAME_XMLNS = "xmlns";
		private static final String VARNAME_XMLNS = null;
		private static final int ID_XMLNS = 1;
		
		private static final String NAME_ITEM = "item";
		private static final String VARNAME_ITEM = null;
		private static final int ID_ITEM = 2;
		
		/**
		 * Roster namespace sent unless the caller changes it with setXmlns.
		 */
		private String xmlns_ = "jabber:iq:roster";

		/**
		 * A single item rather than a list; it stays null until set or decoded.
		 */
		private Item item_;

		/**
		 * Constructor of Query
		 */
		public Query(){

		}

		/**
		 * xmlns
		 * @return xmlns
		 */
		public String getXmlns() {
			return xmlns_;
		}

		/**
		 * xmlns
		 * @param xmlns the xmlns to set
		 */

		public void setXmlns(String xmlns) {
			xmlns_ = xmlns;
		}

		/**
		 * item
		 * @return item
		 */
		public Item getItem() {
			return item_;
		}

		/**
		 * item
		 * @param item the item to set
		 */

		public void setItem(Item item) {
			item_ = item;
		}

		@Override
		public void encodeOne(XmlOutputStream stream) {
			stream.attr(Query.ID_XMLNS,Query.NAME_XMLNS, xmlns_, Query.VARNAME_XMLNS);
			// The Item class argument names the nested type for the stream, and decodeOne passes
			// the same class.
			stream.field(Query.ID_ITEM,Query.NAME_ITEM, item_, Query.VARNAME_ITEM, AcceptFriend.Query.Item.class);

		}

		@Override
		public void decodeOne(XmlInputStream stream) throws XmlCodecException {
			xmlns_ = stream.attr(Query.ID_XMLNS,Query.NAME_XMLNS, xmlns_, Query.VARNAME_XMLNS);
			item_ = stream.field(Query.ID_ITEM,Query.NAME_ITEM, item_, Query.VARNAME_ITEM, AcceptFriend.Query.Item.class);

		}

		@Override
		public void encodeOne(JsonOutStream stream) {
			stream.write(Query.NAME_XMLNS, xmlns_);
			stream.write(Query.NAME_ITEM,item_,AcceptFriend.Query.Item.class);

		}

		@Override
		public void decodeOne(JsonInStream stream) throws JsonCodecException {
			xmlns_ = stream.read(Query.NAME_XMLNS, xmlns_);
			item_ = stream.read(Query.NAME_ITEM,item_,AcceptFriend.Query.Item.class);

		}


		@Override
		public void dumpOne(Dumper dumper) {
			dumper.write(Query.NAME_XMLNS, xmlns_);
			// The Dumper takes the nested object without a class argument, unlike the XML and JSON
			// calls.
			dumper.write(Query.NAME_ITEM,item_);

		}

		@Override
		public String getRootName() {
			return "query";
		}

	}
	/**
	 * Ids 1 to 3 belong to the presence element itself.
	 */
	private static final String NAME_TYPE = "type";
	private static final String VARNAME_TYPE = null;
	private static final int ID_TYPE = 1;
	
	private static final String NAME_FROM = "from";
	private static final String VARNAME_FROM = null;
	private static final int ID_FROM = 2;
	
	private static final String NAME_QUERY = "query";
	private static final String VARNAME_QUERY = null;
	private static final int ID_QUERY = 3;
	
	/**
	 * Defaults to "set"; from and query start as null.
	 */
	private String type_ = "set";

	private String from_;

	private Query query_;

	/**
	 * Constructor of AcceptFriend
	 */
    public AcceptFriend(){

    }

    /**
     * type
     * @return type
     */
	public String getType() {
		return type_;
	}

    /**
     * type
     * @param type the type to set
     */

	public void setType(String type) {
		type_ = type;
	}

    /**
     * from
     * @return from
     */
	public String getFrom() {
		return from_;
	}

    /**
     * from
     * @param from the from to set
     */

	public void setFrom(String from) {
		from_ = from;
	}

    /**
     * query
     * @return query
     */
	public Query getQuery() {
		return query_;
	}

    /**
     * query
     * @param query the query to set
     */

	public void setQuery(Query query) {
		query_ = query;
	}

	@Override
	public void encodeOne(XmlOutputStream stream) {
		// type and from are attributes of presence, and query is its only child element.
		stream.attr(AcceptFriend.ID_TYPE, AcceptFriend.NAME_TYPE,type_, AcceptFriend.VARNAME_TYPE);
		stream.attr(AcceptFriend.ID_FROM, AcceptFriend.NAME_FROM,from_, AcceptFriend.VARNAME_FROM);
		stream.field(AcceptFriend.ID_QUERY, AcceptFriend.NAME_QUERY,query_, AcceptFriend.VARNAME_QUERY, AcceptFriend.Query.class);

	}

	@Override
	public void decodeOne(XmlInputStream stream) throws XmlCodecException {
		// Decoding follows the same order as encodeOne: the two attributes, then the nested query.
		type_ = stream.attr(AcceptFriend.ID_TYPE, AcceptFriend.NAME_TYPE,type_, AcceptFriend.VARNAME_TYPE);
		from_ = stream.attr(AcceptFriend.ID_FROM, AcceptFriend.NAME_FROM,from_, AcceptFriend.VARNAME_FROM);
		query_ = stream.field(AcceptFriend.ID_QUERY, AcceptFriend.NAME_QUERY,query_, AcceptFriend.VARNAME_QUERY, AcceptFriend.Query.class);

	}

	@Override
	public void encodeOne(JsonOutStream stream) {
		stream.write(AcceptFriend.NAME_TYPE,type_);
		stream.write(AcceptFriend.NAME_FROM,from_);
		// The JSON form uses the same three names, with Query.class naming the nested type.
		stream.write(AcceptFriend.NAME_QUERY,query_,AcceptFriend.Query.class);

	}

	@Override
	public void decodeOne(JsonInStream stream) throws JsonCodecException {
		type_ = stream.read(AcceptFriend.NAME_TYPE,type_);
		from_ = stream.read(AcceptFriend.NAME_FROM,from_);
		query_ = stream.read(AcceptFriend.NAME_QUERY,query_,AcceptFriend.Query.class);

	}


	@Override
	public void dumpOne(Dumper dumper) {
		dumper.write(AcceptFriend.NAME_TYPE,type_);
		dumper.write(AcceptFriend.NAME_FROM,from_);
		dumper.write(AcceptFriend.NAME_QUERY,query_);

	}

	@Override
	public CmdCode getCmdCode() {
		// Returns the shared CMD_CODE constant, so every instance reports the same code.
		return AcceptFriend.CMD_CODE;
	}

	@Override
	public String getRootName() {
		// The message is rooted at "presence", matching the request element.
		return "presence";
	}

}
