/*
 * Forwards each click that its debouncing base class lets through to NewPWActivity.onClickComfirm.
 * The binding attaches it to the bt_confirm view and clears it in unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NewPWConfirmClickListener extends DebouncingOnClickListener {
  final NewPWActivity activity;
  final NewPWActivityViewBinding owner;

  NewPWConfirmClickListener(NewPWActivityViewBinding owner, NewPWActivity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickComfirm();
  }
}
