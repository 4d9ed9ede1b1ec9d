/*
 * Builds the home screen: it binds the views, fills the pager with MainFragmentHelper's fragments
 * and titles, links the tabs to the pager, then checks for an app update. The header is redrawn
 * from isLoggedIn on each resume and after sign-out. While signed in, TeacherPresenter is asked
 * for the teacher's info, which comes back through showTeacherInfo. Signing out also empties every
 * PagedListFragment. Back presses share isPending with MainActivityResetTask through the one
 * Timer, which onDestroy cancels.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavivan.edu.live.teacher.AppSession;
import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.contract.TeacherView;
import com.quavivan.edu.live.teacher.model.bean.TeacherInfo;
import com.quavivan.edu.live.teacher.presenter.AccountSecurityPresenter;
import com.quavivan.edu.live.teacher.presenter.TeacherPresenter;
import com.quavivan.edu.live.teacher.presenter.helper.AppUpdateHelper;
import com.quavivan.edu.live.teacher.presenter.helper.MainFragmentHelper;
import com.quavivan.edu.live.teacher.support.http.RequestManager;
import com.quavivan.edu.live.teacher.view.BaseActivity;
import com.quavivan.edu.live.teacher.view.fragment.PagedListFragment;
import com.quavivan.edu.live.teacher.widget.adapter.FragmentTitlePagerAdapter;

import java.util.Timer;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Home: the teacher header (or the not-signed-in area that opens sign-in) over two tabs, my
 * courses and recent live classrooms. Back twice within EXIT_DELAY_MILLIS leaves.
 */
public class MainActivity extends BaseActivity implements TeacherView {

    /**
     * Milliseconds after the first back press during which a second press leaves the screen.
     */
    static final long EXIT_DELAY_MILLIS = 2000;

    TabLayout mMainTabLayout;
    ViewPager mViewPager;
    AppBarLayout mAppBar;
    ImageView mUserCover;
    TextView mUserNickName;
    View mUserUnlogin;
    TextView mCourseNumber;
    TextView mFormOrgan;
    CoordinatorLayout mainContent;

    /** Set by the first back press; MainActivityResetTask clears it from the timer's thread. */
    volatile boolean isPending;

    private Unbinder unbinder;
    private TeacherPresenter teacherPresenter;
    /** A field: the update presenter holds its view weakly. */
    private AppUpdateHelper appUpdateHelper;
    /**
     * One timer serves every back-press reset task; it is cancelled in onDestroy so none runs
     * after the screen is gone.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This binds the view fields above, so it must come before any use of them.
        unbinder = new MainActivityViewBinding<>(this, Finder.ACTIVITY, this);

        MainFragmentHelper fragmentHelper = new MainFragmentHelper(this);
        fragmentHelper.initFragments();
        mViewPager.setAdapter(new FragmentTitlePagerAdapter(getSupportFragmentManager(),
                fragmentHelper.getFragments(), fragmentHelper.getTitles()));
        // The tabs are built from the pager adapter's page titles.
        mMainTabLayout.setupWithViewPager(mViewPager);

        teacherPresenter = new TeacherPresenter(getHttpService(), AppSession.getInstance().getCacheStore());
        teacherPresenter.attachView(this);
        findViewById(R.id.user_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out does not go through teacherPresenter; a separate
                // AccountSecurityPresenter is made just for this call.
                new AccountSecurityPresenter(getHttpService(), AppSession.getInstance().getCacheStore())
                        .logout(MainActivity.this);
                // Lists loaded while signed in are emptied here, since the fragments otherwise
                // clear themselves only on their next resume.
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof PagedListFragment) {
                        ((PagedListFragment<?>) fragment).clear();
                    }
                }
                // Redraws the header from isLoggedIn after logout.
                refreshHeader();
            }
        });
        appUpdateHelper = new AppUpdateHelper(this);
        appUpdateHelper.check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on return from sign-in, so a fresh sign-in shows the teacher without
        // restarting the screen.
        refreshHeader();
    }

    /** The teacher's header when signed in, else the not-signed-in area. */
    private void refreshHeader() {
        // The visibility of every header part follows this one flag, so the two header states
        // never show together.
        boolean signedIn = isLoggedIn();
        mUserUnlogin.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        mUserNickName.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mFormOrgan.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        mCourseNumber.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.user_logout).setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            teacherPresenter.fetchInfo();
            teacherPresenter.fetchInfoWithRefresh(true);
        } else {
            // When signed out only the cover is reset; the texts are left as they are but hidden.
            mUserCover.setImageResource(R.drawable.user_cover_placeholder);
        }
    }

    @Override
    public void showTeacherInfo(TeacherInfo teacherInfo) {
        // A result that arrives after sign-out is dropped, so it cannot refill the hidden header.
        if (teacherInfo == null || !isLoggedIn()) {
            return;
        }
        mUserNickName.setText(teacherInfo.getName());
        mFormOrgan.setText(teacherInfo.getOrganization());
        mCourseNumber.setText(getString(R.string.home_course_count, teacherInfo.getCourseCount()));
        String cover = teacherInfo.getCover();
        // A cover path is passed through RequestManager.resolve. With no cover, Glide gets a null
        // model and shows the placeholder drawable, which is also set for errors.
        Glide.with(this).load(cover == null ? null : RequestManager.resolve(cover))
                .placeholder(R.drawable.user_cover_placeholder).error(R.drawable.user_cover_placeholder)
                .into(mUserCover);
    }

    /** The not-signed-in area: opens sign-in. */
    void onClickUnlogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the default back handling runs.
        if (isPending) {
            super.onBackPressed();
            return;
        }
        isPending = true;
        showToast(getString(R.string.home_press_again_to_exit));
        // Example: presses at 0 ms and 1500 ms leave the screen. Presses at 0 ms and 2500 ms only
        // show the message twice, because the task has cleared isPending by then.
        timer.schedule(new MainActivityResetTask(this), EXIT_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no reset task fires into a destroyed screen; the views
        // are unbound last, after the helpers are released.
        timer.cancel();
        teacherPresenter.onDestroy();
        appUpdateHelper.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
