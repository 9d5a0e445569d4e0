/*
 * Starts an Alipay or WeChat Pay payment from a parameter string and maps each SDK callback to a
 * PayResultListener call followed by a short toast, dropping the SDK's error code on the way.
 * Alipay gets a fresh object for each payment, while WeChat Pay goes through a shared instance
 * that doWXPay initialises with WXAPPID right before each use. A separate helper focuses a text
 * field and opens the soft keyboard.
 */
package com.lorsalin.englishtraining.pay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorsalin.englishtraining.pay.alipay.Alipay;
import com.lorsalin.englishtraining.pay.weixin.WXPay;

public class ExerciseCarPay {

	public static final String mMode = "00";

	/**
	 * Not final: doWXPay reads it on every call, so a value assigned beforehand is what WXPay.init
	 * receives.
	 */
	public static String WXAPPID = "YOUR_WX_APP_ID";					//微信

	public static String SELLER = "seller@shop.example";

	/**
	 * A null field is ignored; focus is requested first because showSoftInput acts on the focused
	 * view.
	 */
	public static void showKeyboard(EditText edt) {
		if (edt != null) {
			edt.setFocusable(true);
			edt.setFocusableInTouchMode(true);
			edt.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) edt.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(edt, 0);
		}
	}

	public static void doAlipay(final Context context, String pay_param, final PayResultListener mPayResultListener) {
		new Alipay(context, pay_param,
				new Alipay.AlipayResultCallBack() {

					@Override
					public void onSuccess() {
						mPayResultListener.onSuccess();
						Toast.makeText(context,
								"支付成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onDealing() {
						Toast.makeText(context,
								"支付处理中...", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onError(int error_code) {
						// The listener is told before the switch, so unknown codes that reach the
						// default case still count as errors.
						mPayResultListener.onError();
						switch (error_code) {
							case Alipay.ERROR_RESULT:
								Toast.makeText(
										context, "支付失败:支付结果解析错误",
										Toast.LENGTH_SHORT).show();
								break;
							case Alipay.ERROR_PAY:
								Toast.makeText(
										context,
										"支付错误:支付码支付失败",
										Toast.LENGTH_SHORT).show();
								break;
							case Alipay.ERROR_NETWORK:
								Toast.makeText(
										context,
										"支付失败:网络连接错误",
										Toast.LENGTH_SHORT).show();
								break;
							default:
								Toast.makeText(context,
										"支付错误",
										Toast.LENGTH_SHORT).show();
								break;
						}
					}

					@Override
					public void onCancel() {
						mPayResultListener.onCancel();
						Toast.makeText(context,
								"支付取消", Toast.LENGTH_SHORT).show();
					}
				}).doPay();
	}

	public static void doWXPay(final Context context, String pay_param, final PayResultListener mPayResultListener) {
		WXPay.init(context, WXAPPID);
		WXPay.getInstance().doPay(pay_param,
				new WXPay.WXPayResultCallBack() {

					@Override
					public void onSuccess() {
						mPayResultListener.onSuccess();
						Toast.makeText(context,
								"支付成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(int error_code) {
						mPayResultListener.onError();
						// With no default case, an unlisted code still reaches onError but shows
						// no toast.
						switch (error_code) {
							case WXPay.NO_OR_LOW_WX:
								Toast.makeText(
										context, "未安装微信或微信版本过低",
										Toast.LENGTH_SHORT).show();
								break;

							case WXPay.ERROR_PAY_PARAM:
								Toast.makeText(
										context, "参数错误",
										Toast.LENGTH_SHORT).show();
								break;

							case WXPay.ERROR_PAY:
								Toast.makeText(
										context, "支付失败",
										Toast.LENGTH_SHORT).show();
								break;
						}
					}

					@Override
					public void onCancel() {
						mPayResultListener.onCancel();
						Toast.makeText(context,
								"支付取消", Toast.LENGTH_SHORT).show();
					}
				});
	}
}
