/*
 * Turns a JSON reply into a WordPadeListResponse. CommonUtils.parseBaseResponse fills the shared
 * fields, then, only when result is true, each element of the data array is mapped to a
 * WordPadeListVO with Gson, in array order.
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

public class WordPadeListParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        WordPadeListResponse response = new WordPadeListResponse();
        JSONObject jsonObject = new JSONObject(result);
        CommonUtils.parseBaseResponse(response, result);

        if (response.result) {
            // This throws if data is absent or is not an array; an empty array gives an empty
            // list, not null.
            JSONArray data = jsonObject.getJSONArray("data");
            Gson gson = new Gson();
            List<WordPadeListVO> datas = new ArrayList<WordPadeListVO>();
            for (int j = 0; j < data.length(); j++) {

                // Each element is turned back into JSON text so Gson can map it by field name.
                WordPadeListVO mWordPadeListVO = gson.fromJson(data.get(j).toString(), WordPadeListVO.class);

                datas.add(mWordPadeListVO);
            }
            response.data = datas;
        }

        return response;
    }
}
