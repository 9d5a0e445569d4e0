/*
 * Turns a study plan response body into a StudyPlanResponse. It fills the shared status fields
 * first, then decodes the "data" object into a StudyPlanVO with Gson, but only when result is
 * true. Otherwise data stays null.
 */
package com.lorsalin.englishtraining.model;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class StudyPlanParser implements ResponseParser {
    /**
     * No status check is done, so every body reaches parse.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        StudyPlanResponse response = new StudyPlanResponse();
        JSONObject jsonObject = new JSONObject(result);
        CommonUtils.parseBaseResponse(response,result);
        if(response.result) {
            // getJSONObject throws if "data" is missing or is not a JSON object.
            JSONObject data = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            StudyPlanVO mStudyPlanVO = gson.fromJson(data.toString(), StudyPlanVO.class);
            response.data = mStudyPlanVO;
        }
        return response;
    }
}
