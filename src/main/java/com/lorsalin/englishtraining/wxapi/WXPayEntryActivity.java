/*
 * Receives the intent the WeChat SDK delivers after a payment and gives it to the SDK's
 * handleIntent with this activity as the handler. Pay responses go to the WXPay singleton as their
 * error code, and the screen then closes.
 */
package com.lorsalin.englishtraining.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorsalin.englishtraining.pay.weixin.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this screen with the answer to a payment; it hands the answer to WXPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns this newer one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // Closes at once when no WXPay instance exists or the SDK does not handle the intent,
        // since onResp would not run to finish it.
        if (WXPay.getInstance() == null || !WXPay.getInstance().getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other response types skip the forwarding step but still finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WXPay.getInstance().onResp(resp.errCode);
        }
        finish();
    }
}
