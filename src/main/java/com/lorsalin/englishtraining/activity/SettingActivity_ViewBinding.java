/*
 * Wires the settings screen's views into a SettingActivity and detaches them again. The
 * two-argument constructor looks up each required view by id in the given root, casts it to the
 * field's type and stores it on the target. Four layouts also get click listeners, and all of them
 * forward to target.onViewClicked. Those four views are kept in this object's fields so that
 * unbind can remove their listeners, and unbind may run only once after construction.
 */
package com.lorsalin.englishtraining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These clickable views are remembered here only so that unbind can clear their listeners; each
   * one is also stored on the target as a layout field.
   */
  private View view2131755259;

  private View view2131755193;

  private View view2131755195;

  private View view2131755197;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.left_lyout, "field 'leftLyout' and method 'onViewClicked'");
    target.leftLyout = Utils.castView(view, R.id.left_lyout, "field 'leftLyout'", LinearLayout.class);
    view2131755259 = view;
    // The debouncing listener collapses taps in quick succession, so a double tap does not run
    // onViewClicked twice.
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
    target.pushSetTxt = Utils.findRequiredViewAsType(source, R.id.push_set_txt, "field 'pushSetTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_set_lyout, "field 'pushSetLyout' and method 'onViewClicked'");
    target.pushSetLyout = Utils.castView(view, R.id.push_set_lyout, "field 'pushSetLyout'", LinearLayout.class);
    view2131755193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banPhoneTxt = Utils.findRequiredViewAsType(source, R.id.ban_phone_txt, "field 'banPhoneTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ban_phone_lyout, "field 'banPhoneLyout' and method 'onViewClicked'");
    target.banPhoneLyout = Utils.castView(view, R.id.ban_phone_lyout, "field 'banPhoneLyout'", LinearLayout.class);
    view2131755195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banShebeiTxt = Utils.findRequiredViewAsType(source, R.id.ban_shebei_txt, "field 'banShebeiTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ban_shebei_lyout, "field 'banShebeiLyout' and method 'onViewClicked'");
    target.banShebeiLyout = Utils.castView(view, R.id.ban_shebei_lyout, "field 'banShebeiLyout'", LinearLayout.class);
    view2131755197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.leftLyout = null;
    target.title = null;
    target.rightText = null;
    target.right1Text = null;
    target.topNavigate = null;
    target.pushSetTxt = null;
    target.pushSetLyout = null;
    target.banPhoneTxt = null;
    target.banPhoneLyout = null;
    target.banShebeiTxt = null;
    target.banShebeiLyout = null;

    // The anonymous listeners capture the target, so removing them stops these views from calling
    // back into an activity that has been unbound.
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755193.setOnClickListener(null);
    view2131755193 = null;
    view2131755195.setOnClickListener(null);
    view2131755195 = null;
    view2131755197.setOnClickListener(null);
    view2131755197 = null;
  }
}
