/*
 * Second login step: takes the phone number from the "phone" extra, collects a six-box
 * verification code and logs in with it. Filling a box moves focus to the next one, and a
 * countdown view lets the user request a new code. Login posts the phone, the code, a fixed device
 * type and a MAC-derived channel ID. On success the token, learning state and phone go to the
 * "data" preferences and the application object. The app then opens the screen that matches the
 * learning state, registers the JPush ID using the new token and finishes.
 */
package com.lorsalin.englishtraining.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.LoginCodeResponse;
import com.lorsalin.englishtraining.model.LoginResponse;
import com.lorsalin.englishtraining.utils.CountDownUtil;
import com.lorsalin.englishtraining.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginVerifyActivity extends BaseActivity {

    @BindView(R.id.send_phone_txt)
    TextView sendPhoneTxt;
    @BindView(R.id.phone_verify1_txt)
    EditText phoneVerify1Txt;
    @BindView(R.id.phone_verify2_txt)
    EditText phoneVerify2Txt;
    @BindView(R.id.phone_verify3_txt)
    EditText phoneVerify3Txt;
    @BindView(R.id.phone_verify4_txt)
    EditText phoneVerify4Txt;
    @BindView(R.id.phone_verify5_txt)
    EditText phoneVerify5Txt;
    @BindView(R.id.phone_verify6_txt)
    EditText phoneVerify6Txt;
    @BindView(R.id.yzm_txt)
    TextView yzmTxt;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.xieyi_txt)
    TextView xieyiTxt;
    /**
     * Number from LoginActivity's "phone" extra; used in the prompt text, in both requests and in
     * the saved preferences.
     */
    String phone;
    /**
     * The full code; onViewClicked joins the six boxes into it just before sendLoginRequest reads
     * it.
     */
    String phoneVerify;
    @BindView(R.id.left_lyout)
    LinearLayout leftLyout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right1_text)
    TextView right1Text;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.top_navigate)
    RelativeLayout topNavigate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        // Read before initViews, because initViews puts it into the prompt text.
        phone = getIntent().getStringExtra("phone");
        initViews();
    }

    private void initViews() {
        String str = "注册登录视同认可<font color='#02a7f0'>《用户使用协议》</font>";

        xieyiTxt.setText(Html.fromHtml(str));

        sendPhoneTxt.setText("已将验证码发送至" + phone);

        // Puts focus in the first box and forces the soft keyboard open so typing can start at
        // once.
        phoneVerify1Txt.setFocusable(true);
        phoneVerify1Txt.setFocusableInTouchMode(true);
        phoneVerify1Txt.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Starts a 60000 ms (60 * 1000) countdown on the resend view. Its click listener shows
        // loading and requests a new code, and sendYZMRequest starts a fresh countdown when that
        // request succeeds.
        new CountDownUtil(yzmTxt)
                .setCountDownMillis(60 * 1000)
                .setCountDownColor(R.color.yzm_send, R.color.yzm)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        sendYZMRequest();
                    }
                })
                .start();
        // Chains boxes 1→2 through 5→6 so each filled box hands focus to the next. Box 6 has no
        // watcher, so focus stays there after the last digit.
        setTextChange(phoneVerify1Txt, phoneVerify2Txt);
        setTextChange(phoneVerify2Txt, phoneVerify3Txt);
        setTextChange(phoneVerify3Txt, phoneVerify4Txt);
        setTextChange(phoneVerify4Txt, phoneVerify5Txt);
        setTextChange(phoneVerify5Txt, phoneVerify6Txt);
    }


    /**
     * Acts only when an edit leaves edt1 non-empty; clearing a box does not send focus back to the
     * previous one.
     */
    private void setTextChange(final EditText edt1, final EditText edt2) {
        edt1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(edt1.getText().toString())) {
                    edt2.setFocusable(true);
                    edt2.setFocusableInTouchMode(true);
                    edt2.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.login_btn, R.id.xieyi_txt, R.id.left_lyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                String phoneVerify1TxtStr = phoneVerify1Txt.getText().toString();
                String phoneVerify2TxtStr = phoneVerify2Txt.getText().toString();
                String phoneVerify3TxtStr = phoneVerify3Txt.getText().toString();
                String phoneVerify4TxtStr = phoneVerify4Txt.getText().toString();
                String phoneVerify5TxtStr = phoneVerify5Txt.getText().toString();
                String phoneVerify6TxtStr = phoneVerify6Txt.getText().toString();

                // Any empty box stops the login with a toast, and no request is sent.
                if (TextUtils.isEmpty(phoneVerify1TxtStr) ||
                        TextUtils.isEmpty(phoneVerify2TxtStr) ||
                        TextUtils.isEmpty(phoneVerify3TxtStr) ||
                        TextUtils.isEmpty(phoneVerify4TxtStr) ||
                        TextUtils.isEmpty(phoneVerify5TxtStr) ||
                        TextUtils.isEmpty(phoneVerify6TxtStr)) {
                    ToastUtil.showToast(LoginVerifyActivity.this, "请输入验证码");
                    return;
                }

                // Joined in box order, so boxes holding 1,2,3,4,5,6 give "123456".
                phoneVerify = phoneVerify1TxtStr + phoneVerify2TxtStr + phoneVerify3TxtStr + phoneVerify4TxtStr +
                        phoneVerify5TxtStr + phoneVerify6TxtStr;

                showLoading();
                sendLoginRequest();
                break;
            case R.id.xieyi_txt:
                Intent intent = new Intent();
                intent.setClass(LoginVerifyActivity.this,WebViewActivity.class);
                intent.putExtra("title","使用协议");
                // The agreement page gets the application's current token appended to its query.
                intent.putExtra("url","http://app.example/#/protocol?token=" + ((MyApplication)getApplication()).getToken());
                startActivity(intent);
                break;
            case R.id.left_lyout:
                finish();
                break;
        }
    }

    /**
     * Chooses the source by API level. Below Android 6.0 (M) it asks WifiManager through
     * getMacDefault; from M on it scans the network interfaces through getMacFromHardware. Both
     * give a found address in uppercase hex.
     */
    public static String getMacAddress(Context
                                               context) {
        String macAddress = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0前：wifi.getConnectionInfo();
            macAddress = getMacDefault(context);
        } else {
            //6.0（包括6.0）后：遍历网络接口
            macAddress = getMacFromHardware();
        }
        return macAddress;
    }

    /**
     * Finds ip in the ARP table text returned by readFile. The first line is skipped as a header,
     * and each later line is split on spaces with empty pieces dropped. A line with more than four
     * fields whose first field equals ip, ignoring case, returns its field at index 3 in
     * uppercase. An empty ip, a file with at most one line, or no matching line returns "".
     */
    public String getMacFromFile(String ip)
    {
        String mac = "";
        if (TextUtils.isEmpty(ip)) {
            return mac;
        }
        List<String> fileList = readFile("/proc/net/arp");
        if ( fileList == null || fileList.size() <= 1) {
            return mac;
        }

        for ( int i = 1; i < fileList.size(); i++ ) {
            List<String> mmac = new ArrayList<String>();
            String fileStr = fileList.get(i);
            String[] ipmac = fileStr.split(" ");
            for(int j = 0; j < ipmac.length; j++) {
                if (ipmac[j] != null && ipmac[j].length() > 0) {
                    mmac.add(ipmac[j]);
                }
            }
            if (mmac.size() > 4) {
                if (mmac.get(0).equalsIgnoreCase(ip)){
                    mac = mmac.get(3);
                    mac = mac.toUpperCase();
                    return mac;
                }
            }
        }
        return mac;
    }


    /**
     * Returns each line of the file at path in order. On an IOException the stack trace is printed
     * and the lines read so far are returned, so an unreadable file gives an empty list, never
     * null.
     */
    private static List<String> readFile(String path) {
        File file = new File(path);
        BufferedReader reader = null;
        List<String> arrayList = new ArrayList<String>();
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                arrayList.add(tempString);
            }
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the reader again in every case; an error from this second close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException el) {
                }
            }
        }
        return arrayList;
    }

    /**
     * 获取设备MAC 地址
     *
     * @param context 应用上下文
     */
    private static String getMacDefault(Context context) {
        // Fixed fallback, returned whenever the WifiManager path cannot get connection info.
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            // Any exception from getConnectionInfo is swallowed and leaves info null, which
            // returns the fallback below.
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
        }
        if (info == null) {
            return mac;
        }
        // The value may be null or empty; it is then returned unchanged, since only a non-empty
        // value is uppercased.
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * 遍历循环所有的网络接口，找到接口是 wlan0
     */
    private static String getMacFromHardware() {
        // Only the interface named wlan0 (any case) is used, and the first one found decides the
        // result. A null hardware address returns "". If there is no wlan0, or any exception
        // occurs, the method falls through to the same fixed default as getMacDefault.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints two uppercase hex digits for each byte, negative ones included.
                    // {0x1A, (byte)0xAB} builds "1A:AB:", and the trailing colon is removed below
                    // to give "1A:AB".
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private void sendLoginRequest() {
        JSONObject param = new JSONObject();
        try {
            param.put("phoneNum", phone);
            param.put("validation", phoneVerify);
            // Device type is always sent as 2.
            param.put("deviceType", 2);
            // The channel ID is this device's MAC string, taken from the API-level choice in
            // getMacAddress.
            param.put("channelID", getMacAddress(this));
            Log.e("appdev", "channelID=====" + getMacAddress(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/login");
        params.setAsJsonContent(true);
        params.setBodyContent(param.toString());

        x.http().post(params, new Callback.CommonCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                Log.e("appdev", "---------onSuccess");
                if (response.result) {
                    // The session goes into the private "data" preferences.
                    SharedPreferences mySharedPreferences = getSharedPreferences("data",
                            Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mySharedPreferences.edit();

                    editor.putString("token", response.data.getToken());
                    editor.putString("learningState", response.data.getLearningState());
                    editor.putString("phone", phone);
                    // commit writes before it returns. The token is then also copied into the
                    // application object, and sendRequest reads the application's getToken() for
                    // its Authorization header, so that copy must stay ahead of the sendRequest
                    // call.
                    editor.commit();

                    ((MyApplication)getApplication()).token = response.data.getToken();

                    // Routes by learningState: "1" opens UserInfoSetActivity with the phone, "2"
                    // opens HomeActivity and "3" opens StudyPlanActivity. Any other value starts
                    // no screen, but push registration and finish below still run.
                    if ("1".equals(response.data.getLearningState())) { //跳转用户信息设置页面
                        Intent intent = new Intent(LoginVerifyActivity.this, UserInfoSetActivity.class);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    } else if ("2".equals(response.data.getLearningState())){//跳转主页
                        Intent intent = new Intent(LoginVerifyActivity.this, HomeActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(response.data.getLearningState())) {//跳转学习计划页面
                        Intent intent = new Intent(LoginVerifyActivity.this, StudyPlanActivity.class);
                        startActivity(intent);
                    }
                    // Registers the push ID under the new token, then closes this screen so Back
                    // does not return to code entry.
                    sendRequest();
                    finish();
                } else {
                    // A rejected login keeps the entered code and shows the server's message.
                    ToastUtil.showToast(LoginVerifyActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(LoginVerifyActivity.this, "登录失败");
                Log.e("appdev", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("appdev", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // Hides the indicator shown by onViewClicked, whatever the outcome was.
                hideLoading();
                Log.e("appdev", "---------onFinished");
            }
        });
    }

    /**
     * Resend path that posts the same {"phoneNum"} body as LoginActivity. On success it clears all
     * six boxes, refocuses the first and starts a new 60000 ms countdown whose click repeats this
     * method. A false result shows the server's message.
     */
    private void sendYZMRequest() {
        JSONObject param = new JSONObject();
        try {
            param.put("phoneNum", phone);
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
                    // Clearing fires each box's watcher, but an empty box moves no focus, so box 1
                    // is focused explicitly afterwards.
                    phoneVerify1Txt.setText("");
                    phoneVerify2Txt.setText("");
                    phoneVerify3Txt.setText("");
                    phoneVerify4Txt.setText("");
                    phoneVerify5Txt.setText("");
                    phoneVerify6Txt.setText("");
                    phoneVerify1Txt.setFocusable(true);
                    phoneVerify1Txt.setFocusableInTouchMode(true);
                    phoneVerify1Txt.requestFocus();
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    new CountDownUtil(yzmTxt)
                            .setCountDownMillis(60 * 1000)
                            .setCountDownColor(R.color.yzm_send, R.color.yzm)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    sendYZMRequest();
                                }
                            })
                            .start();
                } else {
                    ToastUtil.showToast(LoginVerifyActivity.this, response.message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse errors give a generic toast; the boxes and countdown are left
                // as they were.
                ToastUtil.showToast(LoginVerifyActivity.this,"验证码发送失败");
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

    /**
     * Posts the JPush registration ID, with the application's token in the Authorization header.
     * It shows its own loading indicator and hides it in onFinished. Success and failure only log
     * and change nothing else.
     */
    private void sendRequest() {
        showLoading();
        JSONObject param = new JSONObject();
        try {
            param.put("registrationID", JPushInterface.getRegistrationID(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/user/updateRegistrationID");
        params.setAsJsonContent(true);
        params.setBodyContent(param.toString());
        params.addHeader("Authorization", ((MyApplication)getApplication()).getToken());

        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {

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
                hideLoading();
                Log.e("appdev", "---------onFinished");
            }
        });
    }
}
