/*
 * Shows where the code was sent, takes the code the user types and submits it together with the
 * new number. The number arrives in the "phone" intent extra and is kept in the phone field, which
 * both requests read. onCreate starts a 60-second CountDownUtil on timeCountTxt whose listener
 * resends the code through sendYZMRequest, and each successful resend starts a fresh countdown.
 * When the server confirms the change, the number is written to the "data" preferences and
 * returned as the activity result before the screen closes.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.LoginCodeResponse;
import com.lorsalin.englishtraining.utils.CountDownUtil;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.EditTextField;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ModifiPhoneVerifyActivity extends BaseActivity {
    @BindView(R.id.left_lyout)
    LinearLayout leftLyout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right1_text)
    TextView right1Text;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;
    @BindView(R.id.send_phone_txt)
    TextView sendPhoneTxt;
    @BindView(R.id.phone_edt)
    EditTextField phoneEdt;
    @BindView(R.id.time_count_txt)
    TextView timeCountTxt;
    @BindView(R.id.save_txt)
    TextView saveTxt;

    /**
     * Set once in onCreate from the extra; the prompt text and both requests all read it from
     * here.
     */
    String phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifi_phone_verify);
        ButterKnife.bind(this);
        title.setText("修改手机");
        phone = getIntent().getStringExtra("phone");
        sendPhoneTxt.setText("已将验证码发送至" + phone);
        // 60 * 1000 gives 60000 ms, a 60-second countdown; the listener passed in resends the code
        // whenever CountDownUtil invokes it.
        CountDownUtil countDownUtil = new CountDownUtil(timeCountTxt);
        countDownUtil.setCountDownMillis(60 * 1000).setCountDownColor(R.color.yzm_send, R.color.yzm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                sendYZMRequest();
            }
        }).start();
    }

    @OnClick({R.id.save_txt, R.id.left_lyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_txt:
                // The code is read from phoneEdt; only emptiness is checked, so length and content
                // are left to the server.
                String yzmStr = phoneEdt.getText().toString();
                if (TextUtils.isEmpty(yzmStr)) {
                    ToastUtil.showToast(this, "请输入验证码");
                } else {
                    showLoading();
                    sendChangePhoneRequest(yzmStr);
                }
                break;
            case R.id.left_lyout:
                finish();
                break;
        }
    }
    /**
     * Same sendValidation request as the previous screen, built from the stored phone field; on
     * success it moves focus to the input, asks for the keyboard and starts a new 60-second
     * countdown.
     */
    private void sendYZMRequest() {
        JSONObject request = new JSONObject();
        try {
            request.put("phoneNum", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/sendValidation");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());

        x.http().post(params, new Callback.CommonCallback<LoginCodeResponse>(){
            @Override
            public void onSuccess(LoginCodeResponse response) {
                Log.e("debuglog", "---------onSuccess");
                if(response.result){
                    phoneEdt.requestFocus();
                    // SOFT_INPUT_STATE_VISIBLE asks for the keyboard once the window has focus;
                    // together with requestFocus, typing then goes into phoneEdt.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    new CountDownUtil(timeCountTxt).setCountDownMillis(60 * 1000).setCountDownColor(R.color.yzm_send, R.color.yzm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showLoading();
                            sendYZMRequest();
                        }
                    }).start();
                }else{
                    ToastUtil.showToast(ModifiPhoneVerifyActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(ModifiPhoneVerifyActivity.this, "验证码发送失败");
                Log.e("debuglog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("debuglog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // Hides the loading shown before the resend, whatever the outcome.
                hideLoading();
                Log.e("debuglog", "---------onFinished");
            }
        });

    }

    /**
     * Posts {"newPhoneNum": phone, "verification": yzm}; unlike sendValidation, this request
     * carries the token from MyApplication in the Authorization header.
     */
    private void sendChangePhoneRequest(String yzm){
        JSONObject request = new JSONObject();
        try {
            request.put("newPhoneNum", phone);
            request.put("verification", yzm);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changePhone");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());

        x.http().post(params, new Callback.CommonCallback<CommonResponse>(){
            @Override
            public void onSuccess(CommonResponse response) {
                Log.e("debuglog", "---------onSuccess");
                if(response.result){
                    SharedPreferences sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("phone", phone);
                    // commit writes synchronously, so the new number is stored before the result
                    // is set and the screen closes.
                    editor.commit();
                    Intent intent = new Intent();
                    intent.putExtra("pbone", phone);
                    // Result code 100 and an intent holding the number under the key "pbone" go to
                    // whichever activity started this one for a result.
                    setResult(100, intent);
                    ModifiPhoneVerifyActivity.this.finish();
                }else{
                    ToastUtil.showToast(ModifiPhoneVerifyActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(ModifiPhoneVerifyActivity.this, "修改失败");
                Log.e("debuglog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("debuglog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // Hides the loading shown before the change request, on success, error or cancel
                // alike.
                hideLoading();
                Log.e("debuglog", "---------onFinished");
            }
        });
    }


}
