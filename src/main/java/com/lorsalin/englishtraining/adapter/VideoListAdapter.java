/*
 * Shows course categories in a RecyclerView, one card per CourseDataListVO. Each card has a
 * classify name, the first course's image, an episode count and a lock icon. onBindViewHolder
 * fills holders that may be recycled, so each branch sets every view it changes. A tap passes the
 * card's position to the OnClickListener set through setClickListener, which must be set before
 * any card is tapped.
 */
package com.lorsalin.englishtraining.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.model.CourseDataListVO;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {


    private List<CourseDataListVO> mDataList;
    Context context;
    OnClickListener mOnClickListener;
    int selectPosition;

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface OnClickListener {
        void onClick(int position);
    }


    /**
     * Looks up its views once by id, so binding does not search the row again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, video_item_count;
        LinearLayout lyout;
        ImageView video_item_lock;
        View video_item_gray_view;
        ImageView video_item_img;


        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.video_item_title);
            video_item_count = itemView.findViewById(R.id.video_item_count);
            lyout = itemView.findViewById(R.id.lyout);
            video_item_lock = itemView.findViewById(R.id.video_item_lock);
            video_item_gray_view = itemView.findViewById(R.id.video_item_gray_view);
            video_item_img = itemView.findViewById(R.id.video_item_img);
        }
    }


    public VideoListAdapter(Context context, List<CourseDataListVO> listDatas, int indexPosition) {
        mDataList = listDatas;
        this.context = context;
        selectPosition = indexPosition;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_tab, parent, false);
        VideoListAdapter.ViewHolder holder = new VideoListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(VideoListAdapter.ViewHolder holder, final int position) {
        CourseDataListVO listData = mDataList.get(position);
        holder.nameText.setText(listData.getClassifyName());
        // A null or empty course list takes the else branch. That branch resets the lock, the gray
        // overlay, the count and the image, so a recycled holder keeps nothing from an earlier
        // category.
        if (listData.getCourse() != null && listData.getCourse().size() > 0) {
            // skipMemoryCache makes Glide load the first course's image again instead of taking it
            // from memory. A missing or failed image shows img_zhanweitu.
            Glide.with(context)
                    .load(listData.getCourse().get(0).getCourseImg())
                    .placeholder(R.mipmap.img_zhanweitu)
                    .error(R.mipmap.img_zhanweitu)
                    .skipMemoryCache(true)
                    .into(holder.video_item_img);
            // The lock comes from the last course only. If the last entry has effectiveDays "30",
            // the lock hides even when earlier entries have "0"; a non-numeric value throws.
            if (Integer.valueOf(listData.getCourse().get(listData.getCourse().size() - 1).getEffectiveDays()) > 0) {
                holder.video_item_lock.setVisibility(View.GONE);
            } else {
                holder.video_item_lock.setVisibility(View.VISIBLE);
            }
            // The count text is the number of courses, so three courses give 共3集.
            holder.video_item_count.setText("共" + listData.getCourse().size() + "集");
            holder.video_item_gray_view.setVisibility(View.VISIBLE);
        } else {
            holder.video_item_lock.setVisibility(View.GONE);
            holder.video_item_gray_view.setVisibility(View.GONE);
            holder.video_item_count.setText("");
            holder.video_item_img.setImageResource(R.mipmap.img_zhanweitu);
        }


        holder.lyout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time; mOnClickListener must already be set
                // by setClickListener.
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mDataList must not be null, because size is called on it directly.
        return mDataList.size();
    }

    public void setClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

}
