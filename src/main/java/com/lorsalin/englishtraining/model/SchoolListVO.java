/*
 * Holds one school as strings; only the pinyin of the name has a setter, so it can be filled in
 * after the object is made and before the list is sorted and indexed.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class SchoolListVO implements Serializable {
    private static final long serialVersionUID = 7247714666080613254L;
    private String schoolID;
    private String schoolName;
    private String schoolNamePinyin;

    public String getSchoolID() {
        return schoolID;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolNamePinyin() {
        return schoolNamePinyin;
    }

    public void setSchoolNamePinyin(String schoolNamePinyin) {
        this.schoolNamePinyin = schoolNamePinyin;
    }
}
