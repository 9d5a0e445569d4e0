/*
 * Holds one word category: id, name and word count as read-only strings, Serializable with a fixed
 * serialVersionUID.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class ClassifyFindListVO implements Serializable {
    private static final long serialVersionUID = 7247714666080613254L;
    private String classifyID;
    private String classifyName;
    /**
     * A count held as text; parse it before doing arithmetic.
     */
    private String wordCount;

    public String getClassifyID() {
        return classifyID;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getWordCount() {
        return wordCount;
    }
}
