package com.lorsalin.englishtraining.view.indexer.index;

/**
 * Places an item against a section: below zero before it, zero in it, above zero after it.
 */
public interface SectionCompartor<T> {

    int compare(T item, Object section);
}
