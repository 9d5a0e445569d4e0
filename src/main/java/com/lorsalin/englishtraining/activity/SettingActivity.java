/*
 * Settings screen that shows the user's bound phone number in both the phone row and the device
 * row. The number first comes from the UserInfoVO passed in the launching intent, then is fetched
 * again from the server on every onResume, so a change made on another screen shows up after
 * returning. The phone row opens ModifiPhoneActivity with request code 100.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.UserInfoFindResponse;
import com.lorsalin.englishtraining.model.UserInfoVO;
import com.lorsalin.englishtraining.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SettingActivity extends BaseActivity {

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
    @BindView(R.id.ban_phone_lyout)
    LinearLayout banPhoneLyout;
    @BindView(R.id.ban_phone_txt)
    TextView banPhoneTxt;
    @BindView(R.id.ban_shebei_lyout)
    LinearLayout banShebeiLyout;
    @BindView(R.id.ban_shebei_txt)
    TextView banShebeiTxt;
    @BindView(R.id.push_set_lyout)
    LinearLayout pushSetLyout;
    @BindView(R.id.push_set_txt)
    TextView pushSetTxt;
    UserInfoVO userInfoVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
        // The launching intent must carry a UserInfoVO under "userinfo"; its phone number is shown
        // at once, before the server refresh.
        userInfoVO = (UserInfoVO) getIntent().getSerializableExtra("userinfo");
        banPhoneTxt.setText(userInfoVO.getPhoneNum());
        banShebeiTxt.setText(userInfoVO.getPhoneNum());
    }

    @OnClick({R.id.left_lyout, R.id.ban_phone_lyout, R.id.ban_shebei_lyout, R.id.push_set_lyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_lyout:
                finish();
                break;
            case R.id.ban_phone_lyout:
                Intent intent = new Intent(SettingActivity.this,
                        ModifiPhoneActivity.class);
                // No onActivityResult is used; the number is refreshed by onResume once this
                // screen becomes visible again.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the request is sent on first display as well as
        // after each return to this screen.
        sendUserinfoRequest();
    }

    private void sendUserinfoRequest() {
        JSONObject jsonObject = new JSONObject();
        String url = "http://203.0.113.10:9090/api/user/v1/message/userInfoFind";
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        // An empty JSON object is sent as the body of a GET, with the application's token in the
        // Authorization header.
        params.setBodyContent(jsonObject.toString());
        params.addHeader("Authorization", ((MyApplication) getApplication()).getToken());
        x.http().get(params, new Callback.CommonCallback<UserInfoFindResponse>() {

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
            public void onSuccess(UserInfoFindResponse result) {
                if (result.result) {
                    // Both rows show the phone number returned by the server.
                    banPhoneTxt.setText(result.data.getPhoneNum());
                    banShebeiTxt.setText(result.data.getPhoneNum());
                } else {
                    // A failed result shows the server message in a toast and keeps the number
                    // already on screen.
                    ToastUtil.showToast(SettingActivity.this, result.message);
                }
            }
        });
    }

}
