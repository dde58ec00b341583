/*
 * Callbacks through which conference detail logic asks whether a request or conference is current
 * and reports join results, errors, conference end and full-info updates to its view.
 */
package com.huawei.espace.module.conference.ui;

import android.os.Message;

public interface ConferenceDetailView {

    boolean isCurrentRequest(int requestID);

    boolean isCurrentConference(String confID);

    void closeDoingProgress();

    void onOtherRequestSuccess();

    void onCurrentJoinSuccess();

    void onCurrentJoinFail();

    void onOtherError(Message msg);

    void onJoinConferenceSuccess();

    void onJoinConferenceFail();

    void onConferenceNotExist();

    void onCurrentJoinNotHeldOrEnded();

    void onConferenceEnd();

    void onFullInfoNotify();
}
