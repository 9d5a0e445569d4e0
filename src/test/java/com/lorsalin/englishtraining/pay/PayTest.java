/*
 * Calls the two payment helpers the way a screen would, with a listener that records each callback
 * in order. The WeChat call fails at once because Robolectric has no WeChat app. The Alipay call
 * answers later, so the test keeps idling the main looper until a callback arrives.
 */
package com.lorsalin.englishtraining.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Payment helpers as a caller would use them; here neither pays (no WeChat app, no Alipay
 * account).
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Filled by the listener, one entry per callback, in the order the callbacks arrive.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final PayResultListener listener = new PayResultListener() {
        @Override
        public void onSuccess() {
            outcomes.add("success");
        }

        @Override
        public void onError() {
            outcomes.add("error");
        }

        @Override
        public void onCancel() {
            outcomes.add("cancel");
        }
    };
    /**
     * A plain Activity is enough to host both payment calls.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void wechatPayWithoutWechatReportsError() {
        ExerciseCarPay.doWXPay(activity, "{\"appid\":\"wx\"}", listener);
        // The error is reported synchronously, before doWXPay returns, together with a toast.
        assertEquals("[error]", outcomes.toString());
        assertEquals("未安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alipayAnswersUnpaidOnTheMainThread() throws Exception {
        String order = "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%221%22%2C%22total_amount%22"
                + "%3A%220.01%22%2C%22subject%22%3A%22course%22%7D&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=2026-12-17+10%3A00%3A00&version=1.0&sign=x";
        ExerciseCarPay.doAlipay(activity, order, listener);
        // doAlipay returns before any callback, so the outcome arrives later.
        assertTrue(outcomes.isEmpty());
        // Runs up to 1500 rounds of 10 ms, about 15 seconds. Each round idles the main looper so
        // that a callback posted there can run.
        for (int i = 0; i < 1500 && outcomes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Either refusal is accepted, but there must be exactly one callback.
        assertTrue(outcomes.toString(), outcomes.equals(java.util.Collections.singletonList("error"))
                || outcomes.equals(java.util.Collections.singletonList("cancel")));
        // The toast shown with the result starts with 支付.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付"));
    }
}
