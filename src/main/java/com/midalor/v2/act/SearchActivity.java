/*
 * Search screen where the user types a keyword or picks a hot keyword or a past search, and each
 * choice opens SearchResultActivity with the text in the "key" extra. init wires the adapters and
 * listeners, loads the stored history and requests the hot keywords, whose reply arrives in
 * getKeyWordCallBack. A typed search goes through removeDuplicate and then initHistory, so the
 * list is reread from preferences after it changes. History lives in preferences as a count plus
 * one string per index, with the oldest at index 0.
 */
package com.midalor.v2.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.core.OverrideEditText;
import com.core.communication.http.spi.Messager;
import com.core.view.GridViewInScrollView;
import com.midalor.R;
import com.midalor.act.BaseActivity2;
import com.midalor.dialog.WaitingDialog;
import com.midalor.util.CUtils;
import com.midalor.util.ITextWatcher;
import com.midalor.v2.adapter.HotKeyAdapter;
import com.midalor.v2.adapter.SearchHistoryAdapter;
import com.midalor.v2.bean.HotKey;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity2 {
    @BindView(R.id.search_back_iv)
    ImageView mBackIv;
    @BindView(R.id.search_key_word_et)
    OverrideEditText mKeyWordET;
    @BindView(R.id.search_clear_ib)
    ImageButton mClearIB;
    @BindView(R.id.hot_key_gridview)
    GridViewInScrollView mHotKeyGV;
    @BindView(R.id.search_history_lv)
    ListView mHistoryLV;

    private HotKeyAdapter mHotKeyAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    private WaitingDialog waitDialog;

    /**
     * The count key holds how many entries exist, and the prefix is formatted with an index from 0
     * to count minus one, giving one key per stored search.
     */
    private static final String HISTORY_ACTIVITY_KEY_SIZE = "history_activity_size";
    private static final String HISTORY_ACTIVITY_KEY_PREFIX = "history_activity_%d";

    /**
     * Both lists back their adapters, so they are changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<HotKey> mHotKeyData = new ArrayList<>();
    private List<String> mHistoryData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(701);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mHotKeyAdapter = new HotKeyAdapter(SearchActivity.this, mHotKeyData, R.layout.adapter_hot_key);
        mHotKeyGV.setAdapter(mHotKeyAdapter);

        // The footer is added before initHistory sets the list's adapter, an order that older
        // ListView versions require for addFooterView.
        initFooterView();
        initHistory();
        search();
        showInputMethod();
        doSearchHotKey();
        getKeyWord();

        // Shows the clear button only while the field holds text; setText("") also passes through
        // here and hides it.
        mKeyWordET.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mClearIB.setVisibility(View.VISIBLE);
                } else {
                    mClearIB.setVisibility(View.GONE);
                }
            }
        });
    }

    private void doSearchHotKey() {
        mHotKeyGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into mHotKeyData, the list the adapter displays.
                HotKey hotKey = mHotKeyData.get(position);
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("key", hotKey.getTitle());
                startActivity(intent);
            }
        });
    }

    private void initFooterView() {
        View footerView = LayoutInflater.from(SearchActivity.this).inflate(R.layout.footer_view_clear_history, mHistoryLV, false);
        mHistoryLV.addFooterView(footerView);
        TextView clearTV = (TextView) footerView.findViewById(R.id.clear_tv);
        clearTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the count is reset to 0. The indexed strings stay stored but are no longer
                // read, and later searches overwrite them starting again at index 0.
                CUtils.setPreInt(SearchActivity.this, HISTORY_ACTIVITY_KEY_SIZE, 0);
                initHistory();
            }
        });
    }

    private void search() {
        mKeyWordET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true for every editor action, so the action is consumed even when it is
                // not a search or the field is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = mKeyWordET.getText().toString();
                    if (!TextUtils.isEmpty(searchKey)) {
                        // The keyword is saved before initHistory rereads preferences, and it is
                        // read from the field before setText("") empties it.
                        removeDuplicate(searchKey);
                        hideInputMethod();
                        initHistory();
                        mKeyWordET.setText("");
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("key", searchKey);
                        startActivity(intent);
                    }
                }
                return true;
            }
        });
    }

    private void initHistory() {
        mHistoryData.clear();
        int size = CUtils.getPreInt(SearchActivity.this, HISTORY_ACTIVITY_KEY_SIZE, 0);
        // The adapter and its click listener are created on the first call only; later calls just
        // refill mHistoryData.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, mHistoryData, R.layout.adapter_search_history);
            mHistoryLV.setAdapter(mHistoryAdapter);
            mHistoryLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String key = mHistoryAdapter.getItem(position);
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("key", key);
                    startActivity(intent);
                }
            });
        }
        // Reads indexes from size minus one down to 0, so the newest search comes first; with size
        // 3 the keys read are indexes 2, 1 and 0. Empty strings are skipped.
        for (int i = 0; i < size; i++) {
            String historyStr = CUtils.getPreString(SearchActivity.this, String.format(HISTORY_ACTIVITY_KEY_PREFIX, size - i - 1), "");
            if (!TextUtils.isEmpty(historyStr)) {
                mHistoryData.add(historyStr);
            }
        }
        mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Appends searchKey as a new entry unless an equal one is already stored, and a repeated
     * keyword stays where it is rather than moving to the top. For example, with size 2, storing
     * "c" writes index 2 and sets the count to 3.
     */
    private void removeDuplicate(String searchKey) {
        int size = CUtils.getPreInt(SearchActivity.this, HISTORY_ACTIVITY_KEY_SIZE, 0);
        boolean flag = false;

        for (int i = 0; i < size; i++) {
            String historyStr = CUtils.getPreString(SearchActivity.this, String.format(HISTORY_ACTIVITY_KEY_PREFIX, size - i - 1), "");
            if (TextUtils.equals(historyStr, searchKey)) {
                flag = true;
            }
        }
        if (!flag) {
            CUtils.setPreInt(SearchActivity.this, HISTORY_ACTIVITY_KEY_SIZE, size + 1);
            CUtils.setPreString(SearchActivity.this, String.format(HISTORY_ACTIVITY_KEY_PREFIX, size), searchKey);
        }
    }

    private void showInputMethod() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.showSoftInput(mKeyWordET, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideInputMethod() {
        InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(mKeyWordET.getWindowToken(), 0);
    }

    /**
     * The search button repeats the keyboard search path, and the back button hides the keyboard
     * before finishing.
     */
    @OnClick({R.id.search_back_iv, R.id.search_clear_ib, R.id.search_search_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_back_iv:
                hideInputMethod();
                finish();
                break;
            case R.id.search_clear_ib:
                mKeyWordET.setText("");
                break;
            case R.id.search_search_tv:
                String searchKey = mKeyWordET.getText().toString();
                if (!TextUtils.isEmpty(searchKey)) {
                    removeDuplicate(searchKey);
                    hideInputMethod();
                    initHistory();
                    mKeyWordET.setText("");
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("key", searchKey);
                    startActivity(intent);
                }
                break;
        }
    }

    private void getKeyWord() {
        // Names getKeyWordCallBack as the method to receive the reply; the waiting dialog shown
        // afterwards is dismissed there.
        this.getNetService().send(this.getCode(), "listKeyword", "getKeyWordCallBack", this.getClass().getName(), "actApi", 0, null);
        waitDialog = new WaitingDialog(this);
        waitDialog.setStyle(R.style.dialog);
        waitDialog.setContent(this.getText(R.string.loadData).toString());
        waitDialog.showdialog(null);
    }

    public void getKeyWordCallBack(Messager mgr) {
        // The dialog is dismissed whatever the response code, so a failed request does not leave
        // it showing.
        if (waitDialog != null) {
            waitDialog.cancel();
            waitDialog = null;
        }
        // Only a 200 response fills the hot keywords. They are appended to mHotKeyData, and any
        // other code leaves the grid as it was.
        if (mgr.getResponseCode() == 200) {
            List<HotKey> data = mgr.getList(HotKey.class);
            mHotKeyData.addAll(data);
            mHotKeyAdapter.notifyDataSetChanged();
        }
    }
}
