package com.lorsalin.englishtraining.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class FixMeanWordListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FixMeanWordListAdapter.MyViewHolder target;

  @UiThread
  public FixMeanWordListAdapter$MyViewHolder_ViewBinding(FixMeanWordListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.word_txt = Utils.findRequiredViewAsType(source, R.id.word_txt, "field 'word_txt'", TextView.class);
    target.word_yb_txt = Utils.findRequiredViewAsType(source, R.id.word_yb_txt, "field 'word_yb_txt'", TextView.class);
    target.left_lyout = Utils.findRequiredViewAsType(source, R.id.left_lyout, "field 'left_lyout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixMeanWordListAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding. A second call throws, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word_txt = null;
    target.word_yb_txt = null;
    target.left_lyout = null;
  }
}
