package com.lorsalin.englishtraining.view.indexer.index;

import android.widget.SectionIndexer;

import java.util.List;

/**
 * Section lookup over a list already sorted in section order.
 */
public class RosterSectionIndexer<T> implements SectionIndexer {
    private final Object[] sections;
    private final List<T> data;
    private SectionCompartor<T> compartor;

    public RosterSectionIndexer(Object[] sections, List<T> data) {
        this.sections = sections;
        this.data = data;
    }

    public void setCompartor(SectionCompartor<T> compartor) {
        this.compartor = compartor;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * The first item in that section or after it; the last item when none is.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            if (compartor.compare(data.get(i), sections[section]) >= 0) {
                return i;
            }
        }
        return Math.max(0, data.size() - 1);
    }

    /**
     * The last section that the item is in or after.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int s = sections.length - 1; s > 0; s--) {
            if (compartor.compare(data.get(position), sections[s]) >= 0) {
                return s;
            }
        }
        return 0;
    }
}
