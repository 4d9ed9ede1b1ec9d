/*
 * Routes a click on its view to LoginActivity.onClickRegister. Rapid repeated clicks are
 * suppressed by the debouncing superclass.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginRegisterClickListener extends DebouncingOnClickListener {
  final LoginActivityBinding binder;

  final LoginActivity target;

  LoginRegisterClickListener(LoginActivityBinding binder, LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickRegister();
  }
}
