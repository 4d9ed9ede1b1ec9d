/*
 * Draws the whole view as a pill-shaped track with a round knob, and keeps one boolean that every
 * click inverts. setChecked stores the value, copies it into the View's selected state and calls
 * invalidate, so onDraw repaints from the stored value.
 */
package com.quavivan.edu.live.teacher.view.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavivan.edu.live.teacher.R;

/**
 * An on/off toggle: a tap flips it. On, the track is coloured and the knob sits right; off, the
 * track is grey and the knob sits left.
 */
public class SwitchButton extends View implements View.OnClickListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener. A later setOnClickListener call from outside
        // replaces it, and taps then stop toggling.
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 by 30 dp, e.g. 104 by 60 px at density 2. resolveSize caps that at an
        // AT_MOST size and replaces it with an EXACTLY size.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(getResources().getColor(checked ? R.color.switch_on : R.color.switch_off));
        // Corner radii of h/2 make both ends of the track semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(getResources().getColor(R.color.switch_knob));
        // The knob radius is 0.4h, e.g. 24 px for a 60 px height, leaving 6 px of track above and
        // below it. Its centre sits h/2 in from whichever end it is at.
        float r = h / 2 - h / 10;
        canvas.drawCircle(checked ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
