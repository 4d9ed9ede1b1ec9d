/*
 * Calls onClickWechatLogin on the login activity when its view is clicked. The debouncing
 * superclass suppresses rapid repeat clicks.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginWechatClickListener extends DebouncingOnClickListener {
  final LoginActivityBinding binder;

  final LoginActivity target;

  LoginWechatClickListener(LoginActivityBinding binder, LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickWechatLogin();
  }
}
