/*
 * Searches a local word store as the user types, in one of two modes picked from a dialog: single
 * words (type 0) or roots and affixes (type 1). Each mode has its own DAO, result list, adapter
 * and list view, and only the active mode's list view is visible. Text with any CJK character
 * matches anywhere in the Chinese meaning, and other text is matched as a prefix of the English
 * form. Choosing a mode clears the search box and that mode's results.
 */
package com.lorsalin.englishtraining.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.FixWordListAdapter;
import com.lorsalin.englishtraining.adapter.WordListAdapter;
import com.lorsalin.englishtraining.db.FixWord;
import com.lorsalin.englishtraining.db.FixWordDao;
import com.lorsalin.englishtraining.db.Word;
import com.lorsalin.englishtraining.db.WordDao;
import com.lorsalin.englishtraining.view.EditTextField;
import com.lorsalin.englishtraining.view.listdialog.ListDialog;
import com.lorsalin.englishtraining.view.listdialog.ListDialogClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchWordActivity extends BaseActivity {

    @BindView(R.id.word_edt)
    EditTextField wordEdt;
    @BindView(R.id.cancel_txt)
    TextView cancelTxt;
    @BindView(R.id.listview)
    ListView listview;
    ListDialog wordTypeListDialog;
    @BindView(R.id.word_type_txt)
    TextView wordTypeTxt;
    @BindView(R.id.listview1)
    ListView listview1;
    WordDao mWordDao;
    FixWordDao mFixWordDao;
    WordListAdapter mWordListAdapter;
    FixWordListAdapter mFixWordListAdapter;
    List<Word> wordList = new ArrayList<>();
    List<FixWord> fixwordList = new ArrayList<>();
    /**
     * The dialog labels; their order must match the type values, since the tapped position is
     * stored directly as type.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Defaults to 0, so the word list and word DAO are used until another mode is chosen.
     */
    int type;//0--单词  1--词缀

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_word);
        ButterKnife.bind(this);
        dataList.add("单词");
        dataList.add("词根词缀");
        mWordDao = new WordDao(this);
        mFixWordDao = new FixWordDao(this);
        // The adapters are built over wordList and fixwordList, and results are shown by changing
        // those lists in place and calling notifyDataSetChanged.
        mWordListAdapter = new WordListAdapter(this, wordList);
        listview.setAdapter(mWordListAdapter);

        mFixWordListAdapter = new FixWordListAdapter(this, fixwordList);
        listview1.setAdapter(mFixWordListAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        wordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = wordEdt.getText().toString();
                // Only the active mode's list is updated; the hidden list keeps whatever it held.
                if (type == 0) {
                    wordList.clear();
                    if (!TextUtils.isEmpty(str)) {
                        List<Word> words = new ArrayList<>();
                        try {
                            // Chinese text is wrapped in % on both sides, so "苹" matches any
                            // meaning containing it, while English text gets only a trailing %, so
                            // "ap" matches words that begin with "ap".
                            if (isContainChinese(str)) {
                                words = mWordDao.queryWordByChina("%" + str + "%");
                            } else {
                                words = mWordDao.queryWordByEnglish(str + "%");
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        wordList.clear();
                        wordList.addAll(words);
                    }
                    // This also runs for empty text, so clearing the box empties the list on
                    // screen.
                    mWordListAdapter.notifyDataSetChanged();
                } else {
                    fixwordList.clear();
                    // The affix branch follows the same rules through the affix DAO and list.
                    if (!TextUtils.isEmpty(str)) {
                        List<FixWord> words = new ArrayList<>();
                        try {
                            if (isContainChinese(str)) {
                                words = mFixWordDao.queryWordByChina("%" + str + "%");
                            } else {
                                words = mFixWordDao.queryWordByEnglish(str + "%");
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        fixwordList.clear();
                        fixwordList.addAll(words);
                    }
                    mFixWordListAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    // 判断一个字符串是否含有中文
    public boolean isContainChinese(String str) {

        // True when at least one character lies in U+4E00 to U+9FA5: "apple苹果" gives true and
        // "apple" gives false.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {// 匹配到中文字符
            return true;
        }

        return false;
    }

    @OnClick(R.id.cancel_txt)
    public void onViewClicked() {
        finish();
    }

    /**
     * Creates the mode dialog on first use and reuses it afterwards, refreshing it with the same
     * label list before each show.
     */
    private void selectData() {
        if (wordTypeListDialog == null) {
            wordTypeListDialog = new ListDialog(this, "选择单词类型", new ListDialogClickListener() {

                @Override
                public void onRightBtnClick() {

                }

                @Override
                public void onListItemLongClick(int position, String text) {

                }

                @Override
                public void onListItemClick(int position, String text) {
                    // type is set before the search box is cleared, so the text-change callback
                    // that setText("") fires already updates the newly chosen mode.
                    type = position;
                    wordTypeTxt.setText(text);
                    wordEdt.setText("");
                    // The mode's list view is shown and the other hidden, and the chosen list is
                    // cleared so no results from an earlier search in that mode remain.
                    if (position == 0) {
                        listview.setVisibility(View.VISIBLE);
                        listview1.setVisibility(View.GONE);
                        wordList.clear();
                        mWordListAdapter.notifyDataSetChanged();
                    } else {
                        listview1.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                        fixwordList.clear();
                        mFixWordListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onCancel() {

                }
            }, dataList);

        } else {
            wordTypeListDialog.refreshData(dataList);
        }

        wordTypeListDialog.show();
    }

    @OnClick(R.id.word_type_txt)
    public void onViewClicked1() {
        selectData();
    }
}
