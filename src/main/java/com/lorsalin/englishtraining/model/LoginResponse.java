/*
 * Login reply; LoginParser sets data only when result is true.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

/**
 * 用户登录
 *
 */
@HttpResponse(parser = LoginParser.class)
public class LoginResponse extends BaseResponse {
	public LoginVO data;
}
