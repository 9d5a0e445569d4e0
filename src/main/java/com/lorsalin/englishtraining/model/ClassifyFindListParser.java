/*
 * Decodes a response whose "data" is a JSON array into a ClassifyFindListResponse holding
 * ClassifyFindListVO items. The shared status fields are filled first, and the array is read only
 * when result is true. A failed response returns with data still null.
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

public class ClassifyFindListParser implements ResponseParser {
    /**
     * No status check is done, so every body reaches parse.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        ClassifyFindListResponse response = new ClassifyFindListResponse();
        JSONObject jsonObject = new JSONObject(result);
        CommonUtils.parseBaseResponse(response,result);
        if(response.result) {
            // getJSONArray throws if "data" is missing or is not an array, even though result is
            // true.
            JSONArray data = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            List<ClassifyFindListVO> datas = new ArrayList<ClassifyFindListVO>();
            // Each element is turned back into text and decoded alone, so list order matches the
            // array; an empty array gives an empty list, not null.
            for (int j = 0; j < data.length(); j++) {
                ClassifyFindListVO mClassifyFindListVO = gson.fromJson(data.get(j).toString(), ClassifyFindListVO.class);
                datas.add(mClassifyFindListVO);
            }
            response.data = datas;
        }
        return response;
    }
}
