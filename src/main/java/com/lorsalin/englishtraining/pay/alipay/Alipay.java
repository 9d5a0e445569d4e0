/*
 * doPay calls the SDK's blocking payV2 on a new thread, posts the returned resultStatus to a
 * main-looper handler, and deliver turns it into one call on the callback. The context must be an
 * Activity because it is cast for PayTask. Each instance carries one order string, so a new
 * payment needs a new Alipay.
 */
package com.lorsalin.englishtraining.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs one Alipay payment off the main thread and tells the callback, on the main thread, how
 * it ended.
 */
public class Alipay {
    /**
     * Codes passed to onError: no status came back, the payment failed, or the network failed.
     */
    public static final int ERROR_RESULT = 1;
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;

    private final Context context;
    private final String payParam;
    private final AlipayResultCallBack callback;

    public interface AlipayResultCallBack {
        void onSuccess();

        void onDealing();

        void onError(int error_code);

        void onCancel();
    }

    public Alipay(Context context, String payParam, AlipayResultCallBack callback) {
        this.context = context;
        this.payParam = payParam;
        this.callback = callback;
    }

    public void doPay() {
        // Bound to the main looper, so the callback runs on the main thread whichever thread calls
        // doPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the user leaves the Alipay screen; true asks the
                // SDK to show its own loading indicator.
                final Map<String, String> result = new PayTask((Activity) context).payV2(payParam, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null map goes on as a null status, which deliver reports as
                        // ERROR_RESULT.
                        deliver(result == null ? null : result.get("resultStatus"));
                    }
                });
            }
        }).start();
    }

    /**
     * Alipay's result status: 9000 paid, 8000 and 6004 still being dealt with, 6001 cancelled,
     * 6002 network error; any other is a failed payment.
     */
    private void deliver(String resultStatus) {
        // Example: status "4000" matches none of the known codes and ends in onError(ERROR_PAY);
        // an empty or null status gives ERROR_RESULT.
        if (TextUtils.isEmpty(resultStatus)) {
            callback.onError(ERROR_RESULT);
        } else if ("9000".equals(resultStatus)) {
            callback.onSuccess();
        } else if ("8000".equals(resultStatus) || "6004".equals(resultStatus)) {
            callback.onDealing();
        } else if ("6001".equals(resultStatus)) {
            callback.onCancel();
        } else if ("6002".equals(resultStatus)) {
            callback.onError(ERROR_NETWORK);
        } else {
            callback.onError(ERROR_PAY);
        }
    }
}
