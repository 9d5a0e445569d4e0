/*
 * Shows the user's profile (photo, nickname, sex, school, major), taken from the intent's
 * "userinfo" extra, and lets each item be edited. Tapping a row opens a text dialog, a list
 * dialog, a school search screen or a photo picker. The new value is posted as JSON with the
 * application's token in the Authorization header. Only a response whose result flag is true
 * updates the shown text, while one with isFailure set opens LoginActivity and closes this screen.
 * A new photo needs three calls in order: fetch an upload token, upload the file with Qiniu's
 * UploadManager, then post the returned key.
 */
package com.lorsalin.englishtraining.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.SchoolListVO;
import com.lorsalin.englishtraining.model.UserInfoVO;
import com.lorsalin.englishtraining.utils.GlideCircleTransform;
import com.lorsalin.englishtraining.utils.ToastUtil;
import com.lorsalin.englishtraining.view.listdialog.ListDialog;
import com.lorsalin.englishtraining.view.listdialog.ListDialogClickListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sjy.pickphotos.pickphotos.PhotoPicker;
import com.sjy.pickphotos.pickphotos.listeners.OnResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserInfoActivity extends BaseActivity {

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
    @BindView(R.id.head_lyout)
    LinearLayout headLyout;
    @BindView(R.id.nc_lyout)
    LinearLayout ncLyout;
    @BindView(R.id.sex_lyout)
    LinearLayout sexLyout;
    @BindView(R.id.school_lyout)
    LinearLayout schoolLyout;
    @BindView(R.id.zy_lyout)
    LinearLayout zyLyout;
    @BindView(R.id.click_left_btn)
    ImageView clickLeftBtn;
    @BindView(R.id.nc_txt)
    TextView ncTxt;
    @BindView(R.id.sex_txt)
    TextView sexTxt;
    @BindView(R.id.school_txt)
    TextView schoolTxt;
    @BindView(R.id.zy_txt)
    TextView zyTxt;
    /**
     * Set once from the intent in onCreate; when it is null, setData leaves every view as laid
     * out.
     */
    UserInfoVO userInfoVO;

    /**
     * Last school returned from SearchSchoolActivity; its id is posted and its name shown once the
     * server accepts it.
     */
    SchoolListVO mSchoolListVO;
    /**
     * Created on the first sex-row tap in selectData and reused on later taps.
     */
    ListDialog sexListDialog;
    /**
     * Sex labels in list order. The picked item's index is what gets posted, so index 1 sends "1"
     * for "男", and setData maps "1" back to that same label.
     */
    List<String> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        title.setText("我的信息");
        userInfoVO = (UserInfoVO) getIntent().getSerializableExtra("userinfo");
        setData();

        dataList.add("女");
        dataList.add("男");
    }

    private void setData() {
        if (userInfoVO != null) {
            // Loads the stored photo URL into the avatar, cropped to a circle; head_img is shown
            // while loading and again if the load fails.
            Glide.with(this)
                    .load(userInfoVO.getPhoto())
                    .placeholder(R.mipmap.head_img)
                    .error(R.mipmap.head_img)
                    .transform(new GlideCircleTransform(this))
                    .into(clickLeftBtn);
            ncTxt.setText(userInfoVO.getNick());
            // Only the exact string "1" shows "男"; any other value, including null, shows "女".
            if("1".equals(userInfoVO.getSex())){
                sexTxt.setText("男");
            }else{
                sexTxt.setText("女");
            }
            schoolTxt.setText(userInfoVO.getSchoolName());
            zyTxt.setText(userInfoVO.getMajor());
        }
    }

    @OnClick({R.id.head_lyout, R.id.nc_lyout, R.id.school_lyout, R.id.zy_lyout, R.id.left_lyout, R.id.sex_lyout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_lyout:
                selectHead();
                break;
            case R.id.nc_lyout:
                showNCDialog();
                break;
            case R.id.school_lyout:
                Intent intent1 = new Intent(this, SearchSchoolActivity.class);
                // Request code 101 is passed, but onActivityResult does not read it, so any
                // returned intent is handled as a school pick.
                startActivityForResult(intent1, 101);
                break;
            case R.id.zy_lyout:
                showZYDialog();
                break;
            case R.id.left_lyout:
                finish();
                break;
            case R.id.sex_lyout:
                selectData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The only condition is a non-null data intent. Its "data" extra is cast to SchoolListVO
        // and used at once, and the loading indicator is shown before the request starts.
        if (data != null) {
            mSchoolListVO = (SchoolListVO) data.getSerializableExtra("data");
            showLoading();
            sendSChoolRequest(mSchoolListVO.getSchoolID(), mSchoolListVO.getSchoolName());
        }
    }


    private void showNCDialog() {
        // A new EditText is built on each call, so the dialog always opens empty rather than
        // showing the current nickname.
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("昵称").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String ncStr = editText.getText().toString();
                        // An empty entry only shows a toast and sends nothing. The dialog still
                        // closes, because an AlertDialog's positive button dismisses it.
                        if (TextUtils.isEmpty(ncStr)) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入昵称");
                        } else {
                            showLoading();
                            sendNCRequest(ncStr);
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void showZYDialog() {
        // Same dialog pattern as showNCDialog, for the major field.
        final EditText editText = new EditText(this);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle("专业").setView(editText);
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String zyStr = editText.getText().toString();
                        if (TextUtils.isEmpty(zyStr)) {
                            ToastUtil.showToast(UserInfoActivity.this, "请输入专业");
                        } else {
                            showLoading();
                            sendZYRequest(zyStr);
                        }
                    }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Posts {"nick": ncStr} to the change-nickname endpoint. On a true result, the label is set
     * from the local ncStr, not from the response.
     */
    private void sendNCRequest(final String ncStr) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changeNick");
        try {
            // A JSONException here is only printed, and the request still goes out with whatever
            // body was built.
            request.put("nick", ncStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        // Every request in this class sends the token held by MyApplication as-is in the
        // Authorization header. How the server treats a missing or expired token shows up through
        // bean.isFailure.
        params.addHeader("Authorization", myApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                // Three outcomes: result true updates the view; isFailure opens the login screen
                // and finishes this activity; otherwise the server's message is shown as a toast.
                if (bean.result) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    ncTxt.setText(ncStr);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onError only shows a toast. The loading indicator is hidden by onFinished, which
                // xUtils calls after success, error or cancel, so hideLoading can run twice on
                // success.
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });

    }

    /**
     * Same flow as sendNCRequest, posting {"major": zyStr} and updating zyTxt only on a true
     * result.
     */
    private void sendZYRequest(final String zyStr) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changeMajor");
        try {
            request.put("major", zyStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("Authorization", myApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                if (bean.result) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    zyTxt.setText(zyStr);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });

    }

    /**
     * sex is the list position as text ("0" or "1") and is what the server stores; sexName is only
     * the label shown once the change succeeds.
     */
    private void sendSEXRequest(String sex, final String sexName) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changeSex");
        try {
            request.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("Authorization", myApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                if (bean.result) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    sexTxt.setText(sexName);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });

    }

    /**
     * xxCode is posted under the "schoolid" key, and xxName is displayed only after a true result.
     */
    private void sendSChoolRequest(String xxCode, final String xxName) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changeSchool");
        try {
            request.put("schoolid", xxCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("Authorization", myApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                if (bean.result) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    schoolTxt.setText(xxName);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });

    }

    /**
     * Final step of the avatar change. photo is the storage key sent to the server, and url is the
     * local file path. On success the avatar is redrawn from that local file, so the view changes
     * without downloading the uploaded copy.
     */
    private void sendHeadRequest(final String url, String photo) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/user/v1/message/changePhoto");
        try {
            // The key from the upload response is posted under "photo".
            request.put("photo", photo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("Authorization", myApplication.getToken());
        x.http().post(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                if (bean.result) {
                    ToastUtil.showToast(UserInfoActivity.this, "修改成功");
                    Glide.with(UserInfoActivity.this)
                            .load(url)
                            .placeholder(R.mipmap.head_img)
                            .error(R.mipmap.head_img)
                            .transform(new GlideCircleTransform(UserInfoActivity.this))
                            .into(clickLeftBtn);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast(UserInfoActivity.this, "修改失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });
    }

    /**
     * First step of the avatar change: a GET with the user token and an empty JSON object as body.
     * On a true result, bean.data is taken as the upload token and passed to upLoadFile with the
     * local path.
     */
    private void sendTokenRequest(final String url) {
        JSONObject request = new JSONObject();
        RequestParams params = new RequestParams("http://203.0.113.10:9090/api/common/v1/qiniuToken");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        MyApplication myApplication = (MyApplication) getApplication();
        params.addHeader("Authorization", myApplication.getToken());
        x.http().get(params, new Callback.CommonCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse bean) {
                if (bean.result) {
                    // The upload starts from inside this callback, so it begins only after a token
                    // has been received.
                    upLoadFile(url, bean.data);
                } else {
                    if (bean.isFailure) {
                        Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(UserInfoActivity.this, bean.message);
                    }
                }
                // The loading indicator is hidden here, so it is already gone while upLoadFile and
                // sendHeadRequest run.
                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network failure while fetching the token ends the flow; upLoadFile is not
                // called.
                ToastUtil.showToast(UserInfoActivity.this, "上传失败");
                Log.e("devlog", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("devlog", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                hideLoading();
                Log.e("devlog", "---------onFinished");
            }
        });
    }

    /**
     * Opens the album for a single image, compressed and not cropped. Only the first returned path
     * is used, and a null or empty list does nothing.
     */
    public void selectHead() {
        PhotoPicker
                .Album(this)
                .setMultiChooseSize(1)
                .setIsCompress(true)// 是否压缩
                .setIsCrop(false)// 是否裁剪
                .setOnResultListener(new OnResultListener() {
                    @Override
                    public void onSucess(ArrayList<String> imagePathList) {
                        if (imagePathList != null && imagePathList.size() > 0) {
                            showLoading();
                            sendTokenRequest(imagePathList.get(0));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .start();
    }

    private void upLoadFile(final String url, String token) {
        // A null key lets the storage service name the file itself; the name it picked is read
        // back from res in the completion handler.
        String key = null;
        // A new UploadManager with default configuration is built for each upload.
        UploadManager uploadManager = new UploadManager(new Configuration.Builder().build());
        // The trailing null means no upload options are given, so defaults apply.
        uploadManager.put(url, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // 上传成功后将key值上传到自己的服务器
                        if (info.isOK()) {
                            Log.i("qiniu", "Upload Success");
                            sendHeadRequest(url, res.optString("key"));
                        } else {
                            // A failed upload only shows a toast; no server call follows.
                            ToastUtil.showToast(UserInfoActivity.this, "上传失败");
                        }
                    }
                }, null);

    }

    /**
     * Builds the list dialog on the first call; later calls refresh it with the same dataList
     * before showing it.
     */
    private void selectData() {
        if (sexListDialog == null) {
            sexListDialog = new ListDialog(this, "选择性别", new ListDialogClickListener() {
                @Override
                public void onLeftBtnClick() {

                }

                @Override
                public void onRightBtnClick() {

                }

                @Override
                public void onListItemClick(int position, String string) {
                    // The position becomes the posted value and dataList.get(position) the label
                    // shown on success. For example, tapping the second item posts "1" and
                    // displays "男".
                    showLoading();
                    sendSEXRequest(position + "", dataList.get(position));
                }

                @Override
                public void onListItemLongClick(int position, String string) {

                }

                @Override
                public void onCancel() {

                }
            }, dataList);
        } else {
            // dataList never changes after onCreate, so this refresh shows the same two labels.
            sexListDialog.refreshData(dataList);
        }
        sexListDialog.show();
    }

}
