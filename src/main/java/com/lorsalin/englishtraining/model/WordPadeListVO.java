/*
 * Holds one word with its meaning as two read-only strings, Serializable.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class WordPadeListVO implements Serializable {
    private static final long serialVersionUID = 7247714666080613254L;
    private String word;
    private String mean;

    public String getWord() {
        return word;
    }

    public String getMean() {
        return mean;
    }
}
