package com.lorsalin.englishtraining.model;

import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * For the answers whose data is a plain string (a code, a token, a download URL): fills the
 * response class asked for, whose public field "data" is a String.
 */
public class CommonParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        BaseResponse response = (BaseResponse) resultClass.newInstance();
        CommonUtils.parseBaseResponse(response, result);
        if (response.result) {
            resultClass.getField("data").set(response, new JSONObject(result).optString("data"));
        }
        return response;
    }
}
