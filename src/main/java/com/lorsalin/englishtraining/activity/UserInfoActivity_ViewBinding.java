/*
 * Binds the views of a user info screen into the fields of a UserInfoActivity and sends clicks on
 * six layouts to its onViewClicked method, then undoes both on unbind. The constructor looks each
 * view up by id under the source view, checks its widget type and writes it into the target. For
 * the six clickable layouts it also keeps the view in a field of its own, so unbind can detach the
 * listener after the target's fields are gone. The constructors are marked for the UI thread, and
 * unbind may run only once after binding; a second call throws.
 */
package com.lorsalin.englishtraining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and the null doubles as the sign
   * that bindings are already cleared.
   */
  private UserInfoActivity target;

  /**
   * Each of these six view fields holds one clickable layout from the constructor, so unbind can
   * remove its click listener; they are non-null only between construction and unbind.
   */
  private View view2131755259;

  private View view2131755208;

  private View view2131755210;

  private View view2131755212;

  private View view2131755214;

  private View view2131755216;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched in the whole
    // window; the activity's content view must already be set, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.left_lyout, "field 'leftLyout' and method 'onViewClicked'");
    // castView checks the widget type, so a layout that declares another class fails here at bind
    // time rather than at first use.
    target.leftLyout = Utils.castView(view, R.id.left_lyout, "field 'leftLyout'", LinearLayout.class);
    // Kept apart from target.leftLyout because unbind nulls the target's fields before it removes
    // the listeners.
    view2131755259 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick; all six layouts forward the clicked view to the same onViewClicked, which must tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and type-checked in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.right1Text = Utils.findRequiredViewAsType(source, R.id.right1_text, "field 'right1Text'", TextView.class);
    target.topNavigate = Utils.findRequiredViewAsType(source, R.id.top_navigate, "field 'topNavigate'", RelativeLayout.class);
    target.clickLeftBtn = Utils.findRequiredViewAsType(source, R.id.click_left_btn, "field 'clickLeftBtn'", ImageView.class);
    // Same pattern as the left layout: required lookup, cast, stored view and a debounced click
    // forwarded to onViewClicked.
    view = Utils.findRequiredView(source, R.id.head_lyout, "field 'headLyout' and method 'onViewClicked'");
    target.headLyout = Utils.castView(view, R.id.head_lyout, "field 'headLyout'", LinearLayout.class);
    view2131755208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ncTxt = Utils.findRequiredViewAsType(source, R.id.nc_txt, "field 'ncTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nc_lyout, "field 'ncLyout' and method 'onViewClicked'");
    target.ncLyout = Utils.castView(view, R.id.nc_lyout, "field 'ncLyout'", LinearLayout.class);
    view2131755210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexTxt = Utils.findRequiredViewAsType(source, R.id.sex_txt, "field 'sexTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_lyout, "field 'sexLyout' and method 'onViewClicked'");
    target.sexLyout = Utils.castView(view, R.id.sex_lyout, "field 'sexLyout'", LinearLayout.class);
    view2131755212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.schoolTxt = Utils.findRequiredViewAsType(source, R.id.school_txt, "field 'schoolTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.school_lyout, "field 'schoolLyout' and method 'onViewClicked'");
    target.schoolLyout = Utils.castView(view, R.id.school_lyout, "field 'schoolLyout'", LinearLayout.class);
    view2131755214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zyTxt = Utils.findRequiredViewAsType(source, R.id.zy_txt, "field 'zyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zy_lyout, "field 'zyLyout' and method 'onViewClicked'");
    target.zyLyout = Utils.castView(view, R.id.zy_lyout, "field 'zyLyout'", LinearLayout.class);
    view2131755216 = view;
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
    UserInfoActivity target = this.target;
    // The null check makes a repeated unbind fail loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field writes means a failure partway still leaves this
    // binding marked as cleared.
    this.target = null;

    // Nulls every bound field so the activity no longer holds views after unbind.
    target.leftLyout = null;
    target.title = null;
    target.rightText = null;
    target.right1Text = null;
    target.topNavigate = null;
    target.clickLeftBtn = null;
    target.headLyout = null;
    target.ncTxt = null;
    target.ncLyout = null;
    target.sexTxt = null;
    target.sexLyout = null;
    target.schoolTxt = null;
    target.schoolLyout = null;
    target.zyTxt = null;
    target.zyLyout = null;

    // Each anonymous listener holds the activity, so it is removed from its view before the view
    // reference itself is dropped.
    view2131755259.setOnClickListener(null);
    view2131755259 = null;
    view2131755208.setOnClickListener(null);
    view2131755208 = null;
    view2131755210.setOnClickListener(null);
    view2131755210 = null;
    view2131755212.setOnClickListener(null);
    view2131755212 = null;
    view2131755214.setOnClickListener(null);
    view2131755214 = null;
    view2131755216.setOnClickListener(null);
    view2131755216 = null;
  }
}
