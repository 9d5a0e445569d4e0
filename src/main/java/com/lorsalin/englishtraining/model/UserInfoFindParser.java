/*
 * Turns a user-info JSON reply into a UserInfoFindResponse for xUtils.
 * CommonUtils.parseBaseResponse fills the shared fields, and the data object is mapped onto
 * UserInfoVO with Gson only when the result flag is true; otherwise data stays null.
 */
package com.lorsalin.englishtraining.model;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class UserInfoFindParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        UserInfoFindResponse response = new UserInfoFindResponse();
        JSONObject jsonObject = new JSONObject(result);
        CommonUtils.parseBaseResponse(response, result);

        if (response.result) {
            Gson gson = new Gson();

            // This throws if data is missing or is not an object, even though result was true.
            UserInfoVO mUserInfoVO = gson.fromJson(jsonObject.getJSONObject("data").toString(), UserInfoVO.class);

            response.data = mUserInfoVO;
        }

        return response;
    }
}
