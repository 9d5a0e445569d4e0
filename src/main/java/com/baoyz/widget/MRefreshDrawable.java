/*
 * Shows a pull-to-refresh indicator built from 17 frame drawables. While the user pulls,
 * setPercent picks the frame that matches how far the pull has gone, and offsetTopAndBottom adds
 * up a vertical shift that draw applies. When start is called, the drawable posts itself to a
 * Handler, and each run shows the next frame and posts again 50 ms later. This loop continues
 * until stop removes the pending callback.
 */
package com.baoyz.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class MRefreshDrawable extends RefreshDrawable implements Runnable {

    /**
     * Indicator size in pixels, worked out from 40 dp by dp2px.
     */
    private final int mDiameter;
    /**
     * Frames of the animation, in order; every slot is filled in the constructor.
     */
    private Drawable[] mDrawables = new Drawable[17];
    private boolean mRunning;
    private Handler mHandler;
    private Drawable mCurrent;
    private int offsetY;
    private int top;
    private int maxOffsetY;
    /**
     * Index of the frame being shown; -1 until setPercent or run picks one.
     */
    private int currentIndex = -1;


    public MRefreshDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);

        mHandler = new Handler();

        Resources resources = context.getResources();
        mDrawables[0] = resources.getDrawable(R.drawable.refresh1);
        mDrawables[1] = resources.getDrawable(R.drawable.refresh2);
        mDrawables[2] = resources.getDrawable(R.drawable.refresh3);
        mDrawables[3] = resources.getDrawable(R.drawable.refresh4);
        mDrawables[4] = resources.getDrawable(R.drawable.refresh5);
        mDrawables[5] = resources.getDrawable(R.drawable.refresh6);
        mDrawables[6] = resources.getDrawable(R.drawable.refresh7);
        mDrawables[7] = resources.getDrawable(R.drawable.refresh8);
        mDrawables[8] = resources.getDrawable(R.drawable.refresh9);
        mDrawables[9] = resources.getDrawable(R.drawable.refresh10);
        mDrawables[10] = resources.getDrawable(R.drawable.refresh11);
        mDrawables[11] = resources.getDrawable(R.drawable.refresh12);
        mDrawables[12] = resources.getDrawable(R.drawable.refresh13);
        mDrawables[13] = resources.getDrawable(R.drawable.refresh14);
        mDrawables[14] = resources.getDrawable(R.drawable.refresh15);
        mDrawables[15] = resources.getDrawable(R.drawable.refresh16);
        mDrawables[16] = resources.getDrawable(R.drawable.refresh17);

        mDiameter = dp2px(40);
        // Centres the indicator inside the layout's final offset. For example, a final offset of
        // 200 px and a diameter of 80 px give top = 60 and maxOffsetY = 140.
        top = (getRefreshLayout().getFinalOffset() - mDiameter) / 2;
        maxOffsetY = mDiameter + top;
        // Starts the drawing shifted up by the diameter plus the top margin, so the indicator
        // begins fully above its bounds and moves down as offsets add up.
        offsetY = -maxOffsetY;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Gives every frame the same bounds, so swapping frames never moves the image.
        for (Drawable drawable : mDrawables)
            drawable.setBounds(left, top, right, bottom);
    }

    private int dp2px(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);

        // The cast truncates, so a fraction of a pixel is dropped rather than rounded.
        return (int) px;
    }

    @Override
    public void setPercent(float percent) {
        // Maps the pull fraction to a frame: 0.5 gives (int) 8.5 = 8. A full pull of 1.0 gives 17,
        // and the branch below turns that into frame 0.
        int index = (int) (mDrawables.length * percent);
        if (index == -1) {
            index = 0;
        } else if (index >= mDrawables.length) {
            index = 0;
        }

        // Redraws only when the frame actually changes, which avoids redundant invalidations while
        // the pull progresses.
        if (index != currentIndex) {
            currentIndex = index;
            mCurrent = mDrawables[index];
            invalidateSelf();
        }
    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {

    }

    @Override
    public void offsetTopAndBottom(int offset) {

        offsetY += offset;
        invalidateSelf();
    }

    @Override
    public void start() {
        mRunning = true;
        mHandler.post(this);
    }

    @Override
    public void stop() {
        // Removes the pending run before clearing the flag, so no queued frame change fires after
        // stop.
        mHandler.removeCallbacks(this);
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCurrent != null) {
            canvas.save();
            canvas.translate(0, offsetY);
            mCurrent.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void run() {
        // Wraps back to frame 0 after the last frame, or when no frame has been chosen yet.
        if (currentIndex < 0 || currentIndex >= mDrawables.length)
            currentIndex = 0;
        // The post-increment shows the current frame and moves the index forward for the next
        // tick.
        mCurrent = mDrawables[currentIndex++];

        invalidateSelf();

        mHandler.postDelayed(this, 50);
    }
}
