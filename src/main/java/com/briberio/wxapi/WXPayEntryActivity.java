/*
 * Receives WeChat's payment answer: on creation the WeChat API decodes the launching intent and
 * calls onResp, which passes the error code to PaymentModule and closes this activity, returning
 * the user to the screen below.
 */
package com.briberio.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.briberio.payment.PaymentModule;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Started by WeChat with the payment's answer, which goes on to PaymentModule.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, PaymentModule.APP_ID, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        PaymentModule.handleWxpayCallback(resp.errCode);
        finish();
    }
}
