/*
 * Builds the conference member entry for the signed-in user as host. It takes the account id,
 * display name and callback number from the app's singletons, adds the email from the user's own
 * contact when one exists, and sets role 1 and status 2.
 */
package com.huawei.espace.module.conference.ui;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonalContact;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.ConferenceMemberEntity;
import com.huawei.data.entity.People;
import com.huawei.espace.function.SelfInfoFunc;

public final class ConferenceCreateHelper {
	/**
	 * The private constructor leaves the static factory as the only entry point.
	 */
	private ConferenceCreateHelper() {
	}

	public static ConferenceMemberEntity newHostEntity() {
		String hostAccountId = CommonVariables.getIns().getUserAccount();
		String hostName = SelfInfoFunc.getIns().getName();
		PersonalContact contact = ContactLogic.getIns().getMyContact();
		String callbackNumber = SelfDataHandler.getIns().getSelfData()
				.getCallbackNmb();
		ConferenceMemberEntity member = new ConferenceMemberEntity(new People(
				hostAccountId, null, null), hostName, callbackNumber);
		member.setAccount(hostAccountId);
		member.setRole(1);
		member.setEmail(null != contact ? contact.getEmail() : null);
		member.setStatus(2);

		return member;
	}
}
