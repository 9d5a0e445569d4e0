/*
 * Binds the three views of a FixWordListAdapter row holder and releases them. The constructor
 * looks up word_txt, word_yb_txt and left_lyout in the row by id and type, and fails if one is
 * missing. unbind sets those fields to null so the holder stops keeping the views.
 */
package com.lorsalin.englishtraining.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class FixWordListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FixWordListAdapter.MyViewHolder target;

  @UiThread
  public FixWordListAdapter$MyViewHolder_ViewBinding(FixWordListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.word_txt = Utils.findRequiredViewAsType(source, R.id.word_txt, "field 'word_txt'", TextView.class);
    target.word_yb_txt = Utils.findRequiredViewAsType(source, R.id.word_yb_txt, "field 'word_yb_txt'", TextView.class);
    target.left_lyout = Utils.findRequiredViewAsType(source, R.id.left_lyout, "field 'left_lyout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixWordListAdapter.MyViewHolder target = this.target;
    // unbind may run only once per binding. A second call throws, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word_txt = null;
    target.word_yb_txt = null;
    target.left_lyout = null;
  }
}
