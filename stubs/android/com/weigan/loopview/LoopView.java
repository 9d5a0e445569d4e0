/*
 * Drag distance builds up in dragOffset, which onDraw adds to the centre line. On lift or cancel
 * it is rounded to whole items and folded into selectedItem, so touch handling and drawing share
 * those two fields.
 */
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LoopView wheel picker (not served by any registry): a column of items with the
 * selected one in the middle. Dragging moves the column; when the finger lifts it settles on the
 * nearest item and tells the listener. setCurrentPosition moves it without telling.
 */
public class LoopView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    private int selectedItem;
    private OnItemSelectedListener listener;
    private float lastY;
    private float dragOffset;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items) {
        this.items = items;
        invalidate();
    }

    /**
     * A position past the end selects the last item; a negative one changes nothing.
     */
    public void setCurrentPosition(int position) {
        if (position >= 0 && !items.isEmpty()) {
            selectedItem = Math.min(position, items.size() - 1);
            invalidate();
        }
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (items.isEmpty()) {
                    return true;
                }
                // Past either end the choice clamps to the first or last item, whereas LoopView by
                // default loops its items round and flings on a fast swipe; this stub does
                // neither.
                int moved = selectedItem - Math.round(dragOffset / itemHeight);
                selectedItem = Math.max(0, Math.min(items.size() - 1, moved));
                dragOffset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(selectedItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getHeight() / 2f + dragOffset;
        for (int i = 0; i < items.size(); i++) {
            float y = centre + (i - selectedItem) * itemHeight;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            paint.setColor(i == selectedItem ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xAA, 0xAA, 0xAA));
            canvas.drawText(items.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
        }
    }
}
