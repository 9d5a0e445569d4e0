/*
 * Turns an activation response body into an ActivationResponse for xUtils. It parses the body as
 * JSON, fills the shared status fields through CommonUtils.parseBaseResponse, and maps "data" with
 * Gson into an ActivationVO when result is true. Otherwise data stays null.
 */
package com.lorsalin.englishtraining.model;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 用户验证账户
 *
 *
 */
public class ActivationParser implements ResponseParser {

	/**
	 * No status check is done, so every body goes on to parse.
	 */
	@Override
	public void checkResponse(UriRequest request) throws Throwable {}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		ActivationResponse response = new ActivationResponse();
		// This throws JSONException before any field is set if the body is not a JSON object.
		JSONObject jsonObject = new JSONObject(result);

		CommonUtils.parseBaseResponse(response, result);
		if (response.result) {
			Gson gson = new Gson();
			// get throws if "data" is absent; toString lets Gson decode whatever JSON the value
			// holds.
			ActivationResponse.ActivationVO mActivationVO = gson.fromJson(jsonObject.get("data").toString(), ActivationResponse.ActivationVO.class);
			response.data = mActivationVO;
		}

		return response;
	}
}
