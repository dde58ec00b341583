/*
 * Lets the user pick the tone for one of four notification settings and saves the choice into the
 * user's SelfData. initializeComposition builds the list, uses layoutId to choose the title and
 * read the stored tone id, then starts loadingToneList. That loader builds the tone entries on a
 * pool thread and posts the progress dialog and list refresh through EventHandler. Tapping the
 * right button runs onSaveSetting, which writes the selected id back to the same SelfData field,
 * returns it in the result Intent and closes the screen.
 */
package com.huawei.espace.module.setting.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.R;
import com.huawei.common.os.EventHandler;
import com.huawei.concurrent.ThreadManager;
import com.huawei.contacts.SelfData;
import com.huawei.contacts.SelfDataHandler;
import com.huawei.data.entity.Tone;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.framework.util.MediaUtil;
import com.huawei.espace.module.setting.adapter.ToneListAdapter;
import com.huawei.espace.widget.dialog.DialogCache;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is set in three phases: initializeData reads layoutId, initializeComposition builds
 * views and reads the stored tone, and the save button writes it back.
 */
public class ToneSelectActivity extends BaseActivity implements
        View.OnClickListener {
    
    private ToneListAdapter adapter;
    
    private ListView toneListView ;
    
    /**
     * Tone id stored for the current setting. Because the list index equals the tone id, it also
     * serves as the list position to scroll to.
     */
    private int defaultToneId;
    
    /**
     * Launching layout id, which selects the SelfData field to read and write. It is also passed
     * to the adapter and used as the result code.
     */
    private int layoutId;

    @Override
    public void clearData() {
        
    }

    @Override
    public void initializeData() {
        // Defaults to -1 when the extra is absent. That matches no switch case, so no title is set
        // and defaultToneId stays 0.
        layoutId = getIntent().getIntExtra("layoutId", -1);
    }
    
    private void loadingToneList(){
        // Runs on the fixed thread pool so the tone files are read off the calling thread; dialog
        // and list updates are posted back through EventHandler.
        Runnable loadTask = new Runnable(){
            @Override
            public void run() {
                showProgressDialog();
                String[] toneList = MediaUtil.getTones(layoutId);
                
                List<Tone> tones = new ArrayList<Tone>();
                
                // Pseudo-entries occupy ids 0 and 1, so the real tones start at index 2 and each
                // index equals its tone id.
                Tone none = new Tone("", 0, Uri.parse("none"));
                
                // The default entry is created already selected and is unselected below when
                // another id is stored.
                Tone def = new Tone("", 1, Uri.parse("default"), true);
                
                tones.add(0, none);
                
                tones.add(1, def);
                
                // Example: with three tone files and a stored id of 4, the loop selects the third
                // file (i = 2) and position 4 is passed to setSelection.
                int selectedPposition = defaultToneId;
                
                // A stored id of 0 means silent, so the selection moves from default to none.
                if(defaultToneId==0){
                    none.setSelected(true);
                    def.setSelected(false);
                }
                
                //tone type     tone id
                //none(静音)         0
                //default(默认音)    1
                //ring0~ringn        2~n+2
                for(int i=0; i<toneList.length; ++i){
                    int toneId = i+2;
                    Tone t = new Tone(getToneName(toneList[i]), toneId, null);
                    // If the stored id matches no tone (for example, a file was removed), default
                    // remains selected while the position still holds the stored id.
                    if(defaultToneId==toneId){
                        def.setSelected(false);
                        t.setSelected(true);
                        selectedPposition = toneId;
                    }
                    tones.add(t);
                }
                
                // Both the refresh and the dialog close are posted, so they run after the list
                // data is built.
                refreshToneListView(tones, selectedPposition);
                
                cancelProgressDialog();
            }
        };
        ThreadManager manager = ThreadManager.getInstance();
        manager.addToFixedThreadPool(loadTask);
        
    }
    
    /**
     * Strips ".wav" to get the display name, so "bell.wav" becomes "bell". Null or empty input
     * gives an empty name.
     */
    public String getToneName(String tone){
        if(TextUtils.isEmpty(tone)){
            return "";
        }
        return tone.replace(".wav", "");
    }

        
    /**
     * Posted through EventHandler rather than shown directly, because it is called from the pool
     * thread inside loadTask.
     */
    public void showProgressDialog() {
        EventHandler.getIns().post(new Runnable() {
            @Override
            public void run() {
                DialogUtil.showProcessDialog(
                        ToneSelectActivity.this,
                        getString(R.string.loding), null);
            }
        });
    }
    
    public void cancelProgressDialog() {
        EventHandler.getIns().post(new CancelProgressRunnable());
    }
    
    /**
     * Being static, this closes whatever dialog DialogCache holds without keeping a reference to
     * the activity.
     */
    private static class CancelProgressRunnable implements Runnable {
        @Override
        public void run() {
            DialogCache.getIns().close();
        }
    }
    
    /**
     * Sets the adapter data and scroll position together in one posted task. Position is the tone
     * id, which works because index equals id.
     */
    protected void refreshToneListView(final List<Tone> toneList,
            final int position) {
        Runnable task = new Runnable(){
            
            @Override
            public void run() {
                adapter.setData(toneList);
                toneListView.setSelection(position);               
            }
        };
        EventHandler.getIns().post(task);
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.tone_select);
        setRightBtn(R.string.save, this);
        
        toneListView = (ListView)findViewById(com.huawei.espacev2.R.id.tone_listview);
        adapter = new ToneListAdapter(this, layoutId);
        
        toneListView.setAdapter(adapter);
        
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        
        // Each case reads the stored id from the SelfData field that onSaveSetting later writes
        // for the same layoutId.
        switch (layoutId) {
        case com.huawei.espacev2.R.id.toneSetLayout:
            setTitle(getString(R.string.sysset_ringtone));
            defaultToneId=selfData.getIncomingCallRing();
            break;
        case com.huawei.espacev2.R.id.toneSetLayout1:
            setTitle(getString(R.string.sysset_instancemsg));
            defaultToneId=selfData.getImRing();
            break;
        case com.huawei.espacev2.R.id.toneSetLayout2:
            setTitle(getString(R.string.group_announce));
            defaultToneId=selfData.getNotifyRing();
            break;
        case com.huawei.espacev2.R.id.toneSetLayout3:
            setTitle(getString(R.string.sysset_voicemail));
            defaultToneId=selfData.getVoiceMailRing();
            break;
        default:
            break;
        }
        
        initReconnect(com.huawei.espacev2.R.id.tone_select_root);
        
        // Must come after the switch, because the loader reads defaultToneId when building the
        // selection.
        loadingToneList();
    }
    
    @Override
    protected void onDestroy() {
        // Stops any tone preview that is still playing when the screen closes.
        MediaUtil.getInstance().stopPlayer();
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_btn) {// 保存
            onSaveSetting();
        }
    }
    
    private void onSaveSetting(){
        // Stops the preview before saving so playback does not continue after the screen is
        // popped.
        MediaUtil.getInstance().stopPlayer();
        
        Tone selectedItem = adapter.selectedItem();
        // With no selected item, nothing is saved or returned and the screen stays open.
        if(selectedItem==null){
            return;
        }
        
        Intent i = new Intent();
        
        int toneId = selectedItem.getToneId();
        
        SelfData selfData = SelfDataHandler.getIns().getSelfData();
        
        switch (layoutId) {
        case com.huawei.espacev2.R.id.toneSetLayout:
            selfData.setIncomingCallRing(toneId);
            break;
        case com.huawei.espacev2.R.id.toneSetLayout1:
            selfData.setImRing(toneId);
            break;
        case com.huawei.espacev2.R.id.toneSetLayout2:
            selfData.setNotifyRing(toneId);
            break;
        case com.huawei.espacev2.R.id.toneSetLayout3:
            selfData.setVoiceMailRing(toneId);
            break;
        // An unknown layoutId saves nothing, but the result is still returned below.
        default:
            break;
        }
        
        i.putExtra("toneId", toneId);
        // layoutId is used as the result code, so the caller can tell which setting the returned
        // toneId belongs to.
        setResult(layoutId, i);
        ActivityStack.getIns().popup(this);
    }

}
