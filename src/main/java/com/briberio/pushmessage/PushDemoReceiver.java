/*
 * Handles push broadcasts by switching on the integer "action" extra of the intent. For
 * pass-through messages it acknowledges receipt to the push service, decodes the payload bytes
 * into text, appends it to the static payloadData and forwards it to
 * PushMessageModule.pushMessage, which queues or emits it. The other handled actions only read or
 * log values: the client id, the online state, and the result of a tag request, whose numeric code
 * is mapped to a readable message.
 */
package com.briberio.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;

/**
 *  接收个推广播, 将透传消息转发给 PushMessageModule
 */
public class PushDemoReceiver extends BroadcastReceiver {

  /**
   * 已收到的透传数据, 每条一行
   */
  public static StringBuilder payloadData = new StringBuilder();

    final String TAG = "PushServiceReceiver";

        public PushDemoReceiver() {

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "onReceive() action=" + bundle.getInt("action"));

            switch (bundle.getInt("action")) {
                case 10001:
                    // 获取透传数据
                    byte[] payload = bundle.getByteArray("payload");

                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");

                    // 第三方回执调用接口
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                    if (payload != null) {
                        // Decodes with the platform default charset, which on Android is UTF-8.
                        String data = new String(payload);
                        Log.d(TAG, "receiver payload : " + data);
                        // Each payload is followed by a newline, so payloads "a" then "b" leave
                        // "a\nb\n" in the builder.
                        payloadData.append(data);
                        payloadData.append("\n");
                        PushMessageModule.pushMessage(data);
                    }

                    break;

                case 10002:
                    // 获取ClientID(CID)
                    bundle.getString("clientid");
                    break;

                case 10007:
                    boolean online = bundle.getBoolean("onlineState");
                    Log.d(TAG, "online = " + online);
                    break;

                case 10009:
                    String sn = bundle.getString("sn");
                    String code = bundle.getString("code");
                    String text = "设置标签失败, 未知异常";
                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // code; an unlisted numeric code keeps the default text set above.
                    switch (Integer.parseInt(code)) {
                        case 0:
                            text = "设置标签成功";
                            break;
                        case 20001:
                            text = "设置标签失败, tag数量过大, 最大不能超过200个";
                            break;
                        case 20002:
                            text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                            break;
                        case 20003:
                            text = "设置标签失败, 标签重复";
                            break;
                        case 20004:
                            text = "设置标签失败, 服务未初始化成功";
                            break;
                        case 20005:
                            text = "设置标签失败, 未知异常";
                            break;
                        case 20006:
                            text = "设置标签失败, TAG 为空";
                            break;
                        case 20008:
                            text = "还未登陆成功";
                            break;
                        case 20009:
                            text = "该应用已经在黑名单中,请联系售后支持!";
                            break;
                        case 20010:
                            text = "已存 TAG 超过限制";
                            break;
                        default:
                            break;
                    }
                    Log.d(TAG, "settag result sn = " + sn + ", code = " + code);
                    // Logs the mapped text, e.g. code "20003" logs the duplicate-tag message.
                    Log.d(TAG, "settag result sn = " + text);
                    break;

                default:
                    break;
            }
        }
}
