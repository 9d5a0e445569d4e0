/*
 * Lets the user choose a word category, a study type and a daily pace, then saves them as a study
 * plan. onCreate reads an optional existing plan from the intent, fills both wheels and requests
 * the category list. That response sets the chosen category and wordCount, which the two wheel
 * listeners use to keep words-per-day and day count consistent with each other. Saving posts the
 * selections and, on success, stores learning state "2" and opens the home screen, while a
 * response flagged as failure from either request sends the user to login.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.ClassifyFindListResponse;
import com.lorsalin.englishtraining.model.ClassifyFindListVO;
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.StudyPlanVO;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.listdialog.ListDialog;
import com.lorsalin.englishtraining.view.listdialog.ListDialogClickListener;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置学习计划
 */

public class StudyPlanActivity extends BaseActivity {

   @BindView(R.id.left_lyout)
    LinearLayout leftLyout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right1_text)
    TextView right1Text;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.word_count_txt)
    TextView wordCountTxt;
    @BindView(R.id.loopView1)
    LoopView loopView1;
    @BindView(R.id.loopView2)
    LoopView loopView2;
    @BindView(R.id.save_txt)
    TextView saveTxt;
    @BindView(R.id.plan_txt)
    TextView planTxt;
    @BindView(R.id.edt_txt)
    TextView edtTxt;
    @BindView(R.id.mRadioButton1)
    RadioButton mRadioButton1;
    @BindView(R.id.mRadioButton2)
    RadioButton mRadioButton2;
    @BindView(R.id.mRadioGroup)
    RadioGroup mRadioGroup;
    /**
     * Wheel labels where index i holds (i+1)*5 with a unit suffix, so both lists run from 5 to 995
     * in 199 steps and are parsed back by stripping the suffix.
     */
    List<String> loopDatas1 = new ArrayList<>();
    List<String> loopDatas2 = new ArrayList<>();
    /**
     * The plan passed under "plan". When it is null, the back and restart controls are hidden and
     * the first category returned becomes the default.
     */
    StudyPlanVO mStudyPlanVO;
    @BindView(R.id.restart_txt)
    TextView restartTxt;
    /**
     * The chosen category. sendSaveRequest refuses to post while it is null, which stays true
     * until the category list loads or a picker item is tapped.
     */
    ClassifyFindListVO mClassifyFindListVO;
    int wordCount;
    private List<String> dataList = new ArrayList<>();
    private List<ClassifyFindListVO> classifyFindListVOS = new ArrayList<>();
    ListDialog planListDialog;
    /**
     * Sent as restudy in the save body; each click handler sets it, 0 for save and 1 for restart,
     * just before saving.
     */
    int restudy;
    /**
     * Either "1" or "2", kept in step with the radio group; it defaults to "1" unless the passed
     * plan says otherwise.
     */
    String studyType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_plan);
        ButterKnife.bind(this);
        restudy = getIntent().getIntExtra("restudy", 0);
        title.setText("设置学习计划");
        mStudyPlanVO = (StudyPlanVO) getIntent().getSerializableExtra("plan");
        if (mStudyPlanVO != null) {
            if ("1".equals(mStudyPlanVO.getStudyType())) {
                mRadioButton1.setChecked(true);
            } else {
                mRadioButton2.setChecked(true);
                studyType = "2";
            }
        } else {
            leftLyout.setVisibility(View.INVISIBLE);
            restartTxt.setVisibility(View.INVISIBLE);
        }
        // This listener sees only later user changes, because the initial check from the passed
        // plan is made before it is attached; that is why studyType is also assigned above.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.mRadioButton1) {
                    studyType = "1";
                } else {
                    studyType = "2";
                }
            }
        });
        initLoopData();
        sendRequest();
    }

    private void initLoopData() {
        for (int i = 5; i < 1000; i += 5)
            loopDatas1.add(i + "个");

        for (int i = 5; i < 1000; i += 5)
            loopDatas2.add(i + "天");
        loopView1.setItems(loopDatas1);
        // With no passed plan, the first wheel moves to index 0 (5 a day) after half a second;
        // with a plan, sendRequest positions both wheels once the categories arrive.
        if (mStudyPlanVO == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loopView1.setCurrentPosition(0);
                }
            }, 500);
        }
        loopView2.setItems(loopDatas2);
        loopView1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Integer division maps words-per-day to a day index: for 1000 words and index 3
                // ("20个"), 1000 / 20 = 50 days, 50 / 5 = 10, and minus 1 gives index 9, the "50天"
                // entry.
                loopView2.setCurrentPosition(wordCount / Integer.valueOf(loopDatas1.get(index).replace("个", ""))/5 - 1);

            }
        });

        loopView2.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // This is the reverse mapping: 1000 words with index 19 ("100天") gives 1000 / 100
                // / 5 - 1 = index 1, which is "10个".
                loopView1.setCurrentPosition(wordCount/Integer.valueOf(loopDatas2.get(index).replace("天", ""))/5 - 1);

            }
        });
    }

    @OnClick({R.id.save_txt, R.id.left_lyout, R.id.restart_txt})
    public void onViewClicked(View view) {
        // Save and restart post the same request and differ only in the restudy flag.
        switch (view.getId()) {
            case R.id.save_txt:
                restudy = 0;
                sendSaveRequest();
                break;
            case R.id.restart_txt:
                restudy = 1;
                sendSaveRequest();
                break;
            case R.id.left_lyout:
                finish();
                break;
        }
    }

    private void sendRequest() {
        JSONObject jsonObject = new JSONObject();
        RequestParams entity = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/classifyFind");
        entity.setAsJsonContent(true);
        entity.setBodyContent(jsonObject.toString());
        entity.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(entity, new Callback.CommonCallback<ClassifyFindListResponse>() {
            @Override
            public void onSuccess(ClassifyFindListResponse response) {
                Log.e("devuser", "---------onSuccess");
                // Category names go into dataList in the same order as classifyFindListVOS, so a
                // picker position indexes both lists.
                if (response.result) {
                    classifyFindListVOS.clear();
                    classifyFindListVOS.addAll(response.data);
                    for (ClassifyFindListVO mClassifyFindListVO : classifyFindListVOS) {
                        dataList.add(mClassifyFindListVO.getClassifyName());
                    }
                    if (mStudyPlanVO != null) {
                        // When editing, the category whose classifyID matches the passed plan is
                        // selected, and both wheels move to the entries equal to the plan's saved
                        // counts.
                        for (ClassifyFindListVO classifyFindListVO : classifyFindListVOS) {
                            if (mStudyPlanVO.getClassifyID().equals(classifyFindListVO.getClassifyID())) {
                                mClassifyFindListVO = classifyFindListVO;
                                break;
                            }
                        }
                        wordCountTxt.setText(mClassifyFindListVO.getWordCount() + "词");
                        planTxt.setText(mClassifyFindListVO.getClassifyName());
                        wordCount = Integer.valueOf(mClassifyFindListVO.getWordCount());
                        // indexOf returns -1 for a saved count that is not in the lists, for
                        // example one that is not a multiple of 5.
                        loopView1.setCurrentPosition(loopDatas1.indexOf(mStudyPlanVO.getDayStudyWordNum() + "个"));
                        loopView2.setCurrentPosition(loopDatas2.indexOf(mStudyPlanVO.getStudyDayCount() + "天"));
                    } else {
                        // The default is the first category, with the day wheel set for 5 words a
                        // day: 1000 words gives 1000 / 5 / 5 - 1 = index 39, which is "200天".
                        mClassifyFindListVO = classifyFindListVOS.get(0);
                        wordCountTxt.setText(classifyFindListVOS.get(0).getWordCount() + "词");
                        planTxt.setText(classifyFindListVOS.get(0).getClassifyName());
                        wordCount = Integer.valueOf(classifyFindListVOS.get(0).getWordCount());
                        loopView2.setCurrentPosition(wordCount/5/5 - 1);
                    }
                } else if (response.isFailure) {
                    Intent intent = new Intent(StudyPlanActivity.this, LoginActivity.class);
                    StudyPlanActivity.this.startActivity(intent);
                    StudyPlanActivity.this.finish();
                } else {
                    ToastUtil.showToast(StudyPlanActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(StudyPlanActivity.this, "获取学习计划失败");
                Log.e("devuser", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devuser", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading indicator is
                // hidden on every outcome.
                hideLoading();
                Log.e("devuser", "---------onFinished");
            }
        });
    }

    private void sendSaveRequest() {
        // This guard covers a save tapped before the category list has arrived.
        if (mClassifyFindListVO == null) {
            ToastUtil.showToast(this, "请选择学习计划");
            return;
        }
        showLoading();
        SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
        JSONObject jsonObject = new JSONObject();
        RequestParams entity = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/studyPlanCreate");
        try {
            // The body carries the phone number saved under "phone" and the wheel selections with
            // their suffix stripped, so the counts are sent as numeric strings such as "20".
            jsonObject.put("phoneNum", sharedPreferences.getString("phone", ""));
            jsonObject.put("classifyID", mClassifyFindListVO.getClassifyID());
            jsonObject.put("studyType", studyType);
            jsonObject.put("dayStudyWordNum", loopDatas1.get(loopView1.getSelectedItem()).replace("个", ""));
            jsonObject.put("studyDayCount", loopDatas2.get(loopView2.getSelectedItem()).replace("天", ""));
            jsonObject.put("restudy", restudy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setAsJsonContent(true);
        entity.setBodyContent(jsonObject.toString());
        entity.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().post(entity, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideLoading();
                Log.e("devuser", "---------onSuccess");
                if (response.result) {
                    SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Learning state "2" makes StartActivity open HomeActivity on the next launch.
                    editor.putString("learningState", "2");
                    editor.commit();
                    Intent intent = new Intent(StudyPlanActivity.this, HomeActivity.class);
                    StudyPlanActivity.this.startActivity(intent);
                    StudyPlanActivity.this.finish();
                } else if (response.isFailure) {
                    Intent intent = new Intent(StudyPlanActivity.this, LoginActivity.class);
                    StudyPlanActivity.this.startActivity(intent);
                    StudyPlanActivity.this.finish();
                } else {
                    ToastUtil.showToast(StudyPlanActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("devuser", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devuser", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devuser", "---------onFinished");
            }
        });
    }

    /**
     * The picker is built once and after that only has its items refreshed; a tapped position
     * indexes classifyFindListVOS directly, which relies on dataList sharing its order.
     */
    private void selectData() {
        if (planListDialog == null) {
            planListDialog = new ListDialog(this, "选择学习计划",
                    new ListDialogClickListener() {
                        @Override
                        public void onRightBtnClick() {
                        }

                        @Override
                        public void onListItemLongClick(int listID, String itemValue) {
                        }

                        @Override
                        public void onListItemClick(int listID, String itemValue) {
                            wordCountTxt.setText(classifyFindListVOS.get(listID).getWordCount() + "词");
                            planTxt.setText(classifyFindListVOS.get(listID).getClassifyName());
                            mClassifyFindListVO = classifyFindListVOS.get(listID);
                            wordCount = Integer.valueOf(mClassifyFindListVO.getWordCount());
                            // As with the default in sendRequest, the day wheel resets to the
                            // 5-words-a-day position for the new category's size.
                            loopView2.setCurrentPosition(wordCount / 5/5 - 1);
                        }

                        @Override
                        public void onLeftBtnClick() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, dataList);
        } else {
            planListDialog.refreshData(dataList);
        }
        planListDialog.show();
    }

    @OnClick(R.id.edt_txt)
    public void onViewClicked() {
        selectData();
    }
}
