/*
 * Decides whether a message with media type 10 can be forwarded inside a merged message. Both
 * checks accept a map resource outright. For a card resource, they inspect the entries of its
 * merged-card body. checkSupportTypeForMergeTransfer allows entries only of media types 0, 2, 3
 * and 4. checkCanSendMergeMsg instead checks the current user's abilities for types 2, 3 and 4.
 * Any other message or resource yields false.
 */
package com.huawei.espace.module.chat.logic;

import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.MyAbility;
import com.huawei.data.entity.InstantMessage;
import com.huawei.data.unifiedmessage.CardResource;
import com.huawei.data.unifiedmessage.MapMediaResource;
import com.huawei.data.unifiedmessage.MediaResource;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.msghandler.json.welink.CardJsonBody;
import com.huawei.msghandler.json.welink.MergeCardJsonBody;
import com.huawei.msghandler.json.welink.MergeMessageListBody;

import java.util.List;

public final class CheckUtil {
    private CheckUtil() {
    }

    /**
     * [To check support mergeMessage type]
     */
    public static boolean checkSupportTypeForMergeTransfer(InstantMessage imMessage) {
        // A null message or any media type other than 10 yields false.
        if (null != imMessage && imMessage.getMediaType() == 10) {
            MediaResource mediaRes = imMessage.getMediaRes();
            if (mediaRes instanceof MapMediaResource)  {
               return true;
            }else if (mediaRes instanceof CardResource) {
                CardResource cardRes = (CardResource) mediaRes;
                // The card context type is tested before it is dereferenced, as in
                // checkCanSendMergeMsg.
                @SuppressWarnings("unchecked")
                CardJsonBody body = cardRes.getJsonBody();
                if(!(body.cardContext instanceof MergeCardJsonBody)) {
                    return false;
                }
                List<MergeMessageListBody> list = ((MergeCardJsonBody) body.cardContext).mergeMessage.mergeMessageList;
                // A null or empty entry list counts as supported.
                if(list != null && !list.isEmpty()){
                    for(MergeMessageListBody messageListBody: list){
                        // Example: entries of types 0 and 4 pass. A single entry of type 1 makes
                        // the whole message unsupported.
                        if(messageListBody.mediaType != 3 
                                && messageListBody.mediaType != 4 
                                && messageListBody.mediaType != 2 
                                && messageListBody.mediaType != 0){
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Whether the user's business group support
     */
    public static boolean checkCanSendMergeMsg(InstantMessage imMessage) {
        if (null != imMessage && imMessage.getMediaType() == 10) {
            // The ability is read before the resource type is known, so it is fetched even for map
            // resources.
            MyAbility myAbility = ContactLogic.getIns().getAbility();
            MediaResource mediaRes = imMessage.getMediaRes();
            if (mediaRes instanceof MapMediaResource)  {
               return true;
            } else if (mediaRes instanceof CardResource) {
                CardResource cardRes = (CardResource) mediaRes;
                CardJsonBody jsonBody = cardRes.getJsonBody();
                if(!(jsonBody.cardContext instanceof MergeCardJsonBody)) {
                    return false;
                }
                MergeCardJsonBody body = (MergeCardJsonBody) jsonBody.cardContext;
                // body.mergeMessage must be non-null at this point, because it is dereferenced
                // without a check.
                List<MergeMessageListBody> mList = body.mergeMessage.mergeMessageList;
                if(mList != null && !mList.isEmpty()){
                    for(MergeMessageListBody messageListBody: mList){
                        // Types 2 and 3 need UM ability, and type 4 needs group-file support.
                        // Every other type passes here, including those the other check rejects.
                        switch (messageListBody.mediaType) {
                        case 2:
                        case 3:
                            if(!myAbility.isUmAbility()){
                                Logger.warn("eSpaceApp", "Not support to send um!");
                                return false;
                            }
                            break;
                        case 4:
                            if(!myAbility.isSupportGroupFile()){
                                Logger.warn("eSpaceApp", "Not support to send file!");
                                return false;
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }

                return true;
            }
        }
        return false;
    }
}
