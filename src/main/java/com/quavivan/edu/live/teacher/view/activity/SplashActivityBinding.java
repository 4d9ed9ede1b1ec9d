/*
 * Butter Knife binding that fills the splash activity's mAppVersion text view from source,
 * throwing if the id is absent, and clears it again on unbind.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.quavivan.edu.live.teacher.R;

public class SplashActivityBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  protected SplashActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAppVersion = finder.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppVersion = null;
  }
}
