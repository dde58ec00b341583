/*
 * A search bar that turns each text edit into a background query and reports results to a Handler
 * supplied by the caller. One of the init methods must run first: it inflates the layout, wires
 * the input, cancel and clear views, and stores the logic and the Handler. After each edit the
 * text watcher may cancel a running search. search() then toggles the buttons and, on a pool
 * thread, either posts SEARCH_INIT for empty text or runs the logic and posts SEARCH_LOCAL_CONTACT
 * with the results. Tapping clear and emptying the text also post CLEAR_BUTTON.
 */
package com.huawei.espace.widget.search;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.concurrent.ThreadManager;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espacev2.R;
import com.huawei.utils.SoftInputUtil;

public class SearchWidget extends RelativeLayout implements ISearchWidget {
    public static final int SEARCH_INIT = 0;

    public static final int SEARCH_ENTERPRISE_END = 2;

    public static final int SEARCH_ENTERPRISE_ERROR = 3;

    public static final int CLEAR_BUTTON = 4;

    public static final int SEARCH_LOCAL_CONTACT = 1000;

    public static final int SEARCH_LOCAL_GROUP = 1001;

    public static final int SEARCH_LOCAL_PHONE = 1002;

    /**
     * Set when the clear button is tapped while searching is true; with cancelling enabled, the
     * next text change consumes it and skips the search.
     */
    private boolean isClear = false;

    private boolean searching = false;

    /**
     * When false, the cancel button is never looked up, so cancelBtn stays null and every access
     * to it is guarded by this flag.
     */
    private boolean isCanCancel = true;

    /**
     * Last keyword searched; written on the pool thread and compared there, so the same query is
     * not repeated.
     */
    private String condition;

    private ISearchLogic searchLogic;

    private EditText searchInput;

    private View clearbn;

    private Button cancelBtn;

    private Handler handler;

    public SearchWidget(Context context) {
        super(context);
    }

    public SearchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run once before the widget is used, because the input, cancel and clear views are found
     * only inside the layout inflated here.
     */
    public <E> void initSearch(boolean isCancel, ISearchLogic<E> searchLogic, Handler handler) {
        isCanCancel = isCancel;
        this.searchLogic = searchLogic;
        addView(LayoutInflater.from(getContext()).inflate(R.layout.search_input, this, false));
        initSearchText();
        initCancelBtn();
        initClearBtn();
        this.handler = handler;
    }

    /**
     * Same wiring as initSearch, but it uses the title-bar layout, which must contain the same
     * view ids.
     */
    public <E> void initTitleSearch(boolean isCancel, ISearchLogic<E> searchLogic,
            Handler handler) {
        isCanCancel = isCancel;
        this.searchLogic = searchLogic;
        addView(LayoutInflater.from(getContext()).inflate(R.layout.search_title, this, false));
        initSearchText();
        initCancelBtn();
        initClearBtn();
        this.handler = handler;
    }

    public <E> void setSearchLogic(ISearchLogic<E> searchLogic) {
        this.searchLogic = searchLogic;
    }

    @Override
    public void hideSoftInput() {
        SoftInputUtil.hideSoftInput(getContext(), searchInput);
    }

    public void addOnEditorActionListener(TextView.OnEditorActionListener callback) {
        searchInput.setOnEditorActionListener(callback);
    }

    @Override
    public void exit() {
        // The watcher is removed before the text is cleared, so this clearing posts no message,
        // and later edits no longer trigger searches because the watcher is not added back.
        searchInput.removeTextChangedListener(textWatcher);
        searchInput.setText(null);
    }

    @Override
    public String getCondition() {
        return condition;
    }

    @Override
    public String setCondition(String condition) {
        this.condition = condition;
        return condition;
    }

    @Override
    public void setSearching(boolean searching) {
        this.searching = searching;
    }

    @Override
    public boolean isSearching() {
        return searching;
    }

    @Override
    public EditText getSearchInput() {
        return searchInput;
    }

    private void initClearBtn() {
        clearbn = findViewById(R.id.clear_condition);
        // Hidden until the text is non-empty; INVISIBLE keeps its layout space, while the cancel
        // button uses GONE.
        clearbn.setVisibility(INVISIBLE);
        clearbn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is raised only while a search is marked as running, so the empty-text
                // change that follows skips the search.
                if (searching) {
                    isClear = true;
                }
                searchInput.setText(null);
                // While the watcher is attached it has already run for the empty text; this sends
                // a further CLEAR_BUTTON message of its own.
                sendClearMessage();
            }
        });
    }

    private void initCancelBtn() {
        if (isCanCancel) {
            cancelBtn = (Button) findViewById(R.id.cancelChar);
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Emptying the text lets the watcher post CLEAR_BUTTON and SEARCH_INIT and
                    // hide both buttons.
                    searchInput.setText(null);
                }
            });
        }
    }

    private void initSearchText() {
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is closed whenever the field loses focus.
                if (!hasFocus) {
                    hideSoftInput();
                }
            }
        });
        searchInput.addTextChangedListener(textWatcher);
    }

    /**
     * cancelBtn is touched only when isCanCancel is true, because otherwise it was never looked
     * up.
     */
    private void displayButton(boolean visible) {
        if (visible) {
            if (isCanCancel) {
                cancelBtn.setVisibility(VISIBLE);
            }
            clearbn.setVisibility(VISIBLE);
        } else {
            if (isCanCancel) {
                cancelBtn.setVisibility(GONE);
            }
            clearbn.setVisibility(android.widget.RelativeLayout.INVISIBLE);
        }
    }

    private void sendClearMessage() {
        // Does nothing when no Handler was given.
        if (handler != null) {
            Message msg = new Message();
            msg.what = CLEAR_BUTTON;
            handler.sendMessage(msg);
        }

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text, whether typed away or cleared, notifies the Handler before any search
            // decision.
            if (s.length() == 0) {
                sendClearMessage();
            }
            // A pending clear skips both cancel and search. For example, tapping clear during a
            // search sets isClear and setText(null) reaches this point; the flag then resets and
            // only the clear button is hidden, so condition keeps its old value.
            if(isClear && isCanCancel){
                isClear = false;
                clearbn.setVisibility(View.INVISIBLE);
            }else{
                // A running search is cancelled first, but only when cancelling is enabled and the
                // logic also implements ICancelSearch.
                if(isCanCancel && searchLogic instanceof ICancelSearch){
                    ((ICancelSearch)searchLogic).cancelSearch();
                }
                search(s.toString(), searchLogic);
            }
        }
    };

    private <E> void search(final String newCondition, final ISearchLogic<E> searchLogic) {
        // Reset on the UI thread before the background work; only setSearching turns it back on.
        searching = false;
        // The buttons follow the text: shown for "ab", hidden for "".
        displayButton(!TextUtils.isEmpty(newCondition));
        // The query runs on a pool thread rather than the UI thread, and its results come back
        // through the Handler.
        ThreadManager.getInstance().addToFixedThreadPool(new Runnable() {
            @Override
            public void run() {
                Logger.debug("eSpaceApp", "input search condition [ " + newCondition + " ]");
                Message msg = new Message();
                // Empty input resets condition to "", so the next non-empty keyword always runs a
                // search.
                if (TextUtils.isEmpty(newCondition)) {
                    msg.what = SEARCH_INIT;
                    condition = "";
                    handler.sendMessage(msg);
                } else if (!newCondition.equals(condition)) {
                    msg.what = SEARCH_LOCAL_CONTACT;
                    msg.obj = searchLogic.search(newCondition);
                    condition = newCondition;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
