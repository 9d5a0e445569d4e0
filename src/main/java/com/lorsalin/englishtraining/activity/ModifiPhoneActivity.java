/*
 * Takes a new phone number, checks it locally and asks the server to send a verification code to
 * it. onViewClicked validates the input and starts the request. The xUtils callback then either
 * opens ModifiPhoneVerifyActivity with the number in the "phone" extra and closes this screen, or
 * shows the server's message. showLoading is called before the request and hideLoading in
 * onFinished, which ends every outcome.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ModifiPhoneActivity extends BaseActivity {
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
    @BindView(R.id.save_txt)
    TextView saveTxt;
    @BindView(R.id.phone_edt)
    EditTextField phoneEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifi_phone);
        // bind must follow setContentView, because the binding searches the window's view tree for
        // each annotated id.
        ButterKnife.bind(this);
        title.setText("修改手机");
    }
    /**
     * Handles both save_txt and left_lyout; any other id matches no case and does nothing.
     */
    @OnClick({R.id.save_txt, R.id.left_lyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_txt:
                final String phoneStr = phoneEdt.getText().toString();
                if(TextUtils.isEmpty(phoneStr)){
                    ToastUtil.showToast(this, "请输入手机号");
                }else if(phoneStr.length() != 11){
                    ToastUtil.showToast(this, "请输入正确的手机号");
                }else{
                    showLoading();
                    sendYZMRequest(phoneStr);
                }
                break;
            case R.id.left_lyout:
                finish();
                break;
        }
    }

    /**
     * Posts {"phoneNum": phoneStr} as a JSON body; xUtils parses the reply into LoginCodeResponse
     * before onSuccess runs.
     */
    private void sendYZMRequest(final String phoneStr) {
        JSONObject request = new JSONObject();
        try {
            request.put("phoneNum", phoneStr);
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
                    Intent intent = new Intent(ModifiPhoneActivity.this, ModifiPhoneVerifyActivity.class);
                    // The number goes to the next screen in the "phone" extra, where it is shown
                    // and later submitted as the new number.
                    intent.putExtra("phone", phoneStr);
                    startActivityForResult(intent, 100);
                    ModifiPhoneActivity.this.finish();
                }else{
                    ToastUtil.showToast(ModifiPhoneActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(ModifiPhoneActivity.this, "验证码发送失败");
                Log.e("debuglog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("debuglog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("debuglog", "---------onFinished");
            }
        });

    }
}
