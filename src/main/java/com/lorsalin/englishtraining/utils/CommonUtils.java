package com.lorsalin.englishtraining.utils;

import com.lorsalin.englishtraining.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Fills the fields every answer of the server carries: code, result, message and isFailure
     * (true when the token is missing or no longer accepted).
     */
    public static void parseBaseResponse(BaseResponse response, String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        response.code = jsonObject.optInt("code");
        response.result = jsonObject.optBoolean("result");
        response.message = jsonObject.optString("message");
        response.isFailure = jsonObject.optBoolean("isFailure");
    }
}
