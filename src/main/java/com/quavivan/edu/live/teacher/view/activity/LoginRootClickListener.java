/*
 * Calls onClickRoot on the login activity whenever its view is clicked. The debouncing superclass
 * drops rapid repeat clicks.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginRootClickListener extends DebouncingOnClickListener {
  final LoginActivityBinding binder;

  final LoginActivity target;

  LoginRootClickListener(LoginActivityBinding binder, LoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickRoot();
  }
}
