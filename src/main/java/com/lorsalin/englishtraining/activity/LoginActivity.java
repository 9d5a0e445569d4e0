/*
 * Collects a phone number and asks the server to send it a verification code. On creation the
 * layout is bound with ButterKnife and an agreement dialog is shown at once; declining it closes
 * the activity, so the form is only usable after the user accepts. The login button checks the
 * number locally, shows the loading indicator and posts the number as JSON through xUtils. A
 * positive reply opens LoginVerifyActivity with the number in the "phone" extra and closes this
 * screen.
 */
package com.lorsalin.englishtraining.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.LoginCodeResponse;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.EditTextField;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_phone_edt)
    EditTextField loginPhoneEdt;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    AlertDialog jjDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the bound views are looked up in the
        // inflated layout. It must also come before showJJ and before any click handling that
        // reads those views.
        ButterKnife.bind(this);
        initViews();
        showJJ();
    }


    private void initViews() {

    }

    /**
     * An empty entry, or any entry whose length is not exactly 11 characters, gets a toast and
     * sends no request; a 10-character entry, for example, stops at the second check. The content
     * is not checked for digits.
     */
    @OnClick(R.id.login_btn)
    public void onViewClicked() {
        String phoneStr = loginPhoneEdt.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showToast(LoginActivity.this, "请输入手机号");
            return;
        }
        if (phoneStr.length() != 11) {
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号");
            return;
        }
        // The loading indicator stays up until the request's onFinished callback hides it.
        showLoading();
        sendYZMRequest(phoneStr);
    }

    private void showJJ() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.dialog_xieyi, null);
        TextView rejectreson_txt = view.findViewById(R.id.rejectreson_txt);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_ok = view.findViewById(R.id.btn_ok);

        String text = "亲爱的用户,欢迎使用石头英语APP;为保障您的权益,请认真阅读并理解<<用户服务隐私协议>>的条款内容,以了解您的权利和义务;" +
                "点击同意即表示您以充分于都并接受以上协议内容, 并接受全部条款后开始使用我们的产品和服务.";
        SpannableStringBuilder spannable = new SpannableStringBuilder (text);
        // Colours characters 34 to 45, since end index 46 is exclusive. In this text that range
        // runs from the first '<' to the last '>' of the bracketed agreement title.
        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(null, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rejectreson_txt.setText(spannable);

        // A tap anywhere in the text, not just the coloured part, opens the agreement page in
        // WebViewActivity through its "title" and "url" extras.
        rejectreson_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this,WebViewActivity.class);
                intent.putExtra("title","使用协议");
                intent.putExtra("url","http://app.example/#/protocol?token=%28null%29");
                startActivity(intent);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jjDialog is assigned before show(), so it is set by the time either button can
                // be pressed; declining closes the dialog and the activity together.
                jjDialog.dismiss();
                finish();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jjDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view);
        jjDialog = builder.create();
        jjDialog.show();
    }

    /**
     * Sends {"phoneNum": phoneStr} as a JSON body and maps the reply to LoginCodeResponse. When
     * result is true it opens the code screen and finishes this one, so Back does not return here.
     * When result is false it shows the server's message, and network or parse errors show a
     * generic failure toast.
     */
    private void sendYZMRequest(final String phoneStr) {
        JSONObject param = new JSONObject();
        try {
            param.put("phoneNum", phoneStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/sendValidation");
        params.setAsJsonContent(true);
        params.setBodyContent(param.toString());

        x.http().post(params, new Callback.CommonCallback<LoginCodeResponse>() {
            @Override
            public void onSuccess(LoginCodeResponse response) {
                Log.e("appdev", "---------onSuccess");
                if (response.result) {
                    Intent intent = new Intent(LoginActivity.this, LoginVerifyActivity.class);
                    intent.putExtra("phone", phoneStr);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(LoginActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(LoginActivity.this,"验证码发送失败");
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
