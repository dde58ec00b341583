/*
 * Lists five fixed format labels with the current one marked, and returns the label the user taps.
 * The current format comes from the file_format extra and falls back to the total-type label when
 * that extra is missing or empty. A tap marks the new label, sends it back under the same key with
 * RESULT_OK, and closes the screen.
 */
package com.huawei.espace.module.group.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.espace.framework.ui.base.BaseActivity;
import com.huawei.espace.module.group.adapter.SelectFormatAdapter;
import com.huawei.media.R;
import com.huawei.os.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择格式类型界面
 *
 ***/
public class SelectFromatActivity extends BaseActivity {
    /**
     * Filled once by initData, and its order of total, document, media, picture, other is the
     * order shown on screen.
     */
    private List<String> typeList = new ArrayList<>();

    private SelectFormatAdapter mFormatAdapter;

    private String chooseFormat; // 当前文件格式

    @Override
    public void initializeData() {
        String type = getIntent().getStringExtra("file_format");
        if (TextUtils.isEmpty(type)) {
            chooseFormat = getString(R.string.total_type);
        } else {
            chooseFormat = type;
        }
    }

    @Override
    public void initializeComposition() {
        setContentView(com.huawei.espacev2.R.layout.group_select_format);
        setTitle(getString(com.huawei.R.string.select_format));
        ListView fileList = (ListView) findViewById(com.huawei.espacev2.R.id.space_file_list);
        // 初始化类型列表数据
        initData();
        mFormatAdapter = new SelectFormatAdapter(this, typeList);
        // The adapter is told the current label so it can mark the matching row.
        mFormatAdapter.setChooseFormat(chooseFormat);
        // 设置适配器
        fileList.setAdapter(mFormatAdapter);
        // 设置监听时间
        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every item is a label string from typeList, so this cast holds.
                Object item = parent.getItemAtPosition(position);
                chooseFormat = (String)item;
                mFormatAdapter.setChooseFormat(chooseFormat);
                mFormatAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("file_format", chooseFormat);
                // The result uses the same file_format key as the input, so a caller can pass it
                // straight back in next time.
                SelectFromatActivity.this.setResult(RESULT_OK, intent);
                ActivityStack.getIns().popup(SelectFromatActivity.this);

            }
        });
    }

    /**
     * 初始化格式列表
     */
    private void initData() {
        // The labels come from the same string resources GroupZoneSearchActivity uses for its
        // tiles, so a label sent from there matches one of these rows.
        typeList.add(getString(R.string.total_type));
        typeList.add(getString(R.string.document));
        typeList.add(getString(R.string.media));
        typeList.add(getString(R.string.picture));
        typeList.add(getString(R.string.other));
    }

    @Override
    public void clearData() {
        if (typeList != null) {
            typeList = null;
        }
    }

}
