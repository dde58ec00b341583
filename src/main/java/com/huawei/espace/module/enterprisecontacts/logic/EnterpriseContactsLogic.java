/*
 * Loads a department's sub-departments and its paged member list, caches both per department id,
 * and hands the results to the view through a Handler on the Looper of the thread that builds this
 * object. requestDeptAndMemberFirstPage either shows the cached lists or clears that cache entry
 * and sends both requests. The broadcast receiver then takes the two responses, appends them to
 * the cache, and posts one combined message only once both have arrived, in either order. Later
 * member pages are posted on their own. Responses for a department other than nowDepartmentId are
 * dropped, as are member search results. The constructor registers the receiver, so
 * unRegisterBroadcast is the matching teardown call.
 */
package com.huawei.espace.module.enterprisecontacts.logic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.huawei.common.CommonVariables;
import com.huawei.common.LocalBroadcast;
import com.huawei.common.abs.BaseData;
import com.huawei.common.abs.BaseReceiver;
import com.huawei.common.constant.ResponseCodeHandler;
import com.huawei.contacts.PersonalContact;
import com.huawei.data.QueryDepartmentResp;
import com.huawei.data.QueryMemberResp;
import com.huawei.data.base.BaseResponseData;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;
import com.huawei.espace.common.RequestErrorCodeHandler;
import com.huawei.espace.common.ResponseErrorCodeHandler;
import com.huawei.espace.module.enterprisecontacts.ui.EnterpriseContactsView;
import com.huawei.msghandler.maabusiness.EnterpriseDepartmentRequester;
import com.huawei.msghandler.maabusiness.EnterpriseMemberRequester;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Department and member logic
 */
public class EnterpriseContactsLogic {

    /**
     * These are msg.what values that the receiver sends to EnterpriseContactsHandler; each one
     * maps to one set of view calls.
     */
    private static final int REQUEST_ERROR_CODE = 3;

    private static final int DEPT_AND_MEMBER_DATA_READY_CODE = 1;

    private static final int MEMBER_NEXT_PAGE_RESPONSE_CODE = 2;

    private static final int UPDATE_FRIEND_STATUS_CODE = 4;

    /**
     * Set when the current department response arrives and cleared by initData. The combined post
     * waits for both this flag and isMemberDataReceived.
     */
    private boolean isDeptDataReceived;

    private boolean isMemberDataReceived;

    /**
     * Members per page. It is also used to turn a cached member count back into a page number.
     */
    private static final int PAGE_SIZE = 50;

    private static final String KEY_OF_DEPARTMENT_LIST = "departmentList";

    private static final String KEY_OF_MEMBER_LIST = "memberList";

    /**
     * Keyed by department id. Responses are appended, so a member entry grows page by page.
     */
    private SparseArray<List<DepartmentEntity>> cacheDepartmentArray;

    private SparseArray<List<PersonalContact>> cacheMemberArray;

    private EnterpriseContactsView view;

    private BaseReceiver receiver;
    /**
     * Actions for the department response, the member response and a contact-view refresh. The
     * same array is passed when unregistering.
     */
    private String[] broadcasts = {"com.huawei.espace.service.querydepartment",
        "com.huawei.espace.service.querymember", "com.huawei.espace.module.update_contact_view"};
    private Handler handler;

    private List<DepartmentEntity> departmentList;
    private List<PersonalContact> memberList;
    /**
     * Only responses for this department are accepted by the receiver.
     */
    private int nowDepartmentId;
    /**
     * The last page requested; sendRequestErrorMessage reports whether it was page 1.
     */
    private int pageNow = 1;

    public EnterpriseContactsLogic(EnterpriseContactsView view){
        this.view = view;
        // The handler holds the view only weakly. Messages that arrive after the view has been
        // collected are dropped.
        this.handler = new EnterpriseContactsHandler(view);
        // The receiver is registered before any request can be sent.
        registerBroadcast();
        initCache();
    }

    private void initCache() {
        cacheDepartmentArray = new SparseArray<>();
        cacheMemberArray = new SparseArray<>();
    }

