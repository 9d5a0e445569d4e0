/*
 * Holds the classify list; its ClassifyFindListParser sets data only when result is true, so data
 * is null on failure.
 */
package com.lorsalin.englishtraining.model;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = ClassifyFindListParser.class)
public class ClassifyFindListResponse extends BaseResponse {
    public List<ClassifyFindListVO> data;
}
