/*
 * Fetches head pictures synchronously: a ViewFriendHeadImage query is built either from
 * ViewHeadPhotoParam objects, with the sender taken from the current account in CommonVariables,
 * or from Builder objects with an explicit sender. It is sent through sendSyncRequest, and the
 * ack's Base64 pictures are turned into ViewHeadPhotoData. Both paths share the same head-id
 * filter and ack parser, so only entries whose head id parses to a value outside 0..9 reach the
 * server. Each path returns null when its input is rejected, when there is no ack or it is of
 * another type, or when the ack holds no pictures.
 */
package com.huawei.msghandler.maabusiness;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.common.CommonVariables;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.ViewHeadPhotoParam;
import com.huawei.ecs.mip.common.AckMsg;
import com.huawei.ecs.mip.common.ArgMsg;
import com.huawei.ecs.mip.msg.ViewFriendHeadImage;
import com.huawei.ecs.mip.msg.ViewFriendHeadImageAck;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Base64;
import com.huawei.msghandler.sync.SyncEcsRequester;
import com.huawei.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GetHeadImageRequest extends SyncEcsRequester {
  /**
   * Head ids from DEFAULT_HEAD_ID_LITTLE to DEFAULT_HEAD_ID_LARGE inclusive are never put in a
   * query; isSupportGetFromServer keeps only ids outside this range.
   */
  public static final int DEFAULT_HEAD_ID_LARGE = 9;
  public static final int DEFAULT_HEAD_ID_LITTLE = 0;
  /**
   * Returns null when there is no logged-in account or params is null or empty, and otherwise
   * whatever parserMessage makes of the reply. If every param is filtered out, the request still
   * goes out with an empty item list.
   */
  public List<ViewHeadPhotoData> requestPhoto(List<ViewHeadPhotoParam> params) {
    ArgMsg req = parseParams(params);
    if (req == null) {
      Logger.error("eSpaceService", "params is invalid!");
      return null;
    }
    return parserMessage(sendSyncRequest(req));
  }

  private ArgMsg parseParams(List<ViewHeadPhotoParam> params) {
    String espaceNumber = CommonVariables.getIns().getUserAccount();
    // The account is read first, so a missing login rejects the call even when params are valid.
    if (TextUtils.isEmpty(espaceNumber) || params == null || params.isEmpty()) {
      return null;
    }
    // The account is only written to the log when DEBUG logging is enabled for this tag.
    if (Log.isLoggable("eSpaceService", Log.DEBUG)) {
      Logger.debug("eSpaceService", "eSpaceNumber:" + espaceNumber);
    }
    ViewFriendHeadImage viewFriendHeadImage = new ViewFriendHeadImage();
    viewFriendHeadImage.setFrom(espaceNumber);
    ViewFriendHeadImage.Query query = new ViewFriendHeadImage.Query();
    query.setItems(getItems(params));
    viewFriendHeadImage.setQuery(query);

    return viewFriendHeadImage;
  }

  private ArrayList<ViewFriendHeadImage.Query.Item> getItems(List<ViewHeadPhotoParam> params) {
    ArrayList<ViewFriendHeadImage.Query.Item> items = new ArrayList<>();
    for (ViewHeadPhotoParam param : params) {
      // Params with an empty head id or one in 0..9 are skipped, so the item list can be shorter
      // than params.
      if (isSupportGetFromServer(param)) {
        ViewFriendHeadImage.Query.Item item = new ViewFriendHeadImage.Query.Item();
        item.setJid(param.getJid());
        item.setWidth(param.getW());
        item.setHeight(param.getH());
        item.setHeadid(param.getHeadId());
        items.add(item);
      }
    }
    return items;
  }

  /**
   * Example: "12" and "-1" give true and "5" gives false, while a null or empty id gives false
   * before parsing. For text that is not a number, the result depends on what
   * StringUtil.stringToInt returns.
   */
  public static boolean isSupportGetFromServer(ViewHeadPhotoParam param) {
    if (TextUtils.isEmpty(param.getHeadId())) {
      return false;
    }
    int headId = StringUtil.stringToInt(param.getHeadId());
    return headId < DEFAULT_HEAD_ID_LITTLE || headId > DEFAULT_HEAD_ID_LARGE;
  }

  private List<ViewHeadPhotoData> parserMessage(AckMsg ack) {
    // Returns null when there is no ack, when the ack is not a ViewFriendHeadImageAck, or when it
    // carries no pictures.
    if (ack == null || !(ack instanceof ViewFriendHeadImageAck)) {
      return null;
    }
    Collection<ViewFriendHeadImageAck.HeadPicture> headPictures =
        ((ViewFriendHeadImageAck) ack).getHeadpictures();
    if (headPictures == null || headPictures.isEmpty()) {
      return null;
    }
    List<ViewHeadPhotoData> datas = new ArrayList<>();
    for (ViewFriendHeadImageAck.HeadPicture info : headPictures) {
      ViewHeadPhotoData data = new ViewHeadPhotoData();
      // Each picture arrives as Base64 text and is decoded to raw bytes, and getFrom names the
      // account it belongs to. The output keeps the collection's iteration order.
      data.setData(Base64.decode(info.getPicture()));
      data.setEspaceNumber(info.getFrom());
      datas.add(data);
    }

    return datas;
  }

  /**
   * Same flow as the other requestPhoto, but the sender is passed in instead of read from
   * CommonVariables. A null or empty sender or builder list gives null.
   */
  public List<ViewHeadPhotoData> requestPhoto(String from, List<Builder> items) {
    ArgMsg message = decode(from, items);
    if (message == null) {
      Logger.error("eSpaceService", "params is invalid!");
      return null;
    }
    return parserMessage(sendSyncRequest(message));
  }

  private ArgMsg decode(String from, List<Builder> builders) {
    if (TextUtils.isEmpty(from) || builders == null || builders.isEmpty()) {
      Logger.error("eSpaceService", "Illegal param!");
      return null;
    }

    ViewFriendHeadImage request = new ViewFriendHeadImage();
    request.setFrom(from);
    ViewFriendHeadImage.Query query = new ViewFriendHeadImage.Query();
    query.setItems(decode(builders));
    request.setQuery(query);

    return request;
  }

  /**
   * Reads each builder's private headId directly and applies the same 0..9 exclusion as the param
   * path.
   */
  private ArrayList<ViewFriendHeadImage.Query.Item> decode(List<Builder> builders) {
    ArrayList<ViewFriendHeadImage.Query.Item> items = new ArrayList<>();
    for (Builder builder : builders) {
      if (isSupportGetFromServer(builder.headId)) {
        items.add(builder.create());
      }
    }
    return items;
  }

  public static boolean isSupportGetFromServer(String headId) {
    if (TextUtils.isEmpty(headId)) {
      return false;
    }
    int id = StringUtil.stringToInt(headId);
    return id < DEFAULT_HEAD_ID_LITTLE || id > DEFAULT_HEAD_ID_LARGE;
  }

  @Override
  public String getAction() {
    return "com.huawei.espace.service.view_headphoto";
  }

  /**
   * Collects the four query fields as strings without checking them; create is package-private and
   * is only called from decode for builders that pass the head-id filter.
   */
  public static final class Builder {
    private String jid;

    private String headId;

    private String width;

    private String height;

    public Builder setHeadId(String headId) {
      this.headId = headId;
      return this;
    }

    public Builder setHeight(String height) {
      this.height = height;
      return this;
    }

    public Builder setJid(String jid) {
      this.jid = jid;
      return this;
    }

    public Builder setWidth(String width) {
      this.width = width;
      return this;
    }

    ViewFriendHeadImage.Query.Item create() {
      ViewFriendHeadImage.Query.Item item = new ViewFriendHeadImage.Query.Item();
      item.setJid(jid);
      item.setHeadid(headId);
      item.setWidth(width);
      item.setHeight(height);
      return item;
    }

    @Override
    public String toString() {
      return "Builder{"
          + "jid='"
          + jid
          + '\''
          + ", headId='"
          + headId
          + '\''
          + ", width='"
          + width
          + '\''
          + ", height='"
          + height
          + '\''
          + '}';
    }
  }
}
