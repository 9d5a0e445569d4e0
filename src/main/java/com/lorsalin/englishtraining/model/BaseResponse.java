/*
 * Status fields shared by every response type shown here; each parser fills them before reading
 * data.
 */
package com.lorsalin.englishtraining.model;

/**
 * 基础返回信息
 *
 */

public class BaseResponse {
	public int code;
	public boolean result;
	public String message;
	public boolean isFailure;
}
