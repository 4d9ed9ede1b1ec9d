/*
 * Shows the app's version, then after DELAY_MILLIS runs route on the app-wide handler. Route opens
 * the guide until markGuideShown has set the flag, and the home screen after that; either way the
 * splash finishes. onDestroy removes route, so a splash closed early opens nothing.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The launcher: shows the app's version, then opens the guide on the first start and the home
 * screen on later ones.
 */
public class SplashActivity extends BaseActivity {

    /** Preferences of the app's start; KEY_GUIDE_SHOWN is set once the guide has been left. */
    public static final String PREFS = "app_start";
    public static final String KEY_GUIDE_SHOWN = "guide_shown";
    /**
     * Milliseconds the splash stays before routing.
     */
    static final long DELAY_MILLIS = 1500;

    TextView mAppVersion;

    private Unbinder unbinder;

    private final Runnable route = new Runnable() {
        @Override
        public void run() {
            // The flag is read when route runs, not in onCreate; with no stored flag the guide
            // opens.
            boolean guideShown = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_SHOWN, false);
            startActivity(new Intent(SplashActivity.this, guideShown ? MainActivity.class : AppGuideActivity.class));
            // The splash finishes so back from the next screen does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = new SplashActivityBinding<>(this, Finder.ACTIVITY, this);
        mAppVersion.setText(getString(R.string.splash_version, versionName()));
        AppSession.getInstance().getHandler().postDelayed(route, DELAY_MILLIS);
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    protected void onDestroy() {
        // The handler belongs to the session and outlives this screen, so the posted route must be
        // removed here.
        AppSession.getInstance().getHandler().removeCallbacks(route);
        unbinder.unbind();
        super.onDestroy();
    }

    static void markGuideShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply writes to disk in the background, but getBoolean in this process sees the new
        // value at once.
        prefs.edit().putBoolean(KEY_GUIDE_SHOWN, true).apply();
    }
}
