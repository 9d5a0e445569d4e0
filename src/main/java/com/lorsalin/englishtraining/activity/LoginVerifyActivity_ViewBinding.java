/*
 * Connects a LoginVerifyActivity's fields to the views in its layout, and sends clicks on three of
 * those views to the activity's onViewClicked. The constructor looks up each view by id under the
 * source view and casts it to the field's declared type. It also keeps the three clickable views
 * in its own fields, so unbind can later detach their listeners. unbind nulls the activity's
 * fields and listeners, and it works once per binding: a second call finds target already null and
 * throws.
 */
package com.lorsalin.englishtraining.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsalin.englishtraining.R;

public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  /**
   * Kept only so unbind can remove the click listener from the left_lyout view; the activity holds
   * its own reference in leftLyout.
   */
  private View leftLyoutView;

  private View loginBtnView;

  private View xieyiTxtView;

  @UiThread
  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerifyActivity_ViewBinding(final LoginVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string goes into that error,
    // naming both the field and the method that need the view.
    view = Utils.findRequiredView(source, R.id.left_lyout, "field 'leftLyout' and method 'onViewClicked'");
    target.leftLyout = Utils.castView(view, R.id.left_lyout, "field 'leftLyout'", LinearLayout.class);
    leftLyoutView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onViewClicked once; all three clickable views share that one handler, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call; if the layout has a different
    // widget type at the id, the cast fails with an error naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.right1Text = Utils.findRequiredViewAsType(source, R.id.right1_text, "field 'right1Text'", TextView.class);
    target.topNavigate = Utils.findRequiredViewAsType(source, R.id.top_navigate, "field 'topNavigate'", RelativeLayout.class);
    target.sendPhoneTxt = Utils.findRequiredViewAsType(source, R.id.send_phone_txt, "field 'sendPhoneTxt'", TextView.class);
    // phoneVerify1Txt through phoneVerify6Txt are six separate EditText fields, each bound by its
    // own id.
    target.phoneVerify1Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify1_txt, "field 'phoneVerify1Txt'", EditText.class);
    target.phoneVerify2Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify2_txt, "field 'phoneVerify2Txt'", EditText.class);
    target.phoneVerify3Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify3_txt, "field 'phoneVerify3Txt'", EditText.class);
    target.phoneVerify4Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify4_txt, "field 'phoneVerify4Txt'", EditText.class);
    target.phoneVerify5Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify5_txt, "field 'phoneVerify5Txt'", EditText.class);
    target.phoneVerify6Txt = Utils.findRequiredViewAsType(source, R.id.phone_verify6_txt, "field 'phoneVerify6Txt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_txt, "field 'xieyiTxt' and method 'onViewClicked'");
    target.xieyiTxt = Utils.castView(view, R.id.xieyi_txt, "field 'xieyiTxt'", TextView.class);
    xieyiTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.yzmTxt = Utils.findRequiredViewAsType(source, R.id.yzm_txt, "field 'yzmTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifyActivity target = this.target;
    // target is cleared on the first call, so a repeat unbind throws here instead of running
    // against a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLyout = null;
    target.title = null;
    target.rightText = null;
    target.right1Text = null;
    target.topNavigate = null;
    target.sendPhoneTxt = null;
    target.phoneVerify1Txt = null;
    target.phoneVerify2Txt = null;
    target.phoneVerify3Txt = null;
    target.phoneVerify4Txt = null;
    target.phoneVerify5Txt = null;
    target.phoneVerify6Txt = null;
    target.loginBtn = null;
    target.xieyiTxt = null;
    target.yzmTxt = null;

    // Removing the listeners drops their references to target, so these views no longer keep the
    // activity reachable after unbind.
    leftLyoutView.setOnClickListener(null);
    leftLyoutView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    xieyiTxtView.setOnClickListener(null);
    xieyiTxtView = null;
  }
}
