/*
 * Decodes a response whose "data" is a JSON array into a SchoolListResponse of SchoolListVO items.
 * The shared status fields are filled first, and the array is read only when result is true. A
 * failed response keeps data null.
 */
package com.lorsalin.englishtraining.model;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class SchoolListParser implements ResponseParser {
    /**
     * No status check is done, so every body reaches parse.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        SchoolListResponse response = new SchoolListResponse();
        JSONObject jsonObject = new JSONObject(result);
        CommonUtils.parseBaseResponse(response,result);
        if(response.result) {
            // getJSONArray throws if "data" is missing or is not an array, even though result is
            // true.
            JSONArray data = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            List<SchoolListVO> datas = new ArrayList<SchoolListVO>();
            // Elements are decoded one at a time in array order; an empty array yields an empty
            // list rather than null.
            for (int j = 0; j < data.length(); j++) {
                SchoolListVO mSchoolListVO = gson.fromJson(data.get(j).toString(), SchoolListVO.class);
                datas.add(mSchoolListVO);
            }
            response.data = datas;
        }
        return response;
    }
}
