/*
 * Finds the new-password activity's views by resource id in source and assigns them to fields on
 * target. Three clickable views (iv_back, new_pw_root and bt_confirm) get listeners that call back
 * into the activity. Finder throws if a required view is missing or has the wrong type. unbind
 * must follow the constructor exactly once: it nulls the nine fields, detaches the three listeners
 * and clears target.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * 描述：新密码页面（NewPWActivity）自动生成的 ButterKnife
 */
public class NewPWActivityViewBinding<T extends NewPWActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views only so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewNewPwRoot;

  private View viewBtnConfirm;

  protected NewPWActivityViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view is looked up untyped, cast into its field, remembered, and then given its
    // listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickBack'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    viewIvBack = view;
    view.setOnClickListener(new NewPWBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.new_pw_root, "field 'mNewPwRoot' and method 'onClickRoot'");
    target.mNewPwRoot = finder.castView(view, R.id.new_pw_root, "field 'mNewPwRoot'");
    viewNewPwRoot = view;
    view.setOnClickListener(new NewPWRootClickListener(this, target));
    // Views with no click handler are found and cast in one findRequiredViewAsType call.
    target.mNewPasswordItem = finder.findRequiredViewAsType(source, R.id.ll_new_password_item, "field 'mNewPasswordItem'", LinearLayout.class);
    target.mAlginNewPasswordItem = finder.findRequiredViewAsType(source, R.id.ll_align_new_password_item, "field 'mAlginNewPasswordItem'", LinearLayout.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtEnterNewPassword = finder.findRequiredViewAsType(source, R.id.et_enter_new_password, "field 'mEtEnterNewPassword'", EditText.class);
    target.mEtConfirmNewPassword = finder.findRequiredViewAsType(source, R.id.et_confirm_new_password, "field 'mEtConfirmNewPassword'", EditText.class);
    target.mTvMatchingPassword = finder.findRequiredViewAsType(source, R.id.tv_matching_password, "field 'mTvMatchingPassword'", TextView.class);
    view = finder.findRequiredView(source, R.id.bt_confirm, "field 'mBtnConfirm' and method 'onClickComfirm'");
    target.mBtnConfirm = finder.castView(view, R.id.bt_confirm, "field 'mBtnConfirm'");
    viewBtnConfirm = view;
    view.setOnClickListener(new NewPWConfirmClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mNewPwRoot = null;
    target.mNewPasswordItem = null;
    target.mAlginNewPasswordItem = null;
    target.mTvTitle = null;
    target.mEtEnterNewPassword = null;
    target.mEtConfirmNewPassword = null;
    target.mTvMatchingPassword = null;
    target.mBtnConfirm = null;

    // Each listener holds the activity, so it is detached here along with the field being nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewNewPwRoot.setOnClickListener(null);
    viewNewPwRoot = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}
