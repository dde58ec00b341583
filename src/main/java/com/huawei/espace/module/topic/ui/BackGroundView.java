/*
 * Sets up the current user's header area inside a supplied layout. The constructor loads the
 * user's head photo into the round image, fills in the user's name and the circle statistics text,
 * and makes the photo open the user's own topic page. Callers can run setRelationCountText again
 * later to refresh the statistics text. It depends on the constructor having already found
 * relationCountTxt.
 */
package com.huawei.espace.module.topic.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.common.CommonVariables;
import com.huawei.contacts.ContactLogic;
import com.huawei.contacts.PersonContactTools;
import com.huawei.data.entity.People;
import com.huawei.espace.module.headphoto.ContactHeadFetcher;
import com.huawei.espace.widget.photo.RoundCornerPhotoView;
import com.huawei.espacev2.R;
import com.huawei.module.topic.WorkCircleFunc;

public class BackGroundView implements View.OnClickListener{
    private Context context;
    private TextView relationCountTxt;
    /**
     * Loads the head photo; the owner passes it in rather than this class creating it.
     */
    private ContactHeadFetcher fetcher;

    public BackGroundView(Context context, ContactHeadFetcher fetcher, View layoutView){
        this.context = context;
        this.fetcher = fetcher;
        initHeadBackground(layoutView);
    }

    private void initHeadBackground(View layoutView) {
        initHeadImage(layoutView);
        initRelationCount(layoutView);
    }

    private void initRelationCount(View layoutView) {
        TextView myName = (TextView)layoutView.findViewById(R.id.myName);
        myName.setText(PersonContactTools.getAtName(ContactLogic.getIns().getMyContact()));
        relationCountTxt = (TextView)layoutView.findViewById(R.id.circle_relation_count);
        setRelationCountText();
    }

    private void initHeadImage(View layoutView) {
        RoundCornerPhotoView headImageView = (RoundCornerPhotoView)layoutView
                .findViewById(R.id.headImage);
        headImageView.setBigMaskImage();
        // The photo is keyed by the account held in CommonVariables, the same account
        // goToSelfTopicActivity wraps for the topic page.
        fetcher.loadHead(CommonVariables.getIns().getUserAccount(), headImageView, true);
        headImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        goToSelfTopicActivity();
    }

    /**
     * Re-reads the statistics string on every call, so the owner can call it whenever the counts
     * change.
     */
    public void setRelationCountText(){
        relationCountTxt.setText(WorkCircleFunc.getIns().getStaticsShowStr(context));
    }

    private void goToSelfTopicActivity() {
        // Wraps the own account as a People with second argument 1 and sends it under the key
        // person_contact_detail.
        People people = new People(CommonVariables.getIns().getUserAccount(), 1);
        Intent intent = new Intent(context, PersonalTopicActivity.class);
        intent.putExtra("person_contact_detail", people);
        context.startActivity(intent);
    }
}