    private static class EnterpriseContactsHandler extends Handler{
        private WeakReference<EnterpriseContactsView> weakRefView;
        EnterpriseContactsHandler(EnterpriseContactsView view){
            weakRefView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // This may be null once the view has been collected, so each case checks it before
            // use.
            EnterpriseContactsView view = weakRefView.get();
            switch (msg.what){
                case DEPT_AND_MEMBER_DATA_READY_CODE:
                    Bundle bundle = msg.getData();
                    // The two lists come back from the Serializable values that postDataToHandler
                    // put into the Bundle.
                    List<DepartmentEntity> departmentList = (List<DepartmentEntity>)bundle.
                            getSerializable(KEY_OF_DEPARTMENT_LIST);
                    List<PersonalContact> memberList = (List<PersonalContact>)bundle.
                            getSerializable(KEY_OF_MEMBER_LIST);
                    if(view != null) {
                        view.showDepartmentAndMember(departmentList, memberList);
                        view.hideProgressBar();
                    }
                    break;
                case MEMBER_NEXT_PAGE_RESPONSE_CODE:
                    List<PersonalContact> memberEntityList = (List<PersonalContact>)msg.obj;
                    if(view != null) {
                        view.showNextPageMember(memberEntityList);
                        view.hideProgressBar();
                    }
                    break;
                case REQUEST_ERROR_CODE:
                    if(view != null) {
                        // msg.obj is the Boolean from sendRequestErrorMessage: true when the
                        // failed request was for page 1.
                        view.showRequestError((boolean) msg.obj);
                    }
                    break;
                case UPDATE_FRIEND_STATUS_CODE:
                    if(view != null) {
                        view.updateFriendStatus();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 注册广播
     */
    private void registerBroadcast(){
        this.receiver = new EnterpriseContactsReceiver();
        LocalBroadcast.getIns().registerBroadcast(receiver, broadcasts);
    }

    public void unRegisterBroadcast(){
        // Uses the same receiver and actions as registerBroadcast.
        LocalBroadcast.getIns().unRegisterBroadcast(receiver, broadcasts);
    }

    /**
     * 请求查询部门列表
     */
    private void requestDepartmentList(int departmentId){
        // Each request shows the progress bar; the handler hides it when data is delivered.
        view.showProgressBar();
        EnterpriseDepartmentRequester.Builder builder = new EnterpriseDepartmentRequester.Builder()
                .setUser(CommonVariables.getIns().getUserAccount()).setParentId(departmentId);
        EnterpriseDepartmentRequester request = new EnterpriseDepartmentRequester();
        request.sendRequest(builder.build());
    }

    /**
     * 请求查询成员列表
     */
    private void requestMemberList(int departmentId, int pageNow){
        view.showProgressBar();
        EnterpriseMemberRequester.Builder builder = new EnterpriseMemberRequester.Builder();
        builder.setUser(CommonVariables.getIns().getUserAccount());
        builder.setDepartmentId(departmentId);
        builder.setCondition("");
        builder.setSearchFlag(0);
        builder.setQueryCustom(false);
        builder.setQueryField("");
        builder.setFields("");
        // Across calls, only the department, the page number and the fixed PAGE_SIZE vary; the
        // other fields are always the same.
        builder.setPageNo(pageNow);
        builder.setPageCount(PAGE_SIZE);
        builder.setShowStatus(true);
        EnterpriseMemberRequester request = new EnterpriseMemberRequester();
        request.sendRequest(builder.build());
    }

    public void requestMemberListNextPage(int departmentId){
        // The page is worked out from the members cached so far, so a failed page is asked for again.
        // Page 1 always came with the first load, so a next page is never page 1.
        List<PersonalContact> cache = cacheMemberArray.get(departmentId);
        int loaded = cache == null ? 0 : cache.size();
        // Example: 120 cached members gives max(1, ceil(2.4)) + 1 = page 4, and 0 cached gives
        // max(1, 0) + 1 = page 2.
        pageNow = Math.max(1, (int)Math.ceil(loaded * 1.0 / PAGE_SIZE)) + 1;
        requestMemberList(departmentId, pageNow);
    }

    /**
     * 请求部门和成员第一页
     */
    public void requestDeptAndMemberFirstPage(int departmentId){
        // Set first, so any response for a department shown earlier is dropped from now on.
        nowDepartmentId = departmentId;
        // Clears the flags and the last lists, so the combined post waits for fresh responses.
        initData();

        // Counts as a cache hit only when both lists exist for this id.
        if(fetchDeptAndMemberFromCache(departmentId)) {
            view.hideProgressBar();
        } else {
            // Drops any partial entry, for example departments cached without members, so the new
            // responses are not appended onto it.
            cacheDepartmentArray.remove(departmentId);
            cacheMemberArray.remove(departmentId);
            requestDepartmentList(departmentId);
            // pageNow is set before the member request, so an error reports it as a first-page
            // failure.
            pageNow = 1;
            requestMemberList(departmentId, pageNow);
        }
    }

    private void initData(){
        isDeptDataReceived = false;
        isMemberDataReceived = false;
        departmentList = null;
        memberList = null;
    }

    /**
     * 从缓存中获取指定部门数据
     * @return true:已从缓存获取数据 false:无缓存数据
     */
    private boolean fetchDeptAndMemberFromCache(int departmentId){
        // The cached lists themselves are passed to the view, not copies.
        List<DepartmentEntity> departmentList = cacheDepartmentArray.get(departmentId);
        if(departmentList == null)
            return false;

        List<PersonalContact> memberList = cacheMemberArray.get(departmentId);
        if(memberList == null)
            return false;

        view.showDepartmentAndMember(departmentList, memberList);
        // Resumes paging from the cached size. 120 cached members with PAGE_SIZE 50 gives
        // ceil(2.4) = 3.
        pageNow = (int)Math.ceil(memberList.size() * 1.0 / PAGE_SIZE);
        return true;
    }

    /**
     * Creates the entry on first use and then appends. A second response for the same id adds its
     * items again.
     */
    private void cacheDepartment(int departmentId ,List<DepartmentEntity> departmentList){
        List<DepartmentEntity> cache = cacheDepartmentArray.get(departmentId);
        if(cache == null){
            cache = new ArrayList<>();
            cacheDepartmentArray.put(departmentId, cache);
        }
        cache.addAll(departmentList);
    }

    private void cacheMember(int departmentId ,List<PersonalContact> member){
        List<PersonalContact> cache = cacheMemberArray.get(departmentId);
        if(cache == null){
            cache = new ArrayList<>();
            cacheMemberArray.put(departmentId, cache);
        }
        cache.addAll(member);
    }

    /**
     * A result other than 1 is a request-level failure; otherwise the response status must equal
     * REQUEST_SUCCESS. Either failure goes to the shared error handlers plus an error message to
     * the view, and the caller then skips caching.
     */
    private boolean checkValid(LocalBroadcast.ReceiveData receiveData){
        if(receiveData.result != 1){
            RequestErrorCodeHandler.getIns().handleReqErrorCode(receiveData.result);
            sendRequestErrorMessage();
            return false;
        }
        BaseResponseData data = receiveData.data;
        if (!ResponseCodeHandler.ResponseCode.REQUEST_SUCCESS.equals(data.getStatus())) {
            ResponseErrorCodeHandler.getIns().handleError(data.getStatus(), data.getDesc());
            sendRequestErrorMessage();
            return false;
        }
        return true;
    }

    /**
     * Sends the most recently received lists. It is called by whichever of the two responses
     * arrives second.
     */
    private void postDataToHandler(){
        Message msg = Message.obtain();
        msg.what = DEPT_AND_MEMBER_DATA_READY_CODE;
        Bundle bundle = new Bundle();
        // The casts assume the lists taken from the responses are Serializable.
        bundle.putSerializable(KEY_OF_DEPARTMENT_LIST, (Serializable) departmentList);
        bundle.putSerializable(KEY_OF_MEMBER_LIST, (Serializable) memberList);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private void sendRequestErrorMessage(){
        Message msg = Message.obtain();
        msg.what = REQUEST_ERROR_CODE;
        // True only when the last requested page was 1.
        msg.obj = pageNow == 1;
        handler.sendMessage(msg);
    }

    private class EnterpriseContactsReceiver implements BaseReceiver{
        @Override
        public void onReceive(String action, BaseData baseData) {
            // Payloads of any other type are ignored.
            if(!(baseData instanceof LocalBroadcast.ReceiveData))
                return;
            LocalBroadcast.ReceiveData receiveData = (LocalBroadcast.ReceiveData)baseData;
            switch (action){
                case "com.huawei.espace.service.querydepartment":
                    // checkValid has already reported the error, so nothing is left to do.
                    if(!checkValid(receiveData))
                        return;
                    if(!(receiveData.data instanceof QueryDepartmentResp))
                        break;

                    QueryDepartmentResp departmentResp = (QueryDepartmentResp)receiveData.data;
                    // A response for a department that is no longer current is neither cached nor
                    // shown.
                    if(departmentResp.getDepartmentId() != nowDepartmentId)
                        break;

                    List<DepartmentEntity> departmentList = departmentResp.getDepartmentList();
                    int queryDepartmentId = departmentResp.getDepartmentId();
                    cacheDepartment(queryDepartmentId, departmentList);
                    EnterpriseContactsLogic.this.departmentList = departmentList;
                    isDeptDataReceived = true;
                    // Whichever of the two responses arrives last triggers the single combined
                    // post.
                    if(isMemberDataReceived)
                        postDataToHandler();
                    break;
                case "com.huawei.espace.service.querymember":
                    if(!checkValid(receiveData))
                        return;
                    if(!(receiveData.data instanceof QueryMemberResp))
                        break;

                    QueryMemberResp memberResp = (QueryMemberResp)receiveData.data;
                    // Search results share this action and are skipped here along with stale
                    // departments.
                    if(memberResp.getDepartmentId() != nowDepartmentId || memberResp.isSearch())
                        break;
                    queryDepartmentId = memberResp.getDepartmentId();
                    List<PersonalContact> memberList = memberResp.getMemberList();
                    cacheMember(queryDepartmentId, memberList);
                    EnterpriseContactsLogic.this.memberList = memberList;
                    // The first page is joined with the department list. Later pages go to the
                    // view on their own as MEMBER_NEXT_PAGE_RESPONSE_CODE.
                    if(memberResp.isFirstPage()) {
                        isMemberDataReceived = true;
                        if(isDeptDataReceived)
                            postDataToHandler();
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MEMBER_NEXT_PAGE_RESPONSE_CODE;
                        msg.obj = memberList;
                        handler.sendMessage(msg);
                    }
                    break;
                case "com.huawei.espace.module.update_contact_view":
                    // Carries no payload; the view refreshes statuses on its own side.
                    handler.sendEmptyMessage(UPDATE_FRIEND_STATUS_CODE);
                    break;
                default:
                    break;
            }
        }
    }
}
