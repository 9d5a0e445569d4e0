/*
 * One course category, as Gson decodes it from each element of the course list response's data
 * array: a name, an id and a nested list of CourseListVO. It implements Serializable, which works
 * because CourseListVO is Serializable too.
 */
package com.lorsalin.englishtraining.model;

import java.io.Serializable;
import java.util.List;

public class CourseDataListVO implements Serializable {
    /**
     * Has the same value as CourseListVO's, which does no harm because each class is checked
     * separately.
     */
    private static final long serialVersionUID = 7247714666080613254L;
    private String classifyName;
    private String classifyID;
    private List<CourseListVO> course;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyID() {
        return classifyID;
    }

    public void setClassifyID(String classifyID) {
        this.classifyID = classifyID;
    }

    public List<CourseListVO> getCourse() {
        return course;
    }

    public void setCourse(List<CourseListVO> course) {
        this.course = course;
    }
}
