/*
 * Builds the guide's pages in code, each one an image above a caption, and adds one indicator dot
 * per page. The pages go to the pager adapter. The activity listens to page changes and re-marks
 * the dot that matches the current page. The start action records that the guide was shown, opens
 * the main screen and closes the guide.
 */
package com.quavivan.edu.live.teacher.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivan.edu.live.teacher.R;
import com.quavivan.edu.live.teacher.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * The guide of the first start: its pages with one point each (the current one marked); the start
 * button leaves for the home screen.
 */
public class AppGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * PAGE_ART and PAGE_TEXT are read at the same index, so they must stay the same length. Adding
     * a page means adding to both arrays.
     */
    private static final int[] PAGE_ART = {R.drawable.guide_page_one, R.drawable.guide_page_two,
            R.drawable.guide_page_three};
    private static final int[] PAGE_TEXT = {R.string.guide_page_one, R.string.guide_page_two,
            R.string.guide_page_three};

    Button mBtnStart;
    ViewPager viewPager;
    LinearLayout mLlPointContainer;
    ImageView mUserGuideIvOne;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guide);
        // Binding must come before the loop, which adds dots to mLlPointContainer.
        unbinder = new AppGuideActivityBinding<>(this, Finder.ACTIVITY, this);

        List<LinearLayout> pages = new ArrayList<>();
        int pointSize = getResources().getDimensionPixelSize(R.dimen.guide_point_size);
        for (int i = 0; i < PAGE_ART.length; i++) {
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            ImageView art = new ImageView(this);
            art.setImageResource(PAGE_ART[i]);
            page.addView(art);
            TextView text = new TextView(this);
            text.setText(PAGE_TEXT[i]);
            text.setTextSize(20);
            text.setGravity(Gravity.CENTER);
            page.addView(text);
            pages.add(page);

            View point = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            // Each dot gets half its size as margin on each side, so neighbouring dots end up one
            // dot-size apart. For example, a 16 px dot gets 8 px on each side, giving a 16 px gap.
            params.leftMargin = params.rightMargin = pointSize / 2;
            // One dot per page, so a dot's index equals its page's position.
            mLlPointContainer.addView(point, params);
        }
        viewPager.setAdapter(new AppGuidePagerAdapter(this, pages));
        viewPager.addOnPageChangeListener(this);
        // Marks the first dot at start, since no page change has happened yet.
        onPageSelected(0);
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset, so only the one at position stays marked. A position beyond the dots
        // marks none.
        for (int i = 0; i < mLlPointContainer.getChildCount(); i++) {
            mLlPointContainer.getChildAt(i).setBackgroundResource(i == position
                    ? R.drawable.guide_point_selected : R.drawable.guide_point_normal);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * markGuideShown runs before MainActivity starts. finish removes the guide so Back does not
     * return to it.
     */
    void onClickSkip() {
        SplashActivity.markGuideShown(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
