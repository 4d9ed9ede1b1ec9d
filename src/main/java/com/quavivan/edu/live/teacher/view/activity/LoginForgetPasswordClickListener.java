/*
 * Calls onClickForgetPW on the login activity for each accepted click. Butter Knife's debouncing
 * base class suppresses rapid repeat clicks.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginForgetPasswordClickListener extends DebouncingOnClickListener {
  final LoginActivityBinding binder;

  final LoginActivity target;

  LoginForgetPasswordClickListener(LoginActivityBinding binder, LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickForgetPW();
  }
}
