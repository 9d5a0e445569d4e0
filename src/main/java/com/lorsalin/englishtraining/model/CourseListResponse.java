/*
 * Holds the course categories; CourseListParser sets data only when result is true.
 */
package com.lorsalin.englishtraining.model;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = CourseListParser.class)
public class CourseListResponse extends BaseResponse {
    public List<CourseDataListVO> data;
}
