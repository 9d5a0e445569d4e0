/*
 * The home screen: it binds its views, checks once per creation for a newer app version, and on
 * every resume reloads the study plan and the user profile from the server into mStudyPlanVO and
 * mUserInfoVO. Those two fields drive the progress ring, counters, profile header and course list,
 * and are passed as extras to the plan settings, settings and profile screens. Every server call
 * sends the application token in the Authorization header and handles the reply the same way:
 * result true is success, isFailure sends the user to the login screen and finishes this activity,
 * otherwise the server message is shown as a toast. Logging out clears the stored token, learning
 * state and phone before returning to login.
 */
package com.lorsalin.englishtraining.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.AppVersionCheckResponse;
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.StudyPlanResponse;
import com.lorsalin.englishtraining.model.StudyPlanVO;
import com.lorsalin.englishtraining.model.UserInfoFindResponse;
import com.lorsalin.englishtraining.model.UserInfoVO;
import com.lorsalin.englishtraining.model.UserInfoValidityVO;
import com.lorsalin.englishtraining.utils.GlideCircleTransform;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.CompletedView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The bound views are valid only after ButterKnife.bind in onCreate; showLoading and hideLoading
 * are inherited from BaseActivity.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.click_left_btn)
    ImageView clickLeftBtn;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;
    @BindView(R.id.click_home_msg_relyout)
    RelativeLayout clickHomeMsgRelyout;
    @BindView(R.id.click_home_test_relyout)
    RelativeLayout clickHomeTestRelyout;
    @BindView(R.id.click_home_search_relyout)
    RelativeLayout clickHomeSearchRelyout;
    @BindView(R.id.home_msg_img)
    ImageView homeMsgImg;
    @BindView(R.id.home_test_img)
    ImageView homeTestImg;
    @BindView(R.id.home_search_img)
    ImageView homeSearchImg;
    @BindView(R.id.tasks_view2)
    CompletedView tasksView2;
    @BindView(R.id.circle_fralyout)
    FrameLayout circleFralyout;
    @BindView(R.id.finish_progress_txt)
    TextView finishProgressTxt;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.click_study_frelyout)
    FrameLayout clickStudyFrelyout;
    @BindView(R.id.click_word_book_frelyout)
    FrameLayout clickWordBookFrelyout;
    @BindView(R.id.click_qqpaiing_frelyout)
    FrameLayout clickQqpaiingFrelyout;
    @BindView(R.id.click_xypaiing_frelyout)
    FrameLayout clickXypaiingFrelyout;
    @BindView(R.id.click_setting_img)
    ImageView clickSettingImg;
    @BindView(R.id.study_cout_txt)
    TextView studyCoutTxt;
    @BindView(R.id.finish_count_txt)
    TextView finishCountTxt;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.nc_txt)
    TextView ncTxt;
    @BindView(R.id.all_ranking_txt)
    TextView allRankingTxt;
    @BindView(R.id.school_ranking_txt)
    TextView schoolRankingTxt;
    @BindView(R.id.click_sex_img)
    ImageView clickSexImg;
    @BindView(R.id.card_img)
    ImageView cardImg;
    @BindView(R.id.kec_lyout)
    LinearLayout kecLyout;
    @BindView(R.id.click_jilu_lyout)
    LinearLayout clickJiluLyout;
    @BindView(R.id.day_count_txt)
    TextView dayCountTxt;
    /**
     * Null until the first getStudyPlan response with non-null data, and replaced only by such a
     * response, so a later reply without data keeps the previous plan. The study and plan-settings
     * clicks refuse to proceed while it is null.
     */
    StudyPlanVO mStudyPlanVO;
    @BindView(R.id.click_shehzi_left_txt)
    TextView clickShehziLeftTxt;
    @BindView(R.id.click_about_left_txt)
    TextView clickAboutLeftTxt;
    @BindView(R.id.click_exit_left_txt)
    TextView clickExitLeftTxt;
    /**
     * Holds the profile from the last successful userInfoFind reply; until then it is null, and
     * the settings and profile screens receive whatever value it has at click time.
     */
    UserInfoVO mUserInfoVO;
    @BindView(R.id.home_header_lyout)
    LinearLayout homeHeaderLyout;
    @BindView(R.id.jilu_day_txt)
    TextView jiluDayTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The update check runs once per activity creation, while the plan and profile requests
        // run in onResume and so repeat on every return to this screen.
        sendUpdateRequest();
    }

    // Asks the server for a newer app version; a non-empty response.data is the download URL.
    private void sendUpdateRequest() {
        // The body is an empty JSON object; the device type and current version travel in the
        // query string.
        JSONObject request = new JSONObject();
        // getAppVersionName yields an empty string when the package lookup fails, in which case
        // currentVersion is sent empty.
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/appVersion?deviceType=android&currentVersion=" + this.getAppVersionName(this));
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(params, new Callback.CommonCallback<AppVersionCheckResponse>() {
            @Override
            public void onSuccess(AppVersionCheckResponse response) {
                // Only a successful reply with non-empty data opens the dialog; empty or null data
                // means no update and nothing is shown.
                if (response.result) {
                    if (!TextUtils.isEmpty(response.data)) {
                        showUpdateDialog(response.data);
                    }
                } else if (response.isFailure) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(HomeActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the user sees nothing and the check is not repeated
                // until the activity is created again.
                Log.e("appdev", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("appdev", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("appdev", "---------onFinished");
            }

        });
    }

    /**
     * Reads versionName of this app's own package through the PackageManager, with flag 0 so no
     * extra package data is requested; on NameNotFoundException the empty default is returned.
     */
    public String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return appVersionName;
    }

    /**
     * The positive button hands the URL to a VIEW intent, so whichever installed app handles that
     * URI performs the download; the negative button only dismisses the dialog.
     */
    private void showUpdateDialog(final String url) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("有新版本更新，是否更新?");
        normalDialog.setPositiveButton("更新",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // This string is the value of Intent.ACTION_VIEW.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests run concurrently and their callbacks may arrive in either order; each
        // writes only its own field and views, so the order does not matter.
        sendRequest();
        sendUserinfoRequest();
    }

    /**
     * One handler serves all listed buttons, switching on the clicked view id and building a fresh
     * Intent per click. Web pages open in WebViewActivity with a title extra and a url extra that
     * appends the current token as a query parameter, so the token is read at click time.
     */
    @OnClick({R.id.click_left_btn, R.id.click_setting_img, R.id.click_about_left_txt, R.id.click_exit_left_txt, R.id.click_shehzi_left_txt,
            R.id.click_study_frelyout, R.id.click_jilu_lyout, R.id.click_word_book_frelyout, R.id.click_qqpaiing_frelyout, R.id.click_xypaiing_frelyout,
            R.id.click_home_msg_relyout, R.id.click_home_test_relyout, R.id.click_home_search_relyout, R.id.click_yj_left_txt})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.click_left_btn:
                // The avatar button toggles the left drawer: closes it if open, otherwise opens
                // it.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.click_setting_img:
                // The plan screen receives mStudyPlanVO as an extra, so the click is refused with
                // a toast until a plan has loaded; return skips startActivity.
                if (mStudyPlanVO == null) {
                    ToastUtil.showToast(HomeActivity.this, "获取学习计划失败");
                    return;
                }
                intent.setClass(HomeActivity.this, StudyPlanActivity.class);
                intent.putExtra("plan", mStudyPlanVO);
                startActivity(intent);
                break;
            case R.id.click_home_msg_relyout:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "消息");
                intent.putExtra("url", "http://app.example/#/message?token=" + ((MyApplication) getApplication()).getToken());
                startActivity(intent);
                break;
            case R.id.click_home_test_relyout:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "测试");
                intent.putExtra("url", "http://app.example/#/test?token=" + ((MyApplication) getApplication()).getToken());
                startActivity(intent);
                break;
            case R.id.click_home_search_relyout:
                intent.setClass(HomeActivity.this, SearchWordActivity.class);
                startActivity(intent);
                break;
            case R.id.click_study_frelyout:
                if (mStudyPlanVO == null) {
                    ToastUtil.showToast(HomeActivity.this, "获取学习计划失败");
                    return;
                }
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "学习");
                // The learning page needs the plan id besides the token, hence the same null guard
                // as the plan settings button.
                intent.putExtra("url", "http://app.example/#/learnplan?token=" + ((MyApplication) getApplication()).getToken() + "&id=" + mStudyPlanVO.getStudyPlanID());
                startActivity(intent);
                break;
            case R.id.click_word_book_frelyout:
                intent.setClass(HomeActivity.this, WordBookActivity.class);
                startActivity(intent);
                break;
            case R.id.click_qqpaiing_frelyout:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "全球排行");
                // Both ranking entries open the same page and differ only in queryType: 1 here for
                // the global list, 2 below for the college list.
                intent.putExtra("url", "http://app.example/#/rank?token=" + ((MyApplication) getApplication()).getToken() + "&queryType=1");
                startActivity(intent);
                break;
            case R.id.click_xypaiing_frelyout:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "学院排行");
                intent.putExtra("url", "http://app.example/#/rank?token=" + ((MyApplication) getApplication()).getToken() + "&queryType=2");
                startActivity(intent);
                break;
            case R.id.click_jilu_lyout:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "学习记录");
                intent.putExtra("url", "http://app.example/#/learnlog?token=" + ((MyApplication) getApplication()).getToken());
                startActivity(intent);
                break;
            case R.id.click_shehzi_left_txt:
                intent.setClass(HomeActivity.this, SettingActivity.class);
                // mUserInfoVO may still be null here if the profile request has not succeeded; it
                // is passed as is.
                intent.putExtra("userinfo", mUserInfoVO);
                startActivity(intent);
                break;
            case R.id.click_about_left_txt:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "http://app.example/#/about?token=" + ((MyApplication) getApplication()).getToken());
                startActivity(intent);
                break;
            case R.id.click_exit_left_txt:
                // Exit goes through a confirmation dialog; only its positive button starts the
                // logout request.
                showNormalDialog();
                break;
            case R.id.click_yj_left_txt:
                intent.setClass(HomeActivity.this, WebViewActivity.class);
                intent.putExtra("title", "意见反馈");
                // The feedback page is a fixed address with no token appended, unlike the other
                // web pages.
                intent.putExtra("url", "http://company.example/fankui.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading indicator and fetches the study plan; on success with data it stores the
     * plan and redraws the progress views through setData. hideLoading is called at the end of
     * onSuccess after any branch and in onError.
     */
    private void sendRequest() {
        showLoading();
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/getStudyPlan");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(params, new Callback.CommonCallback<StudyPlanResponse>() {
            @Override
            public void onSuccess(StudyPlanResponse response) {
                if (response.result) {
                    // A successful reply with null data leaves the previous plan and the views
                    // unchanged.
                    if (response.data != null) {
                        mStudyPlanVO = response.data;
                        setData();
                    }
                } else if (response.isFailure) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(HomeActivity.this, response.message);
                }
                // Reached after all three branches, including after finish() on the
                // session-failure branch.
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("appdev", "---------onError");
                hideLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("appdev", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("appdev", "---------onFinished");
            }

        });
    }

    /**
     * Loads the profile without a loading indicator; on success it fills the header and drawer
     * through setUserInfo, keeps the profile in mUserInfoVO and saves its phone number under
     * "phone" in the "data" preferences, the same store that logout clears.
     */
    private void sendUserinfoRequest() {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/userInfoFind");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(params, new Callback.CommonCallback<UserInfoFindResponse>() {
            @Override
            public void onSuccess(UserInfoFindResponse response) {
                if (response.result) {
                    // The success branch expects data to be present: setUserInfo and getPhoneNum
                    // both dereference it without a null check, unlike the study plan branch.
                    setUserInfo(response.data);
                    mUserInfoVO = response.data;
                    SharedPreferences sharedPreferences = getSharedPreferences("data",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("phone", mUserInfoVO.getPhoneNum());
                    // commit writes the preference synchronously on this thread before the
                    // callback returns.
                    editor.commit();
                } else if (response.isFailure) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(HomeActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("appdev", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("appdev", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("appdev", "---------onFinished");
            }

        });
    }

    /**
     * Fills nickname, both rankings and studied days, then chooses icons by getSex: "1" selects
     * the icon_nan resources, any other value including null selects the icon_nv ones. The photo
     * is loaded twice with the same placeholder, error image and circular transform, once into the
     * profile picture and once into the drawer toggle, so both show the same round avatar.
     */
    private void setUserInfo(UserInfoVO mUserInfoVO) {
        ncTxt.setText(mUserInfoVO.getNick());
        allRankingTxt.setText("全球排名第" + mUserInfoVO.getAllRanking() + "名");
        schoolRankingTxt.setText("学院排名第" + mUserInfoVO.getSchoolRanking() + "名");
        jiluDayTxt.setText(mUserInfoVO.getStudiedDays() + "天");
        if ("1".equals(mUserInfoVO.getSex())) {
            clickSexImg.setImageResource(R.mipmap.icon_nan);
            Glide.with(HomeActivity.this).load(mUserInfoVO.getPhoto()).
                    placeholder(R.mipmap.icon_touxiang_nan).
                    error(R.mipmap.icon_touxiang_nan).
                    transform(new GlideCircleTransform(HomeActivity.this)).into(imageView);
            Glide.with(HomeActivity.this).load(mUserInfoVO.getPhoto()).
                    placeholder(R.mipmap.icon_touxiang_nan).
                    error(R.mipmap.icon_touxiang_nan).
                    transform(new GlideCircleTransform(HomeActivity.this)).into(clickLeftBtn);
        } else {
            clickSexImg.setImageResource(R.mipmap.icon_nv);
            Glide.with(HomeActivity.this).load(mUserInfoVO.getPhoto()).
                    placeholder(R.mipmap.icon_touxiang_nv).
                    error(R.mipmap.icon_touxiang_nv).
                    transform(new GlideCircleTransform(HomeActivity.this)).into(imageView);
            Glide.with(HomeActivity.this).load(mUserInfoVO.getPhoto()).
                    placeholder(R.mipmap.icon_touxiang_nv).
                    error(R.mipmap.icon_touxiang_nv).
                    transform(new GlideCircleTransform(HomeActivity.this)).into(clickLeftBtn);
        }
        // Cleared before rebuilding, since this runs on every resume and would otherwise append
        // duplicate rows.
        kecLyout.removeAllViews();
        // One item_kc row per entry; an empty list leaves the section empty, and the loop needs a
        // non-null list. With a null parent the row's root layout params from XML are not applied,
        // so addView gives it LinearLayout defaults.
        for (UserInfoValidityVO mUserInfoValidityVO : mUserInfoVO.getBoughtValidity()) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_kc, null, false);
            TextView txt = view.findViewById(R.id.liuji_time_txt);
            // getExpired "1" adds the expired suffix after the date; any other value shows the
            // date alone.
            if ("1".equals(mUserInfoValidityVO.getExpired())) {
                // getValidity holds epoch milliseconds as a string; Long.valueOf throws
                // NumberFormatException if it is null or not numeric.
                txt.setText("· " + mUserInfoValidityVO.getClassifyName() + " " +
                        transferLongToDate("yyyy年MM月dd日", Long.valueOf(mUserInfoValidityVO.getValidity())) + " " + "已过期");
            } else {
                txt.setText("· " + mUserInfoValidityVO.getClassifyName() + " " +
                        transferLongToDate("yyyy年MM月dd日", Long.valueOf(mUserInfoValidityVO.getValidity())));
            }

            kecLyout.addView(view);
        }
    }

    /**
     * Formats milliseconds since the epoch with the given pattern in the default locale and time
     * zone, building a new SimpleDateFormat per call; a null millSec fails on unboxing.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * All plan counts arrive as strings and are parsed with Integer.valueOf, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private void setData() {
        int studiedWordCount = Integer.valueOf(mStudyPlanVO.getStudiedWordCount());
        int wordCount = Integer.valueOf(mStudyPlanVO.getWordCount());
        int studyDayCount = Integer.valueOf(mStudyPlanVO.getStudyDayCount());
        int studiedDayCount = Integer.valueOf(mStudyPlanVO.getStudiedDayCount());
        // Progress is the studied share of the plan's words, truncated to a whole percent: 37 of
        // 120 gives 0.3083, shown as 30. With wordCount 0 the division gives NaN for 0/0, cast to
        // 0, or Infinity for a positive count, cast to Integer.MAX_VALUE.
        double d = (double) studiedWordCount / (double) wordCount;
        tasksView2.setProgress((int) (d * 100));
        finishProgressTxt.setText((int) (d * 100) + "%");
        // Remaining days are planned minus studied, e.g. 30 and 12 show 18; the value goes
        // negative if studied days exceed the plan.
        dayCountTxt.setText(String.valueOf(studyDayCount - studiedDayCount));
        // The review figure is yesterday's studied words minus those not restudied, over
        // yesterday's total: 50 studied with 8 not restudied shows 42/50.
        studyCoutTxt.setText("今日新学" +
                mStudyPlanVO.getTodayStudiedWordCount() +
                "/" + mStudyPlanVO.getTodayStudyWordCount() +
                "   复习昨日" + (Integer.valueOf(mStudyPlanVO.getYesterdayStudiedWordCount()) -
                Integer.valueOf(mStudyPlanVO.getYesterdayNotRestudyWordCount())) +
                "/" + mStudyPlanVO.getYesterdayStudiedWordCount());
        // Shows the raw count strings from the plan, not the parsed integers used for the ring.
        finishCountTxt.setText("完成" + mStudyPlanVO.getClassifyIDName() + "词汇" + mStudyPlanVO.getStudiedWordCount()
                + "/" + mStudyPlanVO.getWordCount());
    }

    /**
     * Opens the profile screen with the current mUserInfoVO, which may be null before the profile
     * request succeeds. ButterKnife binds by annotation, so sharing the name with the multi-button
     * handler is only an overload.
     */
    @OnClick(R.id.click_kec_lyout)
    public void onViewClicked() {
        Intent intent = new Intent(HomeActivity.this, UserInfoActivity.class);
        intent.putExtra("userinfo", mUserInfoVO);
        startActivity(intent);
    }

    /**
     * The card image opens the video list without extras.
     */
    @OnClick(R.id.card_img)
    public void onViewClicked1() {
        Intent intent = new Intent(HomeActivity.this, VideoListActivity.class);
        startActivity(intent);
    }

    /**
     * Confirms logout; the negative button only dismisses the dialog.
     */
    private void showNormalDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(HomeActivity.this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("确定要退出?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendLoginOutRequest();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * Posts to the logout endpoint with the token. Here hideLoading is in onFinished, which the
     * callback receives after success, error or cancellation alike, so the indicator is cleared on
     * every outcome.
     */
    private void sendLoginOutRequest() {
        showLoading();
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/logout");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response.result) {
                    Intent intent = new Intent();
                    SharedPreferences sharedPreferences = getSharedPreferences("data",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Values are overwritten with empty strings rather than removed, so later
                    // reads of these keys find an empty string, not a missing entry.
                    editor.putString("token", "");
                    editor.putString("learningState", "");

                    editor.putString("phone", "");
                    editor.commit();
                    intent.setClass(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (response.isFailure) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(HomeActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed logout leaves the user on this screen with nothing cleared; onFinished
                // still hides the loading indicator.
                Log.e("appdev", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("appdev", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("appdev", "---------onFinished");
            }

        });
    }
}
