/*
 * Handles JPush broadcasts by comparing the intent action against the SDK's action constants. Most
 * actions are only logged. A received notification is parsed for its "type" extra and stored
 * through MessageUtil.insertDb, and then an app broadcast announces the new message. An opened
 * notification starts whatever intent MessageUtil.startApp builds for that type. Every step sits
 * in one try block, so a failure at any point ends handling for that intent without rethrowing.
 */
package com.telvilio.youke.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telvilio.youke.YouKeApplication;
import com.telvilio.youke.ui.home.message.MessageUtil;
import com.syvinor.util.LogCatUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // printBundle runs before any branch, so a null extras bundle throws here and the
            // catch absorbs it.
            Bundle bundle = intent.getExtras();
            LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // A missing extra or a missing "type" key throws here, so nothing is stored and no
                // update broadcast is sent.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String type = jsonObject.getString("type");
                // These are read as Object, and String.valueOf below turns an absent value into
                // the text "null" rather than null.
                Object str_title = bundle.get(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                Object messageId = bundle.get(JPushInterface.EXTRA_MSG_ID);
                Object messageContent = bundle.get(JPushInterface.EXTRA_ALERT);
                // On one manufacturer's devices, every notification this app has posted is
                // cancelled.
                if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();
                }
                MessageUtil messageUtil = new MessageUtil();
                // The arguments are the type, message id, alert text, the full extra JSON and the
                // title, in that order.
                messageUtil.insertDb(type, String.valueOf(messageId), String.valueOf(messageContent), jsonObject.toString(), String.valueOf(str_title));

                Intent intent1 = new Intent();
                // Sent after the database insert, so a receiver of this action can reload stored
                // messages.
                intent1.setAction("com.HomeActivity.UPDATE_MESSAGE");
                YouKeApplication.getContext().sendBroadcast(intent1);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 用户点击打开了通知");
                // Same parsing as the received branch; a bad extra stops the activity from
                // starting.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                String type = jsonObject.getString("type");
                MessageUtil messageUtil = new MessageUtil();
                Intent intent1 = messageUtil.startApp(context, type);
                context.startActivity(intent1);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                JPushInterface.getRegistrationID(YouKeApplication.getContext());
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Exceptions are only printed, so the broadcast always completes normally.
            e.printStackTrace();
        }


    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    LogCatUtil.getInstance(YouKeApplication.getContext()).i("MyJPReceiver", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogCatUtil.getInstance(YouKeApplication.getContext()).d("MyJPReceiver", "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }
}
