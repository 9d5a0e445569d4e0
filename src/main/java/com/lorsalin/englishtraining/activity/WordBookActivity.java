/*
 * Shows three tabs of word entries fetched from a server and lets the user switch between them or
 * close the screen. onCreate binds the views and loads tab "1". Each tab tap restyles the three
 * headers and calls sendRequest with "1", "2" or "3". The callback refills the shared
 * wordPadeListVOS list in place, so the adapter made on the first success keeps reading that same
 * list. A response flagged isFailure sends the user to LoginActivity and ends this screen.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.WordPadeListAdapter;
import com.lorsalin.englishtraining.model.WordPadeListResponse;
import com.lorsalin.englishtraining.model.WordPadeListVO;
import com.lorsalin.englishtraining.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WordBookActivity extends BaseActivity {


    @BindView(R.id.txt1)
    TextView txt1;
    @BindView(R.id.view1)
    TextView view1;
    @BindView(R.id.lyout1)
    LinearLayout lyout1;
    @BindView(R.id.txt2)
    TextView txt2;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.lyout2)
    LinearLayout lyout2;
    @BindView(R.id.txt3)
    TextView txt3;
    @BindView(R.id.view3)
    TextView view3;
    @BindView(R.id.lyout3)
    LinearLayout lyout3;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.empty_img)
    ImageView emptyImg;
    @BindView(R.id.close_img)
    ImageView closeImg;

    /**
     * Created on the first successful response and reused after that; later responses only notify
     * it.
     */
    WordPadeListAdapter mWordPadeListAdapter;
    /**
     * Backing list given to the adapter. It is cleared and refilled rather than replaced, because
     * the adapter keeps this instance.
     */
    List<WordPadeListVO> wordPadeListVOS = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_book);
        ButterKnife.bind(this);
        // The empty image shows whenever the list has no rows: before the first response arrives
        // and after an error clears the data.
        listview.setEmptyView(emptyImg);
        // Loads tab "1" on start, the same request a tap on lyout1 makes.
        sendRequest("1");
    }

    @OnClick({R.id.lyout1, R.id.lyout2, R.id.lyout3})
    public void onViewClicked(View view) {
        // Each branch gives the tapped tab tab_txt_color2 at 18sp with its view visible. It resets
        // the other two tabs to tab_txt_color1 at 14sp with their views invisible, then requests
        // that tab's data. The header changes at once, before any response arrives.
        switch (view.getId()) {
            case R.id.lyout1:
                txt1.setTextColor(getResources().getColor(R.color.tab_txt_color2));
                txt2.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt3.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                sendRequest("1");
                break;
            case R.id.lyout2:
                txt1.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt2.setTextColor(getResources().getColor(R.color.tab_txt_color2));
                txt3.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                sendRequest("2");
                break;
            case R.id.lyout3:
                txt1.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt2.setTextColor(getResources().getColor(R.color.tab_txt_color1));
                txt3.setTextColor(getResources().getColor(R.color.tab_txt_color2));
                txt1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                txt3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                sendRequest("3");
                break;
        }
    }

    /**
     * Posts {"findType": findType} as a JSON body with the application's token in the
     * Authorization header. Earlier requests are not cancelled, so after quick tab taps the
     * response that arrives last fills the list.
     */
    private void sendRequest(String findType) {
        showLoading();
        JSONObject object = new JSONObject();

        try {
            object.put("findType", findType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.1:9090/api/user/v1/word/wordPade");
        params.setAsJsonContent(true);
        params.setBodyContent(object.toString());
        // The token is read from MyApplication on every request, so a token stored after login is
        // used by the next tap.
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().post(params, new Callback.CommonCallback<WordPadeListResponse>() {

            @Override
            public void onSuccess(WordPadeListResponse result) {
                // There are three outcomes. If result is true, result.data replaces the rows. If
                // isFailure is set, the user goes to login and this screen finishes. Otherwise the
                // server's message is shown and the previous rows stay.
                if (result.result) {
                    wordPadeListVOS.clear();
                    wordPadeListVOS.addAll(result.data);
                    // setAdapter is needed only once, because the adapter reads wordPadeListVOS
                    // directly.
                    if (mWordPadeListAdapter == null) {
                        mWordPadeListAdapter = new WordPadeListAdapter(WordBookActivity.this, wordPadeListVOS);
                        listview.setAdapter(mWordPadeListAdapter);
                    } else {
                        mWordPadeListAdapter.notifyDataSetChanged();
                    }
                } else if (result.isFailure) {
                    Intent intent = new Intent(WordBookActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(WordBookActivity.this, result.message);
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On an error the old rows are dropped, so the empty image shows instead of
                // another tab's words, and a failure toast appears.
                wordPadeListVOS.clear();
                if (mWordPadeListAdapter != null) {
                    mWordPadeListAdapter.notifyDataSetChanged();
                }
                ToastUtil.showToast(WordBookActivity.this, "获取单词失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so the loading indicator
                // is hidden on every path.
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });
    }

    @OnClick(R.id.close_img)
    public void onViewClicked() {
        finish();
    }
}
