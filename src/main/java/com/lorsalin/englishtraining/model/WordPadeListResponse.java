/*
 * Annotated so that xUtils builds it through WordPadeListParser; data is null unless the reply's
 * result flag was true.
 */
package com.lorsalin.englishtraining.model;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = WordPadeListParser.class)
public class WordPadeListResponse extends BaseResponse {

    public List<WordPadeListVO> data;

}
