/*
 * On each draw, paints a full light grey ring and over it a blue arc from twelve o'clock,
 * clockwise, for the share set by setProgress; setProgress redraws.
 */
package com.lorsalin.englishtraining.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a grey circle with a coloured arc for the part done, 0 to 100.
 */
public class CompletedView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 120-pixel square gives a 10-pixel stroke and an oval inset 10 on each side,
        // so half the stroke stays inside the view.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x02, 0xA7, 0xF0));
        // 25 sweeps 90 degrees; the value is used as given, so 100 or more draws a closed ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
