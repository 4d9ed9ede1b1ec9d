/*
 * Forwards each click that its debouncing base class lets through to NewPWActivity.onClickBack.
 * The binding attaches it to the iv_back view and clears it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewPWBackClickListener extends DebouncingOnClickListener {
  final NewPWActivity activity;
  final NewPWActivityViewBinding owner;

  NewPWBackClickListener(NewPWActivityViewBinding owner, NewPWActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickBack();
  }
}
