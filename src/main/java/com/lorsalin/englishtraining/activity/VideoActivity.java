/*
 * Plays one course video full screen and reports how far playback got. onCreate reads title, url,
 * course id and a CourseListVO from the intent, seeds the player with the saved position, then
 * sets the source and starts playback. On pause and on destroy, sendRequest reads the player's
 * current-time label, turns it into seconds and sends it with the course id as query parameters of
 * a GET request.
 */
package com.lorsalin.englishtraining.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.CommonResponse;
import com.lorsalin.englishtraining.model.CourseListVO;
import com.lorsalin.englishtraining.view.MyJzvdStd;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.jz_video)
    MyJzvdStd jzVideo;
    String title;
    String url;
    String id;
    VideoActivity activity;
    CourseListVO mCourseListVO;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the system status bar for this window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        activity = this;
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        // The "data" extra must be present, since its played length is read on the next line.
        mCourseListVO = (CourseListVO) getIntent().getSerializableExtra("data");

        // The saved length is whole seconds as text; "90" becomes 90 * 1000L = 90000 ms, and the
        // long factor keeps large values from overflowing int.
        String playedLengthSeconds=mCourseListVO.getCoursePlayedLengthSeconds();
        if (!TextUtils.isEmpty(playedLengthSeconds)){
            int playedLengthSecondsInt=Integer.valueOf(playedLengthSeconds);
            jzVideo.setSaveProgress(playedLengthSecondsInt*1000L);
        }

        jzVideo.setUp(url, title);

        // Full screen is set before startVideo so playback opens in that mode.
        jzVideo.setScreenFullscreen();
        jzVideo.startVideo();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("jsmith", "Current====="+jzVideo.getCurrentPositionWhenPlaying());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // sendRequest runs before releaseAllVideos so it reads the time label of the still-active
        // player.
        sendRequest();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendRequest();
    }

    private void sendRequest() {
        //获取当前时间
        String time = jzVideo.currentTimeTextView.getText().toString();
        if (!TextUtils.isEmpty(time)){
            // Accepts "mm:ss" or "hh:mm:ss": the last two parts are minutes and seconds and a
            // third leading part is hours; "1:02:05" gives 5 + 2*60 + 1*3600 = 3725, and "03:20"
            // gives 200.
            String[] timeArray = time.split(":");
            // A label with no colon sends nothing.
            if (timeArray.length>=2){
                int fen = Integer.valueOf(timeArray[timeArray.length-2]);
                int miao=Integer.valueOf(timeArray[timeArray.length-1]);
                int totlMiao=miao+fen*60+(timeArray.length==3 ? Integer.valueOf(timeArray[0])*3600 : 0);
                JSONObject request = new JSONObject();
                // Course id and seconds travel in the query string; the empty JSON body is
                // attached as well.
                RequestParams params = new RequestParams("http://203.0.113.1:9090/api/user/v1/course/playVideo?courseID="+id+"&time="+totlMiao);
                params.setAsJsonContent(true);
                params.setBodyContent(request.toString());
                // The app's token is sent in the Authorization header, as in the other requests.
                params.addHeader("Authorization", ((MyApplication)getApplication()).getToken());
                x.http().get(params, new org.xutils.common.Callback.CommonCallback<CommonResponse>() {

                    @Override
                    public void onSuccess(CommonResponse response) {
                        // The response body is not checked; success only hides the loading
                        // indicator.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("jsmith", "---------onError");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        Log.e("jsmith", "---------onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        hideLoading();
                        Log.e("jsmith", "---------onFinished");
                    }
                });
            }
        }

    }
}
