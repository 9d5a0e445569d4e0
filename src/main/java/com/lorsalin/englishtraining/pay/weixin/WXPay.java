/*
 * init makes and registers one process-wide WeChat API handle, and getInstance returns nothing
 * until it has run. doPay checks that WeChat is installed and new enough, copies the signed order
 * into a PayReq and sends it, keeping the callback. The answer arrives later through onResp, which
 * reports to that callback once and then forgets it, so a second doPay before the answer replaces
 * the kept callback.
 */
package com.lorsalin.englishtraining.pay.weixin;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one WeChat payment; the WeChat app answers through wxapi.WXPayEntryActivity, which
 * hands the answer to onResp.
 */
public class WXPay {
    public static final int NO_OR_LOW_WX = 1;
    public static final int ERROR_PAY_PARAM = 2;
    public static final int ERROR_PAY = 3;

    /**
     * Null until init; calling init again makes a new handle and drops any kept callback.
     */
    private static WXPay mWXPay;
    private final IWXAPI mWXApi;
    private WXPayResultCallBack mCallback;

    public interface WXPayResultCallBack {
        void onSuccess();

        void onError(int error_code);

        void onCancel();
    }

    private WXPay(Context context, String wx_appid) {
        mWXApi = WXAPIFactory.createWXAPI(context, null);
        mWXApi.registerApp(wx_appid);
    }

    public static void init(Context context, String wx_appid) {
        mWXPay = new WXPay(context, wx_appid);
    }

    public static WXPay getInstance() {
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    /**
     * pay_param: the JSON of the order the server signed (appid, partnerid, prepayid, package,
     * noncestr, timestamp, sign).
     */
    public void doPay(String pay_param, WXPayResultCallBack callback) {
        mCallback = callback;
        // One error covers both cases: WeChat missing, or its supported API level below the SDK's
        // pay minimum.
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            callback.onError(NO_OR_LOW_WX);
            return;
        }
        PayReq req = new PayReq();
        try {
            // getString throws on any missing key, so one absent field fails the whole order with
            // ERROR_PAY_PARAM and nothing is sent.
            JSONObject param = new JSONObject(pay_param);
            req.appId = param.getString("appid");
            req.partnerId = param.getString("partnerid");
            req.prepayId = param.getString("prepayid");
            req.packageValue = param.getString("package");
            req.nonceStr = param.getString("noncestr");
            req.timeStamp = param.getString("timestamp");
            req.sign = param.getString("sign");
        } catch (JSONException e) {
            callback.onError(ERROR_PAY_PARAM);
            return;
        }
        // Only hands the request to WeChat; the outcome comes back later through onResp.
        mWXApi.sendReq(req);
    }

    /**
     * WeChat's answer: 0 paid, -2 cancelled, any other failed.
     */
    public void onResp(int error_code) {
        // No kept callback means no payment is waiting or its answer was already delivered, so the
        // answer is dropped.
        if (mCallback == null) {
            return;
        }
        if (error_code == BaseResp.ErrCode.ERR_OK) {
            mCallback.onSuccess();
        } else if (error_code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            mCallback.onCancel();
        } else {
            mCallback.onError(ERROR_PAY);
        }
        // Cleared so a repeated answer cannot reach the same callback twice.
        mCallback = null;
    }
}
