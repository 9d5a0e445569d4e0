/*
 * The HttpResponse annotation makes xUtils build this type through UserInfoFindParser.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = UserInfoFindParser.class)
public class UserInfoFindResponse extends BaseResponse {

    public UserInfoVO data;

}
