/*
 * Drives the main screen's floating action button, which either opens a dial panel or expands a
 * menu of up to four shortcut buttons (new topic, add contact, new meeting, new chat) over a
 * dimming mask. findView wires the views, hides shortcuts whose features are off, then builds the
 * expand and collapse animator sets. switchTo picks the mode per tab; switching hides the button,
 * swaps its icon in SwitchOCL.onHidden, shows it again and reattaches the click listener for the
 * mode in onShown. The expanded flag and the two running sets decide whether a tap expands,
 * collapses or is ignored.
 */
package com.huawei.espace.module.main.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.huawei.contacts.ContactLogic;
import com.huawei.device.DeviceManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.function.ConferenceFunc;
import com.huawei.espace.module.conference.ui.ConferenceCreateActivity;
import com.huawei.espace.module.conference.util.SkipUtil;
import com.huawei.espace.module.dial.logic.DialLogic;
import com.huawei.espace.module.group.ui.GroupMemberAddActivity;
import com.huawei.espace.module.search.logic.SearchUtil;
import com.huawei.espace.module.search.ui.BaseSearchView;
import com.huawei.espace.module.topic.ui.TopicNewActivity;
import com.huawei.espacev2.R;
import com.huawei.reportstatistics.controller.EventReporter;
import com.huawei.reportstatistics.data.StatsEvent;
import com.huawei.widget.AddFloatingActionBtn;
import com.huawei.widget.FabTextView;
import com.huawei.widget.FloatingActionBtn;
import com.huawei.widget.IFabAnimator;
import com.huawei.widget.ScaleAnimControl;

/**
 * Default fab controller
 */
public class DefFabManager implements IManager {
    /**
     * Button modes: ADD toggles the shortcut menu, DIAL opens the dial panel, OTHER leaves the
     * button hidden with no click listener.
     */
    static final int ADD = 1, DIAL = 2, OTHER = 3;

    final DialCL dialCL = new DialCL();

    final AddCL addCL = new AddCL();

    final SwitchOCL switchOCL = new SwitchOCL();

    AddFloatingActionBtn addFab;

    /**
     * newTopicFab, addMeetingFab and newChatFab stay null when their feature is off; only
     * addContactFab is always set, so other code checks the rest for null.
     */
    FloatingActionBtn addContactFab, addMeetingFab, newChatFab, newTopicFab;

    ViewGroup contain;

    FabTextView addContactFabTv;

    FabTextView addMeetingFabTv;

    FabTextView newChatFabTv;

    FabTextView newTopicFabTv;

    View mask;

    boolean expanded;

    /**
     * Starts as ADD, so a first switchToAdd call returns at once and keeps the addCL listener set
     * in findView.
     */
    private int mode = ADD;

