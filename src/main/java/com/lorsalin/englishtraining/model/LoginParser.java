/*
 * Turns a login response body into a LoginResponse for xUtils. It fills the shared status fields
 * through CommonUtils.parseBaseResponse, then decodes "data" into a LoginVO with Gson, but only
 * when result is true.
 */
package com.lorsalin.englishtraining.model;

import com.google.gson.Gson;
import com.lorsalin.englishtraining.utils.CommonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

/**
 * 用户登录
 *
 */
public class LoginParser implements ResponseParser {

	/**
	 * No status check is done, so every body reaches parse.
	 */
	@Override
	public void checkResponse(UriRequest request) throws Throwable {}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		LoginResponse response = new LoginResponse();
		JSONObject jsonObject = new JSONObject(result);

		CommonUtils.parseBaseResponse(response, result);
		if (response.result) {
			Gson gson = new Gson();
			// getJSONObject throws if "data" is missing or is not a JSON object, unlike a plain
			// get.
			LoginVO mLoginVO = gson.fromJson(jsonObject.getJSONObject("data").toString(), LoginVO.class);
			response.data = mLoginVO;
		}

		return response;
	}
}
