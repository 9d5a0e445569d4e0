/*
 * Lists courses from CourseListVO entries, showing a name, a lock icon and a status circle.
 * Tapping a row either opens VideoActivity or shows a notice. Access depends on effectiveDays read
 * as an integer: above zero unlocks the course, zero or less locks it. The same test runs when the
 * row is bound and when it is tapped, so for the same data the icon and the click agree.
 */
package com.lorsalin.englishtraining.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.activity.VideoActivity;
import com.lorsalin.englishtraining.model.CourseListVO;
import com.lorsalin.englishtraining.utils.ToastUtil;

import java.util.List;

public class VideoDataListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseListVO> datas;
    private LayoutInflater mInflater;

    public VideoDataListAdapter(Context context, List<CourseListVO> data) {
        this.mContext = context;
        this.datas = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public CourseListVO getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_video_list, parent, false);

        MyViewHolder holder = new MyViewHolder(view);

        holder.video_item_name_txt.setText(datas.get(position).getCourseName());

        // effectiveDays must be a numeric string. For example, "30" hides the lock, "0" or "-1"
        // shows it, and a non-numeric value makes Integer.valueOf throw.
        if (Integer.valueOf(datas.get(position).getEffectiveDays()) > 0) {
            holder.video_item_lock.setVisibility(View.GONE);
        } else {
            holder.video_item_lock.setVisibility(View.VISIBLE);
        }

        // This is an exact string match: only "0" gives the gray circle. Any other value,
        // including null or "0.0", gives the blue one.
        if ("0".equals(datas.get(position).getCoursePlayedLengthSeconds())) {
            holder.video_item_statu_txt.setBackgroundResource(R.drawable.btn_video_circle_gray_bg);
        } else {
            holder.video_item_statu_txt.setBackgroundResource(R.drawable.btn_video_circle_blue_bg);
        }

        holder.top_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access is checked again at tap time against the entry now at the captured
                // position.
                if (Integer.valueOf(datas.get(position).getEffectiveDays()) > 0) {
                    CourseListVO data = datas.get(position);
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoActivity.class);
                    intent.putExtra("url", data.getCourseURL());
                    intent.putExtra("title", data.getCourseName());
                    intent.putExtra("id", data.getCourseID());
                    // The whole CourseListVO is also sent as "data", besides its url, title and
                    // id. putExtra only accepts it if it is Serializable or Parcelable.
                    intent.putExtra("data", data);
                    mContext.startActivity(intent);
                } else {
                    // A locked course shows a notice toast and opens nothing.
                    ToastUtil.showToast(mContext, "该视频仅提供给学员观看,申请成为学员请联系邮箱support@mail.example。");
                }
            }
        });
        return view;
    }


    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.video_item_lock)
        ImageView video_item_lock;
        @BindView(R.id.video_item_statu_txt)
        TextView video_item_statu_txt;
        @BindView(R.id.video_item_name_txt)
        TextView video_item_name_txt;
        @BindView(R.id.top_navigate)
        LinearLayout top_navigate;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
