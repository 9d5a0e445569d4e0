/*
 * Login code reply decoded by LoginCodeParser, with the payload kept as a raw string.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = LoginCodeParser.class)
public class LoginCodeResponse extends BaseResponse {
    public String data;
}