    /**
     * Shared by every shortcut button and its label; after opening the chosen screen it collapses
     * the menu. A fast repeat click returns before doing either.
     */
    View.OnClickListener fabOCL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceManager.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                case R.id.add_topic_fab:
                case R.id.add_topic_fabtv:
                    toNewTopic(v.getContext());
                    break;
                case R.id.add_contact_fab:
                case R.id.add_contact_fabtv:
                    toAddContact(v.getContext());
                    break;
                case R.id.add_meeting_fab:
                case R.id.add_meeting_fabtv:
                    toNewMeeting(v.getContext());
                    break;
                case R.id.add_chat_fab:
                case R.id.add_chat_fabtv:
                    toNewSession(v.getContext());
                    break;
                default:
                    break;
            }
            showOrHideFabList();
        }

    };

    /**
     * Both sets run 200 ms; buildAnimator fills them with a rotate animator for the main button
     * and an alpha animator per shortcut view, and each child's own start delay staggers the
     * expansion.
     */
    final AnimatorSet expandSet = new AnimatorSet().setDuration(200),
        collapseSet = new AnimatorSet().setDuration(200);

    /**
     * Uses the runtime class's simple name as the module, so a subclass reports under its own
     * name.
     */
    void reportAction(StatsEvent action) {
        String module = this.getClass().getSimpleName();
        EventReporter.getIns().report(action, module);
    }

    void onDialPanel(Context v) {
        DialLogic.gotoDial(v);
        reportAction(StatsEvent.CLICK_KEYPAD);
    }

    @Override
    public void findView(Activity ctx) {
        mask = ctx.findViewById(R.id.floating_mask);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHideFabList();
            }
        });
        // Shortcut views are looked up inside floating_area; a view whose feature is off is set
        // GONE and its field stays null.
        contain = (ViewGroup) ctx.findViewById(R.id.floating_area);
        addFab = (AddFloatingActionBtn) contain.findViewById(R.id.add_fab);
        addFab.setOnClickListener(addCL);
        if (ContactLogic.getIns().getAbility().isCircleEnable()) {
            newTopicFab = (FloatingActionBtn) contain.findViewById(R.id.add_topic_fab);
            newTopicFabTv = (FabTextView) contain.findViewById(R.id.add_topic_fabtv);
            newTopicFab.setLabelTv(newTopicFabTv);
            newTopicFab.setOnClickListener(fabOCL);
        } else {
            contain.findViewById(R.id.add_topic_fab).setVisibility(View.GONE);
        }
        addContactFab = (FloatingActionBtn) contain.findViewById(R.id.add_contact_fab);
        addContactFabTv = (FabTextView) contain.findViewById(R.id.add_contact_fabtv);
        addContactFab.setLabelTv(addContactFabTv);
        addContactFab.setOnClickListener(fabOCL);
        if (ConferenceFunc.getIns().isCreateConferenceEnable()) {
            addMeetingFab = (FloatingActionBtn) contain.findViewById(R.id.add_meeting_fab);
            addMeetingFabTv = (FabTextView) contain.findViewById(R.id.add_meeting_fabtv);
            addMeetingFab.setLabelTv(addMeetingFabTv);
            addMeetingFab.setOnClickListener(fabOCL);
        } else {
            contain.findViewById(R.id.add_meeting_fab).setVisibility(View.GONE);
        }
        if (ContactLogic.getIns().getAbility().isDiscussGroupAbility()
            && ContactLogic.getIns().getAbility().isIMAbility()) {
            newChatFab = (FloatingActionBtn) contain.findViewById(R.id.add_chat_fab);
            newChatFabTv = (FabTextView) contain.findViewById(R.id.add_chat_fabtv);
            newChatFab.setLabelTv(newChatFabTv);
            newChatFab.setOnClickListener(fabOCL);
        } else {
            contain.findViewById(R.id.add_chat_fab).setVisibility(View.GONE);
        }
        buildAllAnimator();
    }

    @Override
    public void switchTo(int tabId) {
        switch (tabId) {
            case 0:
                switchToAdd();
                break;
            case 1:
                switchToDial();
                break;
            default:
                mode = OTHER;
                addFab.setOnClickListener(null);
                addFab.hide(null);
                break;
        }
    }

    @Override
    public void switchToAdd() {
        if (ADD == mode) {
            return;
        }
        mode = ADD;
        // The click listener is removed before hiding so taps during the animation do nothing;
        // SwitchOCL swaps the icon once hidden and restores a listener once shown again.
        addFab.setOnClickListener(null);
        addFab.hide(switchOCL);
    }

    @Override
    public void switchToDial() {
        if (DIAL == mode) {
            return;
        }
        mode = DIAL;
        // Same sequence as switchToAdd; mode is set before hide, so onHidden picks the dial icon.
        addFab.setOnClickListener(null);
        addFab.hide(switchOCL);
    }

    @Override
    public boolean isMaskShown() {
        // True while the menu is open, since showShadow shows the mask on expand and
        // showOrHideFabList hides it on collapse.
        return mask.getVisibility() == View.VISIBLE;
    }

    void toNewTopic(Context ctx) {
        Intent intent = new Intent(ctx, TopicNewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    void toAddContact(Context ctx) {
        // Casts the context to Activity, so the clicked view must belong to an Activity.
        SearchUtil.gotoSearch((Activity) ctx,
            BaseSearchView.EnumSearchType.COMMON.getValue());
    }

    void toNewMeeting(Context ctx) {
        SkipUtil.skipToCreateConf(ctx, null, ConferenceCreateActivity.class);
    }

    void toNewSession(Context ctx) {
        Intent intent = new Intent(ctx, GroupMemberAddActivity.class);
        intent.putExtra("INCLUDE_SELF", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * Needs findView to have set the buttons; each call adds animators and listeners to the same
     * two sets, so it runs once per manager.
     */
    void buildAllAnimator() {
        expandSet.play(addFab.getRotateAnimator(true));
        collapseSet.play(addFab.getRotateAnimator(false));

        // 各菜单项按顺序依次延时展开
        long delay = 0;
        // Example: with chat, meeting and topic all enabled the delays are chat 0, meeting 50,
        // contact 100 and topic 150 ms; with only contact and topic, contact 0 and topic 50. Each
        // label shares its button's delay.
        int uniStep = 50;
        if (null != newChatFab) {
            buildAnimator(newChatFab.getAlphaAnimControl(), delay);
            buildAnimator(newChatFabTv.getAlphaAnimControl(), delay);
            delay += uniStep;
        }
        if (null != addMeetingFab) {
            buildAnimator(addMeetingFab.getAlphaAnimControl(), delay);
            buildAnimator(addMeetingFabTv.getAlphaAnimControl(), delay);
            delay += uniStep;
        }
        buildAnimator(addContactFab.getAlphaAnimControl(), delay);
        buildAnimator(addContactFabTv.getAlphaAnimControl(), delay);
        delay += uniStep;

        if (null != newTopicFab) {
            buildAnimator(newTopicFab.getAlphaAnimControl(), delay);
            buildAnimator(newTopicFabTv.getAlphaAnimControl(), delay);
        }
        // Buttons become visible when expansion starts so their fade-in shows, and are set GONE
        // only when collapse ends so the fade-out completes first.
        expandSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != newChatFab) {
                    newChatFab.setVisibility(View.VISIBLE);
                }
                if (null != newTopicFab) {
                    newTopicFab.setVisibility(View.VISIBLE);
                }
                addContactFab.setVisibility(View.VISIBLE);
                if (null != addMeetingFab) {
                    addMeetingFab.setVisibility(View.VISIBLE);
                }
            }
        });
        collapseSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != newChatFab) {
                    newChatFab.setVisibility(View.GONE);
                }
                if (null != newTopicFab) {
                    newTopicFab.setVisibility(View.GONE);
                }
                addContactFab.setVisibility(View.GONE);
                if (null != addMeetingFab) {
                    addMeetingFab.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the view's default animators, sets the start delay for the expand direction, and adds
     * its expand and collapse animators to the matching sets.
     */
    void buildAnimator(IFabAnimator anim, long delay) {
        anim.buildDefaultAnimator();
        anim.setExpandStartDelay(delay);
        expandSet.play(anim.getAnimator(true));
        collapseSet.play(anim.getAnimator(false));
    }

    public void showOrHideFabList() {
        // Taps during either animation are ignored, so expanded stays in step with the last
        // animation started.
        if (expandSet.isRunning() || collapseSet.isRunning()) {
            return;
        }
        if (!expanded) {
            showShadow();
            expandSet.start();
            expanded = true;
        }
        else {
            // The mask hides at once on collapse, while showShadow fades it in over 300 ms on
            // expand.
            mask.setVisibility(View.GONE);
            collapseSet.start();
            expanded = false;
        }
    }

    void showShadow() {
        Animation anim = AnimationUtils.loadAnimation(mask.getContext(),
            com.huawei.R.anim.shadow_show_in);
        anim.setDuration(300);
        mask.setVisibility(View.VISIBLE);
        mask.startAnimation(anim);
    }

    class SwitchOCL implements ScaleAnimControl.OnChangedListener {
        @Override
        public void onShown() {
            // Runs once the button reappears; until then it has no click listener, so taps during
            // the switch are dropped.
            addFab.setOnClickListener(ADD == mode ? addCL : dialCL);
        }

        @Override
        public void onHidden() {
            // mode was set before hide, so the icon matches the new mode; the button is then shown
            // again with this same listener.
            addFab.setSrc(ADD == mode ? R.drawable.fab_plus : R.drawable.fab_dial);
            addFab.show(this);
        }
    }

    /**
     * Only the button's top-left screen corner bounds the test. Example: with the corner at (900,
     * 1600), both (1000, 1700) and (2000, 3000) return true, and (800, 1700) returns false.
     */
    public boolean contains(float x, float y) {
        int[] xy = new int[2];
        addFab.getLocationOnScreen(xy);
        return x >= xy[0] && y >= xy[1];
    }

    class DialCL implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Same fast-click guard as the shortcut buttons, applied before opening the dial
            // panel.
            if (DeviceManager.isFastClick()) {
                return;
            }
            onDialPanel(view.getContext());
        }
    }

    class AddCL implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // No fast-click guard here; showOrHideFabList itself ignores taps while an animation
            // runs.
            showOrHideFabList();
        }
    }
}
