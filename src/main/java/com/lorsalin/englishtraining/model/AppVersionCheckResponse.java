/*
 * Version check reply decoded by AppVersionCheckParser, with its payload kept as a raw string in
 * data.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

/**
 * 版本检查返回信息
 */
@HttpResponse(parser = AppVersionCheckParser.class)
public class AppVersionCheckResponse extends BaseResponse {
    public String data;
}
