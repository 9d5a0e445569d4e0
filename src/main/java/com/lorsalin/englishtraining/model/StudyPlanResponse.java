/*
 * Study plan reply; StudyPlanParser sets data only when result is true.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = StudyPlanParser.class)
public class StudyPlanResponse extends BaseResponse {
    public StudyPlanVO data;
}
