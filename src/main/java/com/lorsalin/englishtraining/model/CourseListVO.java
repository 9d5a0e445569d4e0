/*
 * One course inside a CourseDataListVO category, filled by Gson from the nested course array.
 * Every field, counts and durations included, is kept as a String, so any arithmetic needs an
 * explicit parse first. It implements Serializable, with a serialVersionUID that matches
 * CourseDataListVO's.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;

public class CourseListVO  implements Serializable {
    private static final long serialVersionUID = 7247714666080613254L;
    /**
     * Stored as text; a null or non-numeric value makes Integer.parseInt throw.
     */
    private String effectiveDays;
    private String courseID;
    private String courseName;
    private String courseImg;
    private String courseURL;
    /**
     * Total length in seconds as text; for example, "1800" must become 1800 through
     * Integer.parseInt before it can be compared with the played length.
     */
    private String courseLengthSeconds;
    /**
     * Play count as text, with the same parsing caveat as the other numeric fields.
     */
    private String coursePlaysCount;
    /**
     * Played seconds as text; for example, "900" against a length of "1800" gives half, but only
     * after both are parsed.
     */
    private String coursePlayedLengthSeconds;

    public String getEffectiveDays() {
        return effectiveDays;
    }

    public void setEffectiveDays(String effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public String getCourseURL() {
        return courseURL;
    }

    public void setCourseURL(String courseURL) {
        this.courseURL = courseURL;
    }

    public String getCourseLengthSeconds() {
        return courseLengthSeconds;
    }

    public void setCourseLengthSeconds(String courseLengthSeconds) {
        this.courseLengthSeconds = courseLengthSeconds;
    }

    public String getCoursePlaysCount() {
        return coursePlaysCount;
    }

    public void setCoursePlaysCount(String coursePlaysCount) {
        this.coursePlaysCount = coursePlaysCount;
    }

    public String getCoursePlayedLengthSeconds() {
        return coursePlayedLengthSeconds;
    }

    public void setCoursePlayedLengthSeconds(String coursePlayedLengthSeconds) {
        this.coursePlayedLengthSeconds = coursePlayedLengthSeconds;
    }
}
