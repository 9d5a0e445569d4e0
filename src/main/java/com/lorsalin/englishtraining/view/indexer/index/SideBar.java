/*
 * Draws the indexer's sections in equal-height cells down the view, and on touch maps the touch
 * height to a cell and selects the position where that section starts. Until setSectionIndexer it
 * draws nothing and ignores touches. setListView must come before the first touch.
 */
package com.lorsalin.englishtraining.view.indexer.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A column of section letters beside a list: touching a letter scrolls the list to that section.
 */
public class SideBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private SectionIndexer sectionIndexer;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x66, 0x66, 0x66));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declines the touch without an indexer or before layout, which also keeps the division
        // below off a zero height.
        if (sectionIndexer == null || getHeight() == 0) {
            return false;
        }
        int count = sectionIndexer.getSections().length;
        // Example: 26 sections on a 520-pixel bar give 20-pixel cells; y 95 gives 95×26/520 = 4,
        // the fifth section; touches beyond either end are clamped to the first or last.
        int section = Math.min(count - 1, Math.max(0, (int) (event.getY() * count / getHeight())));
        listView.setSelection(sectionIndexer.getPositionForSection(section));
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sectionIndexer == null) {
            return;
        }
        Object[] sections = sectionIndexer.getSections();
        float cell = (float) getHeight() / sections.length;
        // Text is 80 percent of the cell height or the bar width, whichever is less, so letters
        // fit both ways.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < sections.length; i++) {
            // Baseline at 0.8 of each cell keeps the letter inside it; x is the centre, matching
            // the centred alignment.
            canvas.drawText(sections[i].toString(), getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }
}
