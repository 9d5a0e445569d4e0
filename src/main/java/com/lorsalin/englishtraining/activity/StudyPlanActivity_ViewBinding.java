/*
 * Binds a StudyPlanActivity's layout views to the activity's fields and attaches click handlers,
 * then undoes both in unbind. The constructor finds each required view by id under a root view,
 * checks its type and stores it on the target. Four of those views also get a
 * DebouncingOnClickListener and are kept in this object's own fields, so unbind can remove the
 * listeners later. unbind may run once; after it, neither this object nor the target holds any of
 * these views.
 */
package com.lorsalin.englishtraining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;
import com.weigan.loopview.LoopView;

public class StudyPlanActivity_ViewBinding implements Unbinder {
  private StudyPlanActivity target;

  /**
   * Each of these four fields keeps a view that was given a click listener in the constructor, so
   * unbind can clear that listener after the target's own fields are nulled.
   */
  private View view2131755259;

  private View view2131755201;

  private View view2131755207;

  private View view2131755184;

  @UiThread
  public StudyPlanActivity_ViewBinding(StudyPlanActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyPlanActivity_ViewBinding(final StudyPlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the quoted text names the
    // field and method for that error message. castView then checks that the view is the field's
    // type before it is assigned.
    view = Utils.findRequiredView(source, R.id.left_lyout, "field 'leftLyout' and method 'onViewClicked'");
    target.leftLyout = Utils.castView(view, R.id.left_lyout, "field 'leftLyout'", LinearLayout.class);
    view2131755259 = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.right1Text = Utils.findRequiredViewAsType(source, R.id.right1_text, "field 'right1Text'", TextView.class);
    target.topNavigate = Utils.findRequiredViewAsType(source, R.id.top_navigate, "field 'topNavigate'", RelativeLayout.class);
    target.wordCountTxt = Utils.findRequiredViewAsType(source, R.id.word_count_txt, "field 'wordCountTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edt_txt, "field 'edtTxt' and method 'onViewClicked'");
    target.edtTxt = Utils.castView(view, R.id.edt_txt, "field 'edtTxt'", TextView.class);
    view2131755201 = view;
    // Unlike the other three clickable views, this one calls the no-argument onViewClicked
    // overload, so its handler does not receive the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loopView1 = Utils.findRequiredViewAsType(source, R.id.loopView1, "field 'loopView1'", LoopView.class);
    target.loopView2 = Utils.findRequiredViewAsType(source, R.id.loopView2, "field 'loopView2'", LoopView.class);
    view = Utils.findRequiredView(source, R.id.restart_txt, "field 'restartTxt' and method 'onViewClicked'");
    target.restartTxt = Utils.castView(view, R.id.restart_txt, "field 'restartTxt'", TextView.class);
    view2131755207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_txt, "field 'saveTxt' and method 'onViewClicked'");
    target.saveTxt = Utils.castView(view, R.id.save_txt, "field 'saveTxt'", TextView.class);
    view2131755184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRadioButton1 = Utils.findRequiredViewAsType(source, R.id.mRadioButton1, "field 'mRadioButton1'", RadioButton.class);
    target.mRadioButton2 = Utils.findRequiredViewAsType(source, R.id.mRadioButton2, "field 'mRadioButton2'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.mRadioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.planTxt = Utils.findRequiredViewAsType(source, R.id.plan_txt, "field 'planTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPlanActivity target = this.target;
    // The target is read into a local and its field nulled first, so a second unbind call reaches
    // the null check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLyout = null;
    target.title = null;
    target.rightText = null;
    target.right1Text = null;
    target.topNavigate = null;
    target.wordCountTxt = null;
    target.edtTxt = null;
    target.loopView1 = null;
    target.loopView2 = null;
    target.restartTxt = null;
    target.saveTxt = null;
    target.mRadioButton1 = null;
    target.mRadioButton2 = null;
    target.mRadioGroup = null;
    target.planTxt = null;

    // Listeners are removed through the views kept here, because the target's matching fields were
    // already set to null above.
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755201.setOnClickListener(null);
    view2131755201 = null;
    view2131755207.setOnClickListener(null);
    view2131755207 = null;
    view2131755184.setOnClickListener(null);
    view2131755184 = null;
  }
}
