package com.huawei.espace.module.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.R;
import com.huawei.device.DeviceManager;
import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.chat.logic.SDCardPhotoFetcher;
import com.huawei.espace.widget.dialog.DialogUtil;
import com.huawei.module.um.MediaRetriever;
import com.huawei.module.um.SystemMediaManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses pictures, or one video ("is_video"), among those of the device. The answer holds, for
 * pictures, "selectpaths" (the chosen MediaRetriever.Item list); for a video, "is_video",
 * "videoPath" and "videoTime". A topic may hold only so many pictures: "topic_pic_selected" are
 * chosen already. A video over "fileMaxsize" bytes is refused.
 */
public class PictureMainActivity extends BaseActivity {
    /**
     * Pictures that one choice may hold.
     */
    private static final int MAX_PICTURES = 9;

    private static final int COLUMNS = 4;

    private static final int REQUEST_PREVIEW = 1;

    private boolean isVideo;

    private int maxCount;

    private List<MediaRetriever.Item> items;

    private final ArrayList<MediaRetriever.Item> selected = new ArrayList<MediaRetriever.Item>();

    private SDCardPhotoFetcher fetcher;

    private Button sendBtn;

    private BaseAdapter adapter;

    @Override
    public void initializeData() {
        isVideo = getIntent().getBooleanExtra("is_video", false);
        // For example, 3 pictures already in the topic leave 6 to choose. With 9 or more already
        // chosen, every pick is refused.
        maxCount = MAX_PICTURES - getIntent().getIntExtra("topic_pic_selected", 0);
        MediaRetriever retriever = SystemMediaManager.getIns().getRetriver(getContentResolver(), isVideo);
        // prepare must run before getItems. Both run on the calling thread.
        retriever.prepare();
        items = retriever.getItems();
        fetcher = new SDCardPhotoFetcher(this);
        fetcher.setVideo(isVideo);
    }

    @Override
    public void initializeComposition() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.addView(newButton(R.string.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        }));
        TextView title = new TextView(this);
        title.setText(isVideo ? R.string.all_sd_card_video : R.string.all_sd_card_picture);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A video has no preview or send button, because a tap returns it at once. sendBtn stays
        // null, which is why updateSendBtn checks for it.
        if (!isVideo) {
            bar.addView(newButton(R.string.preview, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preview();
                }
            }));
            sendBtn = newButton(R.string.btn_send, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnPictures();
                }
            });
            bar.addView(sendBtn);
        }
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        adapter = new ItemAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes items, the same list the adapter shows.
                onItemChosen(items.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSendBtn();
    }

    private Button newButton(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void onItemChosen(MediaRetriever.Item item) {
        if (isVideo) {
            returnVideo(item);
            return;
        }
        // A second tap on a chosen picture removes it again, matched through the item's equals.
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= maxCount) {
            DialogUtil.showToast(this, getString(R.string.image_max_tip, maxCount));
            return;
        } else {
            selected.add(item);
        }
        updateSendBtn();
        // Redraws the grid so that each chosen picture shows faded.
        adapter.notifyDataSetChanged();
    }

    private void updateSendBtn() {
        if (sendBtn != null) {
            sendBtn.setEnabled(!selected.isEmpty());
        }
    }

    private void returnVideo(MediaRetriever.Item item) {
        // A size of 0, the default, sets no limit.
        long maxSize = getIntent().getLongExtra("fileMaxsize", 0);
        if (maxSize > 0 && item.getSize() > maxSize) {
            DialogUtil.showToast(this, getString(R.string.video_max_tip));
            return;
        }
        Intent data = new Intent();
        data.putExtra("is_video", true);
        data.putExtra("videoPath", item.getFilePath());
        data.putExtra("videoTime", item.getDuration());
        setResult(Activity.RESULT_OK, data);
        onBack();
    }

    private void returnPictures() {
        // The chosen list itself goes into the answer, and ChatLogic reads it back as
        // List<MediaRetriever.Item>.
        setResult(Activity.RESULT_OK, new Intent().putExtra("selectpaths", selected));
        onBack();
    }

    private void preview() {
        // With nothing chosen, preview does nothing.
        if (selected.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, PicturePreviewActivity.class);
        intent.putExtra("selectpaths", selected);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the preview's send button sends the choice
        if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            returnPictures();
        }
    }

    @Override
    public void clearData() {
        selected.clear();
    }

    private class ItemAdapter extends BaseAdapter {
        /**
         * The cells are square at a quarter of the screen width, for example 270 px on a 1080 px
         * screen.
         */
        private final int size = DeviceManager.getScreenWidth() / COLUMNS;

        @Override
        public int getCount() {
            // Null items give an empty grid.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(PictureMainActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            MediaRetriever.Item item = items.get(position);
            // a chosen picture shows faded
            imageView.setAlpha(selected.contains(item) ? 0.5f : 1.0f);
            fetcher.loadImage(item.getFilePath(), imageView);
            return imageView;
        }
    }
}
