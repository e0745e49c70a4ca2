/*
 * Configures a push SDK agent in a single call. `setting` installs handlers that keep the
 * superclass default behaviour for notifications, custom messages and clicks, and log every
 * received message, click, dismissal, vendor token, in-app message event and connection change
 * under TAG. `registerDevicePush` separately registers the device through `HuaWeiRegister`. The
 * two methods share no state, and `setting` only attaches callbacks, so its handlers take effect
 * for events delivered after it has run.
 */
package com.garneto.fylm.push;

import android.app.Notification;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushConnectStateListener;
import com.umeng.message.api.UPushInAppMessageCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;

/**
 * Umeng 推送设置
 */
public class PushHelper {
    /**
     * Log tag shared by every callback below, so all push events can be filtered together in
     * logcat.
     */
    public static final String TAG = "UPushDemo";

    /**
     * Expects a non-null agent, since it dereferences it immediately. Every handler is a fresh
     * anonymous instance created on each call.
     */
    public static void setting(PushAgent mPushAgent) {
        // Package name is a literal here, so it does not follow a changed application package
        // automatically.
        mPushAgent.setResourcePackageName("com.garneto.fylm");
        //不要显示通知栏数字角标
        mPushAgent.setDisplayNotificationNumber(0);
        //消息处理
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            /**
             * 通知的回调方法（通知送达时会回调）
             */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，则不展示通知。
                super.dealWithNotificationMessage(context, uMessage);
                // Logging comes after super, so the notification has already been handed off for
                // display when the raw payload is written.
                Log.i(TAG, "notification receiver:\n"+uMessage.getRaw().toString());


                // Besides the log line, the full raw payload is shown on screen for every
                // delivered notification.
                Toast.makeText(context, "pushhelper----dealWithNotificationMessage: " + uMessage.getRaw().toString(), Toast.LENGTH_SHORT).show();
            }

            /**
             * 自定义消息的回调方法
             */
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Custom messages get the default handling from super first and are then only
                // logged. Nothing here acts on their content.
                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:\n"+msg.getRaw().toString());
            }

            /**
             * 自定义通知栏样式的回调方法
             */
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // Returning super's result keeps the default notification style. A Notification
                // built here instead would replace it.
                return super.getNotification(context, uMessage);
            }
        });

        //自行处理打开消息
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Every click callback calls super first so the default action (open activity,
                // launch app, open link, dismiss) still happens, and only then logs the raw
                // message.
                super.openActivity(context, uMessage);
                Log.i(TAG, "click open activity:\n"+uMessage.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
                Log.i(TAG, "click launch app:\n"+uMessage.getRaw().toString());
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
                Log.i(TAG, "click open deeplink:\n"+uMessage.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage uMessage) {
                super.dismissNotification(context, uMessage);
                Log.i(TAG, "dismissNotification:\n"+uMessage.getRaw().toString());
            }
        });

        //回调处理三方token
        mPushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String type, String token) {
                // The vendor channel type and token are only logged; nothing here keeps them.
                Log.i(TAG, "push type:" + type + " token:" + token);
            }
        });

        //应用内消息回调
        mPushAgent.setInAppMessageCallback(new UPushInAppMessageCallback() {
            @Override
            public void onShow(Context context, UMessage uMessage) {
                // In-app message callbacks make no super call and only log, so they add no
                // behaviour beyond the log line.
                Log.i(TAG, "inapp message show:"+uMessage.getRaw().toString());
            }

            @Override
            public void onClick(Context context, UMessage uMessage) {
                Log.i(TAG, "inapp message click:"+uMessage.getRaw().toString());
            }

            @Override
            public void onDismiss(Context context, UMessage uMessage) {
                Log.i(TAG, "inapp message dismiss:"+uMessage.getRaw().toString());
            }
        });

        mPushAgent.setConnectStateListener(new UPushConnectStateListener() {
            @Override
            public void onConnectStateChanged(boolean connect) {
                // Connection changes are only logged, with the boolean showing the new state.
                Log.i(TAG, "connect state changed: " + connect);
            }
        });
    }

    /**
     * Takes any Context but passes its application context, so the registration does not hold on
     * to an Activity.
     */
    public static void registerDevicePush(Context context) {
        HuaWeiRegister.register(context.getApplicationContext());
    }

}
