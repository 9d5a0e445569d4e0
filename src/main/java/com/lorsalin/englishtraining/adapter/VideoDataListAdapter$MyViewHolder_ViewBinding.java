/*
 * Binds the four views of a VideoDataListAdapter row holder and releases them. The constructor
 * looks up the lock image, the status text, the name text and the top_navigate layout by id and
 * type, and fails if one is missing. unbind sets all four fields to null so the holder stops
 * keeping the views.
 */
package com.lorsalin.englishtraining.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class VideoDataListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoDataListAdapter.MyViewHolder target;

  @UiThread
  public VideoDataListAdapter$MyViewHolder_ViewBinding(VideoDataListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.video_item_lock = Utils.findRequiredViewAsType(source, R.id.video_item_lock, "field 'video_item_lock'", ImageView.class);
    target.video_item_statu_txt = Utils.findRequiredViewAsType(source, R.id.video_item_statu_txt, "field 'video_item_statu_txt'", TextView.class);
    target.video_item_name_txt = Utils.findRequiredViewAsType(source, R.id.video_item_name_txt, "field 'video_item_name_txt'", TextView.class);
    target.top_navigate = Utils.findRequiredViewAsType(source, R.id.top_navigate, "field 'top_navigate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDataListAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding. A second call throws, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_item_lock = null;
    target.video_item_statu_txt = null;
    target.video_item_name_txt = null;
    target.top_navigate = null;
  }
}
