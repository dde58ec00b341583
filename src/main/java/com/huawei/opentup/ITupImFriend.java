package com.huawei.opentup;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.PersonalTeam;
import com.huawei.data.ViewHeadPhotoData;
import com.huawei.data.ViewHeadPhotoParam;

import java.util.List;

/**
 * 好友管理接口。
 */
public interface ITupImFriend
{
    /**
     * 加载好友列表、好友分组列表。
     */
    void loadFriendAndGroups();
    
    /**
     * 获取好友列表。
     *
     * @return 好友列表
     */
    List<PersonalContact> getFriends();
    
    /**
     * 获取陌生人列表。
     *
     * @return 陌生人列表
     */
    List<PersonalContact> getStrangers();
    
    /**
     * 获取分组列表。
     *
     * @return 分组列表
     */
    List<PersonalTeam> getTeams();
    
    /**
     * 获取头像。
     *
     * @param viewHeadPhotoParamList 获取头像请求
     * @return 响应结果 {@link ViewHeadPhotoData}
     */
    List<ViewHeadPhotoData> getHeadPhoto(List<ViewHeadPhotoParam> viewHeadPhotoParamList);
    
    /**
     * 订阅好友状态。
     *
     * @param accountList 好友account列表
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult subscribeState(List<String> accountList);
    
    /**
     * 添加或接受好友请求。
     *
     * @param account         联系人number
     * @param verifyYourself  认证消息
     * @param isAcceptOrQuest true打招呼、false同意或拒绝
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult addFriend(String account, String verifyYourself, boolean isAcceptOrQuest);
    
    /**
     * 删除好友。
     *
     * @param account           好友number
     * @param contactGroupTitle 联系人组title
     * @param contactGroupId    联系人组id
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult deleteFriend(String account, String contactGroupTitle, String contactGroupId);
    
    /**
     * 全局模糊搜索。
     *
     * @param searchKeyWord       keyAccount：userNumber/logName/displayName， contactGroup：groupName
     * @param isSearchByNamePrior 是否按姓名模糊搜索，反之按号码模糊搜索
     * @param ability             是否查询可进行音视频通话的联系人
     * @param startPosition       下一段数据的索引
     * @param searchNumber        偏移量
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult searchContact(String searchKeyWord, boolean isSearchByNamePrior, String ability, int startPosition,
            int searchNumber);
}
