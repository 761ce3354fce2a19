/*
 * Bridges JavaScript calls to the Alipay and WeChat Pay SDKs and returns each payment result
 * through a JS callback. callAlipay runs the blocking Alipay pay call on a new thread and posts
 * its raw result string to XHandler, which builds a result map. callWxpay sends a WeChat PayReq;
 * its result reaches JS only when the static handleWxpayCallback posts an error code to the same
 * handler, using the last constructed module. Both paths share mCallback and response, so the most
 * recently supplied callback receives whichever result arrives.
 */
package com.briberio.payment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PaymentModule extends ReactContextBaseJavaModule implements ActivityEventListener {
    final static String TAG = "PaymentService";
    private static final int SDK_ALIPAY_CALLBACK = 1;
    private static final int SDK_WXPAY_CALLBACK = 2;
    /**
     * Set by every constructor call so the static handleWxpayCallback can reach an instance; null
     * until one is constructed.
     */
    private static PaymentModule mModule = null;
    private final ReactApplicationContext mReactContext;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // IWXAPI 是第三方app和微信通信的openapi接口
    IWXAPI mApi;

    /**
     * Holds the callback of the latest payment call; XHandler invokes whatever is stored here when
     * a result message arrives.
     */
    Callback mCallback;
    WritableMap response;

    /**
     * Created lazily by the payment methods; a Handler built without a Looper argument binds to
     * the Looper of the constructing thread, so results are delivered on that thread.
     */
    @SuppressLint("HandlerLeak")
    private XHandler mHandler = null;

    private class XHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALIPAY_CALLBACK:
                    // msg.obj is the raw string returned by PayTask.pay, which AlipayResult turns
                    // into the three fields copied into the map below.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    // 同步返回需要验证的信息
                    payResult.getResult();
                    response = Arguments.createMap();
                    response.putString("resultStatus", payResult.getResultStatus());
                    response.putString("memo", payResult.getMemo());
                    response.putString("result", payResult.getResult());
                    mCallback.invoke(response);
                    break;
                case SDK_WXPAY_CALLBACK:
                    response = Arguments.createMap();
                    // msg.obj is the boxed errCode, so an errCode of -2 reaches JS as the string
                    // "-2".
                    response.putString("resultStatus", msg.obj.toString());
                    mCallback.invoke(response);
                    break;
                default:
                    break;
            }
        }
    }

    public PaymentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
        mReactContext = reactContext;
        mApi = WXAPIFactory.createWXAPI(mReactContext, APP_ID, true);
        mApi.registerApp(APP_ID);
        mModule = this;
    }

    /**
     * Does nothing until a PaymentModule has been constructed; otherwise it hands the code to the
     * handler so the JS callback runs on the handler's thread.
     */
    public static void handleWxpayCallback(int errCode) {
        if (mModule != null) {
            Message msg = new Message();
            msg.what = SDK_WXPAY_CALLBACK;
            msg.obj = errCode;

            mModule.mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.d(TAG, "on activity  result : " +resultCode);
    }

    @Override
    public String getName() {
        return "Payment";
    }

    /**
     * 调用支付宝支付
     *
     * @param options orderInfo
     */
    @ReactMethod
    public void callAlipay(ReadableMap options, Callback callback) {
        String payStr = options.getString("pay_ali");
        if (mHandler == null) {
            mHandler = new XHandler();
        }

        // A missing or empty pay_ali string skips the SDK and answers the callback at once with a
        // map holding only a result entry.
        if (payStr != null && payStr.length() > 0) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(getCurrentActivity());
                    // 调用支付接口
                    String result = alipay.pay(payStr, true);

                    Message msg = new Message();
                    msg.what = SDK_ALIPAY_CALLBACK;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // pay returns only when the payment flow ends, so it runs on its own thread and hands
            // its result string to mHandler instead of returning it.
            Thread payThread = new Thread(payRunnable);
            payThread.start();

            mCallback = callback;

        } else {
            response = Arguments.createMap();
            response.putString("result", "can't find current Activity");
            callback.invoke(response);
        }
    }

    @ReactMethod
    public void callWxpay(ReadableMap options, Callback callback) {
        // Stored before the install check; when WeChat is missing only a dialog is shown and this
        // call never invokes the callback.
        mCallback = callback;
        if (mHandler == null) {
            mHandler = new XHandler();
        }
        if (!mApi.isWXAppInstalled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            builder.setMessage("请先安装“微信”APP！");
            builder.setTitle("出错了！");
            builder.setPositiveButton("好的", new AlertDialog.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else {
            PayReq req = new PayReq();
            req.appId           = APP_ID;
            req.partnerId       = options.getString("partnerid");
            req.prepayId        = options.getString("prepayid");
            req.nonceStr        = options.getString("noncestr");
            // timestamp is read as an int and turned into text, e.g. 1500000000 becomes
            // "1500000000".
            req.timeStamp       = options.getInt("timestamp") + "";
            req.packageValue    = options.getString("package");
            req.sign            = options.getString("sign");
            // The boolean is only logged; the JS callback is invoked later, and only through
            // handleWxpayCallback.
            boolean res = mApi.sendReq(req);
            Log.d(TAG, "send req result :" + res);
        }
    }
}
