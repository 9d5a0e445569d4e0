/*
 * Shows a searchable, letter-indexed list of schools fetched from the server and returns the
 * school the user taps. onCreate binds the views and starts one request; on success each school
 * gets the pinyin of the first character of its name, and the list is copied into a master list.
 * Each edit of the search field filters the master list into the displayed list, and setData then
 * rebuilds the sorted adapter and the side-bar section indexer over it. A tap ends the screen with
 * result code 11 and the chosen school.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.SchoolAdapter;
import com.lorsalin.englishtraining.model.SchoolListResponse;
import com.lorsalin.englishtraining.model.SchoolListVO;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.EditTextField;
import com.lorsalin.englishtraining.view.indexer.index.RosterSectionIndexer;
import com.lorsalin.englishtraining.view.indexer.index.SectionCompartor;
import com.lorsalin.englishtraining.view.indexer.index.SideBar;
import com.lorsalin.englishtraining.view.indexer.utils.DataBuilder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchSchoolActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right1_text)
    TextView right1Text;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;
    @BindView(R.id.left_lyout)
    LinearLayout leftLyout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.word_edt)
    EditTextField wordEdt;
    @BindView(R.id.sideBar)
    SideBar sideBar;
    /**
     * The list the adapter and indexer are built over; it holds the current filter result and is
     * cleared and refilled on every search.
     */
    List<SchoolListVO> schoolListVOs = new ArrayList<>();
    /**
     * The full server result, filled once in onSuccess and never filtered; searches always start
     * from it.
     */
    List<SchoolListVO> schoolListVOsAll = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_school);
        ButterKnife.bind(this);
        sideBar.setListView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes schoolListVOs, the same list setData built the adapter
                // over, so after filtering the tapped row still maps to the right school.
                intent.putExtra("data",schoolListVOs.get(position));
                setResult(11, intent);
                finish();
            }
        });
        // The loading indicator shown here is hidden in both onSuccess and onFinished.
        showLoading();
        sendRequest();

        wordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters from the full list, so deleting characters widens the
                // result again.
                String str = wordEdt.getText().toString();
                searchData(str);
            }
        });
    }

    /**
     * Rebuilds the displayed list from the full list: empty text restores every school, otherwise
     * only names containing the text are kept.
     */
    private void searchData(String str) {
        schoolListVOs.clear();
        if (TextUtils.isEmpty(str)) {
            schoolListVOs.addAll(schoolListVOsAll);
        } else {
            for (SchoolListVO mSchoolListVO : schoolListVOsAll) {
                // This is a case-sensitive substring test on the full name, not on the pinyin, so
                // Latin letters typed for a Chinese name match nothing.
                if (mSchoolListVO.getSchoolName().contains(str)) {
                    schoolListVOs.add(mSchoolListVO);
                }
            }
        }
        setData();

    }

    @OnClick(R.id.left_lyout)
    public void onViewClicked() {
        finish();
    }

    /**
     * Converts each CJK character in the range U+4E00 to U+9FA5 to the first of its lowercase,
     * toneless pinyin readings, with ü written as v, and copies every other character unchanged;
     * for example "北" gives "bei" and "A1" stays "A1".
     */
    public String getPinYin(String src) {
        char[] hz;
        hz = src.toCharArray();
        String[] py;
        py = new String[hz.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // An empty source gives an empty string.
        String pys = "";
        int len = hz.length;
        try {
            for (int i = 0; i < len; i++) {
                // 判断能否为汉字字符
                if (Character.toString(hz[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    py = PinyinHelper.toHanyuPinyinStringArray(hz[i], format);// 将汉字的几种全拼都存到py数组中
                    pys += py[0];// 取出该汉字全拼的第一种读音并连接到字符串pys后
                } else {
                    // 如果不是汉字字符，间接取出字符并连接到字符串pys后
                    pys += Character.toString(hz[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // The catch sits outside the loop, so a format error drops the remaining characters
            // and returns only the pinyin built so far.
            e.printStackTrace();
        }
        return pys;
    }


    private void sendRequest() {
        JSONObject objectJsonObject = new JSONObject();
        String url = "http://203.0.113.10:9090/api/user/v1/message/schoolFind";
        RequestParams params = new RequestParams(url);
        // An empty JSON object goes as the body of a GET, and the token from the application
        // object is sent in the Authorization header.
        params.setAsJsonContent(true);
        params.setBodyContent(objectJsonObject.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(params, new Callback.CommonCallback<SchoolListResponse>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("jdoe", "---------onError");

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("jdoe", "---------onCancelled");

            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("jdoe", "---------onFinished");

            }

            @Override
            public void onSuccess(SchoolListResponse result) {
                Log.e("jdoe", "---------onSuccess");

                if (result.result) {
                    // The displayed list is empty at this point, because the request runs once
                    // from onCreate and any earlier search copied the still empty master list.
                    schoolListVOs.addAll(result.data);
                    for (SchoolListVO mSchoolListVO : schoolListVOs) {
                        // Only the first character of each name is converted, which is all the
                        // sorting and the section letters use.
                        mSchoolListVO.setSchoolNamePinyin(getPinYin(String.valueOf(mSchoolListVO.getSchoolName().charAt(0))));
                    }
                    // The master list is filled after the pinyin is set, so filtered results keep
                    // their pinyin.
                    schoolListVOsAll.addAll(schoolListVOs);
                    setData();
                } else {
                    // A failure flag sends the user to the login screen and closes this one; any
                    // other error only shows the server message.
                    if (result.isFailure) {
                        Intent intent = new Intent(SearchSchoolActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(SearchSchoolActivity.this, result.message);
                    }
                }
                hideLoading();
            }
        });

    }

    /**
     * Sorts the displayed list by pinyin, builds the section indexer over it, and installs a new
     * adapter and indexer; it runs after the first load and after every search.
     */
    protected void setData() {
        final Collator mCollator = Collator.getInstance(Locale.ENGLISH);
        // Primary strength ignores case and accent differences, so "Bei" and "bei" compare as
        // equal.
        mCollator.setStrength(Collator.PRIMARY);

        Object[] sectiions = DataBuilder.sortByName(schoolListVOs, new Comparator<SchoolListVO>() {

            @Override
            public int compare(SchoolListVO left, SchoolListVO right) {
                // Null entries sort before non-null ones, and two nulls are equal.
                if (left == null)
                    return right == null ? 0 : -1;
                if (right == null)
                    return 1;
                return mCollator.compare(left.getSchoolNamePinyin(), right.getSchoolNamePinyin());
            }

        });


        RosterSectionIndexer<SchoolListVO> indexer = new RosterSectionIndexer<SchoolListVO>(sectiions, schoolListVOs);
        indexer.setCompartor(new SectionCompartor<SchoolListVO>() {

            @Override
            public int compare(SchoolListVO schoolListVO, Object section) {
                // An item belongs to a section when the first letter of its pinyin matches the
                // section name ignoring case; "bei" against section "B" returns zero.
                String letter = String.valueOf(schoolListVO.getSchoolNamePinyin().charAt(0));
                return letter.compareToIgnoreCase(section.toString());
            }
        });


        // A new adapter is created on each call instead of notifying the old one, so the list and
        // side bar always share one indexer.
        SchoolAdapter itemAdapter = new SchoolAdapter(schoolListVOs, this);
        itemAdapter.setIndexer(indexer);
        listView.setAdapter(itemAdapter);
        sideBar.setSectionIndexer(indexer);

    }

}
