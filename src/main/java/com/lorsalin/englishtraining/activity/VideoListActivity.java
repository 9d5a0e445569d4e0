/*
 * Lists course categories in a two-column grid and opens VideoDataListActivity for the tapped one.
 * Each onResume fetches all categories with their courses from the server, replaces
 * courseDataListVOS and builds a new VideoListAdapter, so the grid is rebuilt on every return to
 * the screen. A response marked as failure sends the user to LoginActivity; other unsuccessful
 * results show the server message.
 */
package com.lorsalin.englishtraining.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsalin.englishtraining.MyApplication;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.VideoDataListAdapter;
import com.lorsalin.englishtraining.adapter.VideoListAdapter;
import com.lorsalin.englishtraining.model.CourseDataListVO;
import com.lorsalin.englishtraining.model.CourseListResponse;
import com.lorsalin.englishtraining.model.CourseListVO;
import com.lorsalin.englishtraining.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VideoListActivity extends BaseActivity {

    @BindView(R.id.close_img)
    ImageView closeImg;

    @BindView(R.id.listview)
    ListView listview;
    VideoDataListAdapter videoDataListAdapter;
    VideoListAdapter videoListAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    int indexPosition;
    /**
     * Categories from the last successful response; the grid's click positions index into this
     * list.
     */
    List<CourseDataListVO> courseDataListVOS = new ArrayList<>();
    List<CourseListVO> courseListVOS = new ArrayList<>();
    @BindView(R.id.empty_img)
    ImageView emptyImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        // The list view shows emptyImg whenever its adapter has no rows.
        listview.setEmptyView(emptyImg);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the categories on first start and on every return, such
        // as from a category's course list.
        sendRequest();

    }

    private void sendRequest() {
        // Loading starts here and is hidden in the callbacks below.
        showLoading();
        JSONObject request = new JSONObject();
        // A GET with an empty JSON body; the token in the Authorization header identifies the
        // user.
        RequestParams params = new RequestParams("http://203.0.113.1:9090/api/user/v1/course/classifyAndCourseFind");
        params.setAsJsonContent(true);
        params.setBodyContent(request.toString());
        params.addHeader("Authorization", ((MyApplication)getApplication()).getToken());
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<CourseListResponse>() {

            @Override
            public void onSuccess(CourseListResponse response) {
                if (response.result) {
                    // Clear before addAll replaces the old data rather than appending: 3
                    // categories followed by a 2-category response leave 2.
                    courseDataListVOS.clear();
                    courseDataListVOS.addAll(response.data);
                    // A new adapter is built on every successful fetch, with indexPosition passed
                    // through unchanged.
                    videoListAdapter = new VideoListAdapter(VideoListActivity.this, courseDataListVOS,indexPosition);
                    videoListAdapter.setClickListener(new VideoListAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent(VideoListActivity.this, VideoDataListActivity.class);
                            intent.putExtra("data", courseDataListVOS.get(position));
                            startActivity(intent);
                        }
                    });
                    // Two columns, scrolling vertically, not reversed.
                    GridLayoutManager layoutManager = new GridLayoutManager(VideoListActivity.this, 2, GridLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(videoListAdapter);

                } else {
                    // isFailure marks a refused session; the user is sent to LoginActivity and
                    // this screen closes.
                    if (response.isFailure) {
                        Intent intent = new Intent(VideoListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(VideoListActivity.this, response.message);
                    }
                }

                hideLoading();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or parse errors show a generic toast; the server's own message is used
                // only in onSuccess.
                ToastUtil.showToast(VideoListActivity.this, "获取课程失败");
                Log.e("jsmith", "---------onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("jsmith", "---------onCancelled");
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so the loading from
                // sendRequest is hidden whatever happened.
                hideLoading();
                Log.e("jsmith", "---------onFinished");
            }
        });
    }

    /**
     * Refills courseListVOS in place and creates the list adapter only once, notifying it on later
     * calls.
     */
    private void setVideoData(List<CourseListVO> course) {
        courseListVOS.clear();
        courseListVOS.addAll(course);
        if (videoDataListAdapter == null) {
            videoDataListAdapter = new VideoDataListAdapter(this, courseListVOS);
            listview.setAdapter(videoDataListAdapter);
        } else {
            videoDataListAdapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.close_img)
    public void onViewClicked() {
        finish();
    }
}
