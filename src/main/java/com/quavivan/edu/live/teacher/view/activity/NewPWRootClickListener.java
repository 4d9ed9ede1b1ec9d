/*
 * Forwards each click that its debouncing base class lets through to NewPWActivity.onClickRoot.
 * The binding attaches it to the new_pw_root view and clears it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewPWRootClickListener extends DebouncingOnClickListener {
  final NewPWActivity activity;
  final NewPWActivityViewBinding owner;

  NewPWRootClickListener(NewPWActivityViewBinding owner, NewPWActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickRoot();
  }
}
