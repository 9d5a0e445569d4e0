/*
 * Generic reply decoded by CommonParser, with its payload kept as a raw string.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = CommonParser.class)
public class CommonResponse extends BaseResponse {
    public String data;
}
