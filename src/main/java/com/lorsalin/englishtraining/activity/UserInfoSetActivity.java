/*
 * Collects a nickname, a sex choice and a school for the phone number kept in the "data"
 * preferences, then posts them as JSON to a user info update endpoint. The school comes back from
 * SearchSchoolActivity through onActivityResult and is held in mSchoolListVO; saving is refused
 * until a nickname is typed and a school is chosen. After a successful response it stores
 * learningState "3" in the same preferences, opens the next screen and finishes. A response
 * flagged as failure sends the user to LoginActivity; any other refusal shows the server's
 * message.
 */
package com.lorsalin.englishtraining.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.LoginCodeResponse;
import com.lorsalin.englishtraining.model.SchoolListVO;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.EditTextField;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserInfoSetActivity extends BaseActivity {
    @BindView(R.id.addmember_male_img)
    ImageView addmemberMaleImg;
    @BindView(R.id.addmember_female_img)
    ImageView addmemberFemaleImg;
    @BindView(R.id.hello_user_txt)
    TextView helloUserTxt;
    @BindView(R.id.nick_edt)
    EditTextField nickEdt;
    @BindView(R.id.school_edt)
    TextView schoolEdt;
    @BindView(R.id.save_txt)
    TextView saveTxt;
    /**
     * Read once in onCreate; when no phone was stored it is the empty string and is sent as that.
     */
    String phone;
    /**
     * Stays null until a school is picked; the save branch checks it, and sendInfoRequest depends
     * on that check.
     */
    SchoolListVO mSchoolListVO;
    /**
     * 1 for male and 0 for female, as the two icon clicks set it; it starts at the male value.
     */
    int sex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_set);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("data",
                Activity.MODE_PRIVATE);
        // Same "data" preferences file that a successful save later writes learningState into.
        phone = sharedPreferences.getString("phone", "");
    }

    @OnClick({R.id.save_txt, R.id.school_edt, R.id.addmember_male_img, R.id.addmember_female_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_txt:
                // Nickname is checked before school, so only the first missing item is reported
                // and nothing is sent.
                String nickStr = nickEdt.getText().toString();
                if (TextUtils.isEmpty(nickStr)){
                    ToastUtil.showToast(this, "请输入昵称");
                    return;
                }else if (mSchoolListVO==null){
                    ToastUtil.showToast(this, "请选择学校");
                    return;
                }
                // The loading shown here is hidden in the request's onFinished callback.
                showLoading();
                sendInfoRequest(nickStr);

                break;
            case R.id.school_edt:
                Intent intent =new Intent(this,SearchSchoolActivity.class);
                // The chosen school returns in onActivityResult.
                startActivityForResult(intent, 101);
                break;
            case R.id.addmember_male_img:
                // The sex value and both icons change together, so the highlighted icon always
                // matches the value that will be sent.
                sex = 1;
                addmemberMaleImg.setImageResource(R.mipmap.addmember_icon_male01);
                addmemberFemaleImg.setImageResource(R.mipmap.addmember_icon_female);
                break;
            case R.id.addmember_female_img:
                sex = 0;
                addmemberMaleImg.setImageResource(R.mipmap.addmember_icon_male);
                addmemberFemaleImg.setImageResource(R.mipmap.addmember_icon_female01);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the search screen returns without data, keeps the previously
        // chosen school.
        if (data!=null) {
            // The school arrives as a Serializable extra under the key "data".
            mSchoolListVO = (SchoolListVO) data.getSerializableExtra("data");
            schoolEdt.setText(mSchoolListVO.getSchoolName());
        }
    }

    private void sendInfoRequest(String nick) {
        JSONObject request = new JSONObject();
        try {
            // Body fields are phoneNum, nick, sex as 0 or 1, and schoolID; mSchoolListVO is
            // non-null here because save only calls this after its check.
            request.put("phoneNum", phone);
            request.put("nick", nick);
            request.put("sex", sex);
            request.put("schoolID", mSchoolListVO.getSchoolID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.1:9090/api/user/v1/user/updateUserBaseInfo");
        // With JSON content on, the body string below is sent as the request body; the app's token
        // goes in the Authorization header.
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication)getApplication()).getToken());
        // The response body is parsed into a LoginCodeResponse before onSuccess receives it.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<LoginCodeResponse>() {
            @Override
            public void onSuccess(LoginCodeResponse response) {
                Log.e("jsmith", "---------onSuccess");
                if (response.result){
                    //我的页面状态判断返回页面
                    SharedPreferences sharedPreferences = getSharedPreferences("data",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // commit writes synchronously, so the stored state is in place before the next
                    // screen starts.
                    edit.putString("learningState", "3");
                    edit.commit();
                    String learningState=sharedPreferences.getString("learningState", "");
                    if (("3").equals(learningState)){
                        Intent intent = new Intent(UserInfoSetActivity.this, StudyPlanActivity.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(UserInfoSetActivity.this, HomeActivity.class);
                        startActivity(intent);
                    }
                    // Finishing removes the form so Back does not return to it after a save.
                    finish();
                }else {
                    // isFailure marks a refused session; the user goes to LoginActivity and this
                    // screen is closed.
                    if (response.isFailure) {
                        Intent intent = new Intent(UserInfoSetActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        ToastUtil.showToast(UserInfoSetActivity.this,response.message);
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse errors get a generic save-failed toast; the server message is
                // shown only in onSuccess.
                ToastUtil.showToast(UserInfoSetActivity.this, "保存失败");
                Log.e("jsmith", "---------onError");
            }
            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("jsmith", "---------onCancelled");
            }
            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading started on save
                // is hidden in every case.
                hideLoading();
                Log.e("jsmith", "---------onFinished");
            }
        });
    }

}
