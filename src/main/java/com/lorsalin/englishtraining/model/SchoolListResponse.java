/*
 * Holds the school list; SchoolListParser sets data only when result is true.
 */
package com.lorsalin.englishtraining.model;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = SchoolListParser.class)
public class SchoolListResponse extends BaseResponse {
    public List<SchoolListVO> data;
}
