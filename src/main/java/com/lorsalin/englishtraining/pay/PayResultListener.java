/*
 * Reports a payment outcome; no error code or detail is passed.
 */
package com.lorsalin.englishtraining.pay;

public interface PayResultListener {

	public void onSuccess();

	public void onError();

	public void onCancel();
}
