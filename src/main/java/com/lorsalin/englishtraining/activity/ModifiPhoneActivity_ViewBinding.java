/*
 * Binds ModifiPhoneActivity's seven view fields to its layout, and sends clicks on left_lyout and
 * save_txt to the activity's onViewClicked. The constructor resolves each id under the source view
 * and casts it to the field type. unbind reverses this by nulling the fields and removing both
 * listeners, and it throws if called a second time.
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
import com.lorsalin.englishtraining.view.EditTextField;

public class ModifiPhoneActivity_ViewBinding implements Unbinder {
  private ModifiPhoneActivity target;

  private View leftLyoutView;

  private View saveTxtView;

  @UiThread
  public ModifiPhoneActivity_ViewBinding(ModifiPhoneActivity target) {
    // Searches from the decor view, so it needs the layout already set; the activity binds right
    // after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifiPhoneActivity_ViewBinding(final ModifiPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_lyout, "field 'leftLyout' and method 'onViewClicked'");
    target.leftLyout = Utils.castView(view, R.id.left_lyout, "field 'leftLyout'", LinearLayout.class);
    leftLyoutView = view;
    // Both click listeners call the same onViewClicked, which switches on the clicked view's id.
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
    // phoneEdt is cast to the app's EditTextField, so the layout must use that class at phone_edt.
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phone_edt, "field 'phoneEdt'", EditTextField.class);
    view = Utils.findRequiredView(source, R.id.save_txt, "field 'saveTxt' and method 'onViewClicked'");
    target.saveTxt = Utils.castView(view, R.id.save_txt, "field 'saveTxt'", TextView.class);
    saveTxtView = view;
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
    ModifiPhoneActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLyout = null;
    target.title = null;
    target.rightText = null;
    target.right1Text = null;
    target.topNavigate = null;
    target.phoneEdt = null;
    target.saveTxt = null;

    // The listeners are removed as well as the fields, so the views stop holding the activity
    // after unbind.
    leftLyoutView.setOnClickListener(null);
    leftLyoutView = null;
    saveTxtView.setOnClickListener(null);
    saveTxtView = null;
  }
}
