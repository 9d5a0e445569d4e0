/*
 * Carries the activation outcome. The annotation makes xUtils decode it with ActivationParser,
 * which sets data only when result is true; activationFlag arrives as text.
 */
package com.lorsalin.englishtraining.model;

import org.xutils.http.annotation.HttpResponse;

/**
 * 用户验证账户
 *
 *
 */
@HttpResponse(parser = ActivationParser.class)
public class ActivationResponse extends BaseResponse {
	public ActivationVO data;
    public class ActivationVO{
		private String activationFlag;

		public String getActivationFlag() {
			return activationFlag;
		}

		public void setActivationFlag(String activationFlag) {
			this.activationFlag = activationFlag;
		}
	}
}
