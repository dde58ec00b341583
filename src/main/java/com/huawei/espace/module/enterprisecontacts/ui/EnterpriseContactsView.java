/*
 * Display callbacks that EnterpriseContactsActivity implements, through which pages of departments
 * and members, loading state, request errors and friend-status refreshes reach the screen.
 */
package com.huawei.espace.module.enterprisecontacts.ui;

import com.huawei.contacts.PersonalContact;
import com.huawei.enterprisecontacts.entity.DepartmentEntity;

import java.util.List;

public interface EnterpriseContactsView {

    void showDepartmentAndMember(List<DepartmentEntity> departmentList,
            List<PersonalContact> memberList);

    void showNextPageMember(List<PersonalContact> memberList);

    void showProgressBar();

    void hideProgressBar();

    void showRequestError(boolean isScreenBlank);

    void updateFriendStatus();
}
