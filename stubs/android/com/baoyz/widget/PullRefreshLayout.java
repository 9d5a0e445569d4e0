package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PullRefreshLayout library (not served by any registry), just what
 * MRefreshDrawable uses: the distance the content moves down while refreshing.
 */
public class PullRefreshLayout extends FrameLayout {
    private final int finalOffset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        finalOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public int getFinalOffset() {
        return finalOffset;
    }
}
