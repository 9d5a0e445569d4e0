/*
 * Connects SearchWordActivity's annotated fields to views found in its layout and routes clicks on
 * the cancel text and the word-type text to onViewClicked and onViewClicked1. unbind undoes this
 * once: it clears the fields and removes both click listeners.
 */
package com.lorsalin.englishtraining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;
import com.lorsalin.englishtraining.view.EditTextField;

public class SearchWordActivity_ViewBinding implements Unbinder {
  private SearchWordActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131755189;

  private View view2131755187;

  @UiThread
  public SearchWordActivity_ViewBinding(SearchWordActivity target) {
    // With only the activity, the lookup starts from the window's decor view, so every view in the
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchWordActivity_ViewBinding(final SearchWordActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or the view has another type,
    // so layout changes fail at bind time and not on first use.
    target.wordEdt = Utils.findRequiredViewAsType(source, R.id.word_edt, "field 'wordEdt'", EditTextField.class);
    view = Utils.findRequiredView(source, R.id.cancel_txt, "field 'cancelTxt' and method 'onViewClicked'");
    target.cancelTxt = Utils.castView(view, R.id.cancel_txt, "field 'cancelTxt'", TextView.class);
    view2131755189 = view;
    // The debouncing listener drops repeated clicks that arrive too quickly, so a double tap calls
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.word_type_txt, "field 'wordTypeTxt' and method 'onViewClicked1'");
    target.wordTypeTxt = Utils.castView(view, R.id.word_type_txt, "field 'wordTypeTxt'", TextView.class);
    view2131755187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked1();
      }
    });
    target.listview1 = Utils.findRequiredViewAsType(source, R.id.listview1, "field 'listview1'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWordActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordEdt = null;
    target.cancelTxt = null;
    target.listview = null;
    target.wordTypeTxt = null;
    target.listview1 = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
    view2131755187.setOnClickListener(null);
    view2131755187 = null;
  }
}
