package com.huawei.opentup;

import com.huawei.contacts.PersonalContact;
import com.huawei.data.ConstGroup;
import com.huawei.data.ConstGroupContact;
import com.huawei.data.ExecuteResult;
import com.huawei.data.RequestJoinInGroupNotifyData;

import java.util.List;

/**
 * 会议群组接口。
 */
public interface ITupImGroup
{
    /**
     * 加载好友列表、好友分组列表。
     */
    void loadFriendAndGroups();
    
    /**
     * 获取会议列表。
     *
     * @return 会议列表
     */
    List<ConstGroup> getGroups();
    
    /**
     * 查找会议。
     *
     * @param groupId 会议id
     * @return 会议对象
     */
    ConstGroup findGroup(String groupId);
    
    /**
     * 根据会议ID获取会议对象，建议使用{@link ITupImGroup#findGroup(String)}。
     *
     * @param groupId 会议id
     * @return 会议对象
     */
    ConstGroup findConstGroupById(String groupId);
    
    /**
     * 获取会议成员列表。
     *
     * @param groupId 会议id
     * @return 会议成员列表
     */
    List<ConstGroupContact> getGroupMembers(String groupId);
    
    /**
     * 查询会议成员状态。
     *
     * @param group 会议
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult queryGroupMemberList(ConstGroup group);
    
    
    /**
     * 创建临时群组。
     *
     * @param constContactList 成员
     * @param name             群组名
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult createDiscussGroup(List<PersonalContact> constContactList, String name);
    
    /**
     * 创建临时群组。
     *
     * @param constContactList 成员
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult createDiscussGroup(List<PersonalContact> constContactList);
    
    /**
     * 获取群头像。
     *
     * @param group 群数据
     * @return 群头像
     */
    String getGroupHeadPhoto(ConstGroup group);
    
    /**
     * 群主踢单个成员。
     *
     * @param constGroup 更新的群命令数据
     * @param number     需要踢出的成员的number
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult kickGroupMember(ConstGroup constGroup, String number);
    
    /**
     * 群主踢多个成员。
     *
     * @param constGroup 更新的群命令数据
     * @param number     需要踢出的成员的number
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult kickGroupMembers(ConstGroup constGroup, List<String> number);
    
    /**
     * 群类别转换。
     *
     * @param group 群数据
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult transformGroup(ConstGroup group);
    
    /**
     * 删除临时群。
     *
     * @param group 想删除的群
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult deleteGroup(ConstGroup group);
    
    /**
     * 离开群组。
     *
     * @param group 想离开的群
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult leaveGroup(ConstGroup group);
    
    /**
     * 编辑群公告、备注。<br/>
     *     1.update name<br/>
     *     2.update notice<br/>
     *
     * @param group the update data
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult modifyGroup(ConstGroup group);
    
    /**
     * 邀请群成员。
     *
     * @param group       群组
     * @param numbers     成员
     * @param description 邀请描述
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult inviteJoinGroup(ConstGroup group, List<String> numbers, String description);
    
    /**
     * 通过入群验证。
     *
     * @param data 入群验证
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult acceptJoinGroup(RequestJoinInGroupNotifyData data);
    
    /**
     * 拒绝入群验证。
     *
     * @param data 入群验证
     * @return 执行结果 {@link ExecuteResult}
     */
    ExecuteResult rejectJoinGroup(RequestJoinInGroupNotifyData data);
}
