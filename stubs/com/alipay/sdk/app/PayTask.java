// Stand-in for the Alipay SDK's PayTask (a billing service): answers unpaid (6001) unless a test sets a paid status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The status that payments end with; only a test sets another. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        boolean paid = "9000".equals(resultStatus);
        return "resultStatus={" + resultStatus + "};memo={" + (paid ? "" : "用户取消支付") + "};result={"
                + orderInfo + "&success=\"" + paid + "\"}";
    }
}
