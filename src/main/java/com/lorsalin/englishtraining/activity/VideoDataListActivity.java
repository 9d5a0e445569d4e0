/*
 * Shows the courses of one category that arrives as a CourseDataListVO extra. When the category
 * has at least one course, the list gets those courses, the title shows the category name and the
 * card image loads the first course's picture. Otherwise the list gets an empty list and its empty
 * image appears instead. The close image and the left layout both finish the screen.
 */
package com.lorsalin.englishtraining.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.adapter.VideoDataListAdapter;
import com.lorsalin.englishtraining.adapter.VideoListAdapter;
import com.lorsalin.englishtraining.model.CourseDataListVO;
import com.lorsalin.englishtraining.model.CourseListVO;

import java.util.ArrayList;
import java.util.List;

public class VideoDataListActivity extends BaseActivity {
    @BindView(R.id.close_img)
    ImageView closeImg;
    @BindView(R.id.card_img)
    ImageView cardImg;
    @BindView(R.id.listview)
    ListView listview;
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
    VideoDataListAdapter videoDataListAdapter;
    VideoListAdapter videoListAdapter;
    CourseDataListVO mCourseDataListVO;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    int indexPosition;
    List<CourseListVO> courseListVOS = new ArrayList<>();
    @BindView(R.id.empty_img)
    ImageView emptyImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_data_list);
        ButterKnife.bind(this);
        // A ListView shows emptyImg in place of rows whenever its adapter has zero items.
        listview.setEmptyView(emptyImg);
        mCourseDataListVO = (CourseDataListVO) getIntent().getSerializableExtra("data");
        // Null extra, null course list and empty list are all checked before get(0) below.
        if (mCourseDataListVO != null && mCourseDataListVO.getCourse() != null && mCourseDataListVO.getCourse().size() > 0) {
            setVideoData(mCourseDataListVO.getCourse());
            title.setText(mCourseDataListVO.getClassifyName());
            Glide.with(this).load(mCourseDataListVO.getCourse().get(0).getCourseImg())
                    .placeholder(R.mipmap.img_zhanweitu).error(R.mipmap.img_zhanweitu)
                    .skipMemoryCache(true).into(cardImg);
        } else {
            // The no-course case still gets an adapter, so the empty view has a zero-item adapter
            // to react to.
            setVideoData(new ArrayList<CourseListVO>());
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * courseListVOS stays the same list object: the adapter is built once on it, and later calls
     * refill it in place and notify the adapter.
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

    @OnClick(R.id.left_lyout)
    public void onViewClicked1() {
        finish();
    }
}
