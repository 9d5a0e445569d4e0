package com.lorsalin.englishtraining.view.indexer.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DataBuilder {
    private static final Object[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Sorts the list in place and gives the sections of the index: the letters A to Z.
     */
    public static <T> Object[] sortByName(List<T> list, Comparator<T> comparator) {
        Collections.sort(list, comparator);
        return LETTERS;
    }
}
